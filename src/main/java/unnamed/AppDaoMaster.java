/*
 * Sets up greenDAO over one SQLiteDatabase. The constructor passes the database and schema version
 * 1 to AbstractDaoMaster, then registers each of the 25 DAO classes so that daoConfigMap holds one
 * DaoConfig per class. Sessions come from createSession or newSession: each builds an
 * AppDaoSession over the same database and the same map, and sessions differ only in identity
 * scope. Every DAO class that AppDaoSession looks up must be registered here, or its lookup there
 * finds nothing.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.lordelio.android.group.core.model.CommentListDao;
import com.lordelio.android.group.core.model.CountryDao;
import com.lordelio.android.group.core.model.GroupCategoryDao;
import com.lordelio.android.group.core.model.GroupCategoryListDao;
import com.lordelio.android.group.core.model.GroupCategoryListItemDao;
import com.lordelio.android.group.core.model.GroupItemDao;
import com.lordelio.android.group.core.model.GroupListDao;
import com.lordelio.android.group.core.model.GroupListItemDao;
import com.lordelio.android.group.core.model.LocalStatusDao;
import com.lordelio.android.group.core.model.NotificationDao;
import com.lordelio.android.group.core.model.OptionDao;
import com.lordelio.android.group.core.model.PendingProductDao;
import com.lordelio.android.group.core.model.PostDao;
import com.lordelio.android.group.core.model.PostListDao;
import com.lordelio.android.group.core.model.PostListItemDao;
import com.lordelio.android.group.core.model.ProductDao;
import com.lordelio.android.group.core.model.ProfileAttributeDao;
import com.lordelio.android.group.core.model.ProfileAttributeMetaDao;
import com.lordelio.android.group.core.model.RewardDao;
import com.lordelio.android.group.core.model.TranDao;
import com.lordelio.android.group.core.model.TranListDao;
import com.lordelio.android.group.core.model.TranListItemDao;
import com.lordelio.android.group.core.model.UserDao;
import com.lordelio.android.group.core.model.UserListDao;
import com.lordelio.android.group.core.model.UserListItemDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class AppDaoMaster extends AbstractDaoMaster {
    /**
     * Both base-class factory methods go through createSession, so callers of the generic API get
     * an AppDaoSession set up the same way as callers who use createSession directly.
     */
    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType sessionType) {
        return createSession(sessionType);
    }

    public AppDaoMaster(SQLiteDatabase db) {

        // Schema version 1 and the database are kept by the base class and reused by every session
        // this master creates.
        super(db, 1);
        // AppDaoSession looks each config up by class, so the order here does not matter to it. A
        // new DAO must be registered here and also read there, or there clone() is called on null.
        registerDaoClass(OptionDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(PostDao.class);
        registerDaoClass(PostListItemDao.class);
        registerDaoClass(PostListDao.class);
        registerDaoClass(GroupCategoryDao.class);
        registerDaoClass(GroupCategoryListItemDao.class);
        registerDaoClass(GroupCategoryListDao.class);
        registerDaoClass(GroupItemDao.class);
        registerDaoClass(GroupListItemDao.class);
        registerDaoClass(GroupListDao.class);
        registerDaoClass(UserListDao.class);
        registerDaoClass(UserListItemDao.class);
        registerDaoClass(CountryDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(PendingProductDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(ProfileAttributeDao.class);
        registerDaoClass(ProfileAttributeMetaDao.class);
        registerDaoClass(LocalStatusDao.class);
        registerDaoClass(TranDao.class);
        registerDaoClass(TranListDao.class);
        registerDaoClass(TranListItemDao.class);
        registerDaoClass(RewardDao.class);
        registerDaoClass(CommentListDao.class);
    }

    public AppDaoSession createSession() {
        // The default session uses IdentityScopeType.Session, so entities loaded by key are cached
        // and reused within that one session.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public AppDaoSession createSession(IdentityScopeType sessionType) {
        return new AppDaoSession(db, sessionType, daoConfigMap);
    }
}

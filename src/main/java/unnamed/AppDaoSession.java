/*
 * Holds one unit of database access for the app. The constructor copies each DAO's configuration
 * from the master's map, gives the copy its own identity scope, builds the DAO over it and
 * registers the DAO for an entity class, so the generic AbstractDaoSession methods can find it.
 * Callers reach a DAO through the typed getters and use execute to run work inside one
 * transaction. Because the configs are cloned, each session keeps its own identity caches even
 * when all its sessions share one database. Construction must go configs first, then DAOs, then
 * registrations, since each step needs the result of the one before.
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

import java.util.Map;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Extends greenDAO's AbstractDaoSession, which supplies runInTx, the generic entity methods and
 * the entity-to-DAO table that registerDao fills.
 */
public class AppDaoSession extends AbstractDaoSession {
    /**
     * One cloned config per DAO, each carrying this session's identity scope; only the DAO in the
     * matching field below is built over it.
     */
    private final DaoConfig optionDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig postDaoConfig;
    private final DaoConfig postListItemDaoConfig;
    private final DaoConfig postListDaoConfig;
    private final DaoConfig groupCategoryDaoConfig;
    private final DaoConfig groupCategoryListItemDaoConfig;
    private final DaoConfig groupCategoryListDaoConfig;
    private final DaoConfig groupItemDaoConfig;
    private final DaoConfig groupListItemDaoConfig;
    private final DaoConfig groupListDaoConfig;
    private final DaoConfig userListDaoConfig;
    private final DaoConfig userListItemDaoConfig;
    private final DaoConfig countryDaoConfig;
    private final DaoConfig productDaoConfig;
    private final DaoConfig pendingProductDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig profileAttributeDaoConfig;
    private final DaoConfig profileAttributeMetaDaoConfig;
    private final DaoConfig localStatusDaoConfig;
    private final DaoConfig tranDaoConfig;
    private final DaoConfig tranListDaoConfig;
    private final DaoConfig tranListItemDaoConfig;
    private final DaoConfig rewardDaoConfig;
    private final DaoConfig commentListDaoConfig;

    /**
     * The DAOs this session hands out. Each is created once in the constructor and never replaced,
     * so repeated getter calls return the same instance.
     */
    private final OptionDao optionDao;
    private final UserDao userDao;
    private final PostDao postDao;
    private final PostListItemDao postListItemDao;
    private final PostListDao postListDao;
    private final GroupCategoryDao groupCategoryDao;
    private final GroupCategoryListItemDao groupCategoryListItemDao;
    private final GroupCategoryListDao groupCategoryListDao;
    private final GroupItemDao groupItemDao;
    private final GroupListItemDao groupListItemDao;
    private final GroupListDao groupListDao;
    private final UserListDao userListDao;
    private final UserListItemDao userListItemDao;
    private final CountryDao countryDao;
    private final ProductDao productDao;
    private final PendingProductDao pendingProductDao;
    private final NotificationDao notificationDao;
    private final ProfileAttributeDao profileAttributeDao;
    private final ProfileAttributeMetaDao profileAttributeMetaDao;
    private final LocalStatusDao localStatusDao;
    private final TranDao tranDao;
    private final TranListDao tranListDao;
    private final TranListItemDao tranListItemDao;
    private final RewardDao rewardDao;
    private final CommentListDao commentListDao;

    /**
     * daoConfigMap must hold an entry for every DAO class read below, as the map filled by
     * AppDaoMaster does. If an entry is missing, get returns null, the following clone call throws
     * a NullPointerException, and no session is produced. type sets the caching for all 25 DAOs at
     * once.
     */
    public AppDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base class keeps the database, and execute's runInTx opens its transaction on it.
        super(db);

        // Cloning before initIdentityScope puts the scope on this session's copy. Setting it on
        // the map's shared config instead would make every session from the same master share one
        // cache.
        optionDaoConfig = daoConfigMap.get(OptionDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice through this DAO returns the
        // cached object; with None, each load builds a new one. Every config below repeats this
        // clone-then-scope pair for its own DAO class.
        optionDaoConfig.initIdentityScope(type);
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        postDaoConfig = daoConfigMap.get(PostDao.class).clone();
        postDaoConfig.initIdentityScope(type);
        postListItemDaoConfig = daoConfigMap.get(PostListItemDao.class).clone();
        postListItemDaoConfig.initIdentityScope(type);
        postListDaoConfig = daoConfigMap.get(PostListDao.class).clone();
        postListDaoConfig.initIdentityScope(type);
        groupCategoryDaoConfig = daoConfigMap.get(GroupCategoryDao.class).clone();
        groupCategoryDaoConfig.initIdentityScope(type);
        groupCategoryListItemDaoConfig = daoConfigMap.get(GroupCategoryListItemDao.class).clone();
        groupCategoryListItemDaoConfig.initIdentityScope(type);
        groupCategoryListDaoConfig = daoConfigMap.get(GroupCategoryListDao.class).clone();
        groupCategoryListDaoConfig.initIdentityScope(type);
        groupItemDaoConfig = daoConfigMap.get(GroupItemDao.class).clone();
        groupItemDaoConfig.initIdentityScope(type);
        groupListItemDaoConfig = daoConfigMap.get(GroupListItemDao.class).clone();
        groupListItemDaoConfig.initIdentityScope(type);
        groupListDaoConfig = daoConfigMap.get(GroupListDao.class).clone();
        groupListDaoConfig.initIdentityScope(type);
        userListDaoConfig = daoConfigMap.get(UserListDao.class).clone();
        userListDaoConfig.initIdentityScope(type);
        userListItemDaoConfig = daoConfigMap.get(UserListItemDao.class).clone();
        userListItemDaoConfig.initIdentityScope(type);
        countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        countryDaoConfig.initIdentityScope(type);
        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);
        pendingProductDaoConfig = daoConfigMap.get(PendingProductDao.class).clone();
        pendingProductDaoConfig.initIdentityScope(type);
        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);
        profileAttributeDaoConfig = daoConfigMap.get(ProfileAttributeDao.class).clone();
        profileAttributeDaoConfig.initIdentityScope(type);
        profileAttributeMetaDaoConfig = daoConfigMap.get(ProfileAttributeMetaDao.class).clone();
        profileAttributeMetaDaoConfig.initIdentityScope(type);
        localStatusDaoConfig = daoConfigMap.get(LocalStatusDao.class).clone();
        localStatusDaoConfig.initIdentityScope(type);
        tranDaoConfig = daoConfigMap.get(TranDao.class).clone();
        tranDaoConfig.initIdentityScope(type);
        tranListDaoConfig = daoConfigMap.get(TranListDao.class).clone();
        tranListDaoConfig.initIdentityScope(type);
        tranListItemDaoConfig = daoConfigMap.get(TranListItemDao.class).clone();
        tranListItemDaoConfig.initIdentityScope(type);
        rewardDaoConfig = daoConfigMap.get(RewardDao.class).clone();
        rewardDaoConfig.initIdentityScope(type);
        commentListDaoConfig = daoConfigMap.get(CommentListDao.class).clone();
        commentListDaoConfig.initIdentityScope(type);

        // Each DAO gets its cloned config and this session, so the config fields must already be
        // set; that is why the clone block comes first. GroupCategoryListItem.setDaoSession relies
        // on the session built here: it calls getGroupCategoryListItemDao on it, and its
        // getCategory loads through getGroupCategoryDao.
        optionDao = new OptionDao(optionDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        postDao = new PostDao(postDaoConfig, this);
        postListItemDao = new PostListItemDao(postListItemDaoConfig, this);
        postListDao = new PostListDao(postListDaoConfig, this);
        groupCategoryDao = new GroupCategoryDao(groupCategoryDaoConfig, this);
        groupCategoryListItemDao = new GroupCategoryListItemDao(groupCategoryListItemDaoConfig, this);
        groupCategoryListDao = new GroupCategoryListDao(groupCategoryListDaoConfig, this);
        groupItemDao = new GroupItemDao(groupItemDaoConfig, this);
        groupListItemDao = new GroupListItemDao(groupListItemDaoConfig, this);
        groupListDao = new GroupListDao(groupListDaoConfig, this);
        userListDao = new UserListDao(userListDaoConfig, this);
        userListItemDao = new UserListItemDao(userListItemDaoConfig, this);
        countryDao = new CountryDao(countryDaoConfig, this);
        productDao = new ProductDao(productDaoConfig, this);
        pendingProductDao = new PendingProductDao(pendingProductDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        profileAttributeDao = new ProfileAttributeDao(profileAttributeDaoConfig, this);
        profileAttributeMetaDao = new ProfileAttributeMetaDao(profileAttributeMetaDaoConfig, this);
        localStatusDao = new LocalStatusDao(localStatusDaoConfig, this);
        tranDao = new TranDao(tranDaoConfig, this);
        tranListDao = new TranListDao(tranListDaoConfig, this);
        tranListItemDao = new TranListItemDao(tranListItemDaoConfig, this);
        rewardDao = new RewardDao(rewardDaoConfig, this);
        // commentListDao is the last DAO built. Every DAO field is final, so the constructor must
        // assign all 25 before it returns, and the compiler enforces this.
        commentListDao = new CommentListDao(commentListDaoConfig, this);

        // Maps an entity class to the DAO that generic session calls such as insert, update,
        // delete or load use for objects of that class. Each pairing is taken as written: an
        // entity of the left class goes through the DAO on the right.
        registerDao(PostCategory.class,optionDao);
        registerDao(UserProfile2.class,userDao);
        registerDao(PostItem2.class,postDao);
        registerDao(PostListItem.class,postListItemDao);
        // For example, a UserProfile passed to a generic session method is handled by postListDao,
        // not by a DAO named after users.
        registerDao(UserProfile.class,postListDao);
        registerDao(GroupCategory.class,groupCategoryDao);
        registerDao(GroupCategoryListItem.class,groupCategoryListItemDao);
        registerDao(GroupCategoryList2.class,groupCategoryListDao);
        registerDao(AvailableGroup.class,groupItemDao);
        registerDao(GroupListItem.class,groupListItemDao);
        registerDao(GroupCategory2.class,groupListDao);
        // Likewise, Notice goes to userListDao and Post goes to userListItemDao; generic calls
        // follow these pairs, not the DAO names.
        registerDao(Notice.class,userListDao);
        registerDao(Post.class,userListItemDao);
        registerDao(Country.class,countryDao);
        registerDao(Product.class,productDao);
        // CategoryNode is served by pendingProductDao; a few lines below, PostTag goes to
        // notificationDao and Badge to profileAttributeDao.
        registerDao(CategoryNode.class,pendingProductDao);
        registerDao(PostTag.class,notificationDao);
        registerDao(Badge.class,profileAttributeDao);
        registerDao(Category.class,profileAttributeMetaDao);
        registerDao(GroupSection.class,localStatusDao);
        registerDao(Tran.class,tranDao);
        registerDao(Message2.class,tranListDao);
        registerDao(TranListEntry.class,tranListItemDao);
        // Comment2 is served by rewardDao, while CommentList has commentListDao on the next line.
        registerDao(Comment2.class,rewardDao);
        registerDao(CommentList.class,commentListDao);
    }
    
    /**
     * Plain accessors for the DAOs made in the constructor. Each DAO is built over this session's
     * cloned config, so objects loaded through two different sessions never share one identity
     * cache.
     */
    public OptionDao getOptionDao() {
        return optionDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public PostDao getPostDao() {
        return postDao;
    }

    public PostListItemDao getPostListItemDao() {
        return postListItemDao;
    }

    public PostListDao getPostListDao() {
        return postListDao;
    }

    public GroupCategoryDao getGroupCategoryDao() {
        return groupCategoryDao;
    }

    public GroupCategoryListItemDao getGroupCategoryListItemDao() {
        return groupCategoryListItemDao;
    }

    public GroupCategoryListDao getGroupCategoryListDao() {
        return groupCategoryListDao;
    }

    public GroupItemDao getGroupItemDao() {
        return groupItemDao;
    }

    public GroupListItemDao getGroupListItemDao() {
        return groupListItemDao;
    }

    public GroupListDao getGroupListDao() {
        return groupListDao;
    }

    public UserListDao getUserListDao() {
        return userListDao;
    }

    public UserListItemDao getUserListItemDao() {
        return userListItemDao;
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public PendingProductDao getPendingProductDao() {
        return pendingProductDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public ProfileAttributeDao getProfileAttributeDao() {
        return profileAttributeDao;
    }

    public ProfileAttributeMetaDao getProfileAttributeMetaDao() {
        return profileAttributeMetaDao;
    }

    public LocalStatusDao getLocalStatusDao() {
        return localStatusDao;
    }

    public TranDao getTranDao() {
        return tranDao;
    }

    public TranListDao getTranListDao() {
        return tranListDao;
    }

    public TranListItemDao getTranListItemDao() {
        return tranListItemDao;
    }

    public RewardDao getRewardDao() {
        return rewardDao;
    }

    public CommentListDao getCommentListDao() {
        return commentListDao;
    }

    /**
     * Runs the database work handed to execute in one transaction, before returning: greenDAO's
     * runInTx under the name the callers use.
     */
    public void execute(Runnable task) {
        runInTx(task);
    }

}

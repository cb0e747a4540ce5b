/*
 * Holds one session's BreadcrumbDao, built from a cloned config so that the identity scope chosen
 * for this session is not shared with other sessions.
 */
package com.lordelio.android.library.rlogger.model;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig breadcrumbDaoConfig;

    private final BreadcrumbDao breadcrumbDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's config untouched. If the map has no
        // entry for BreadcrumbDao, get returns null and the clone call throws.
        breadcrumbDaoConfig = daoConfigMap.get(BreadcrumbDao.class).clone();
        breadcrumbDaoConfig.initIdentityScope(type);

        breadcrumbDao = new BreadcrumbDao(breadcrumbDaoConfig, this);

        // Registers the DAO, so the session's generic entity methods can find it for Breadcrumb.
        registerDao(Breadcrumb.class, breadcrumbDao);
    }

    public BreadcrumbDao getBreadcrumbDao() {
        return breadcrumbDao;
    }

}

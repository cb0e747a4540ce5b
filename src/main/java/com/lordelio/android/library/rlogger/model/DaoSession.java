package com.lordelio.android.library.rlogger.model;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import unnamed.AbstractDao;
import unnamed.AbstractDaoSession;
import unnamed.DaoConfig;
import unnamed.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig breadcrumbDaoConfig;

    private final BreadcrumbDao breadcrumbDao;

    /**
     * daoConfigMap must hold an entry for BreadcrumbDao. Otherwise the constructor fails with a
     * NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        breadcrumbDaoConfig = daoConfigMap.get(BreadcrumbDao.class).a();
        breadcrumbDaoConfig.a(type);

        breadcrumbDao = new BreadcrumbDao(breadcrumbDaoConfig, this);

        a(Breadcrumb.class, breadcrumbDao);
    }

    public BreadcrumbDao getBreadcrumbDao() {
        return breadcrumbDao;
    }

}

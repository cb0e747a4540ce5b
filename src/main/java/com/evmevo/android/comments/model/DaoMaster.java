/*
 * Entry point to the comment schema. Its static methods create or drop every table, OpenHelper
 * creates them when the database file is first made, and DevOpenHelper drops and recreates them
 * whenever the version changes upward. The constructor registers each DAO class so that DaoSession
 * can build its DAOs from the resulting config map. createSession builds a DaoSession over the
 * same database and configs, defaulting to a session-wide identity scope.
 */
package com.evmevo.android.comments.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Handed to SQLiteOpenHelper; raising it triggers onUpgrade, which in DevOpenHelper deletes
     * all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CommentDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        CommentListItemDao.createTable(db, ifNotExists);
        PendingCommentListItemDao.createTable(db, ifNotExists);
        PreloadCommentsDao.createTable(db, ifNotExists);
        CommentMetaDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CommentDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        CommentListItemDao.dropTable(db, ifExists);
        PendingCommentListItemDao.dropTable(db, ifExists);
        PreloadCommentsDao.dropTable(db, ifExists);
        CommentMetaDao.dropTable(db, ifExists);
    }
    
    /**
     * Subclasses must still supply onUpgrade, since SQLiteOpenHelper declares it abstract and this
     * class does not implement it.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        protected OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs only for a new database, so no table should
            // exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped with IF EXISTS and then recreated, so all stored data is lost
            // on upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Every DAO must be registered here. DaoSession reads each config from daoConfigMap and calls
     * clone() on it, so a missing entry throws NullPointerException.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CommentDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(CommentListItemDao.class);
        registerDaoClass(PendingCommentListItemDao.class);
        registerDaoClass(PreloadCommentsDao.class);
        registerDaoClass(CommentMetaDao.class);
    }
    
    public DaoSession createSession() {
        // Session scope means that within one session, loading the same key returns the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession createSession(IdentityScopeType sessionType) {
        return new DaoSession(db, sessionType, daoConfigMap);
    }

	@Override
	public AbstractDaoSession newSession() {
		// Routes the framework's untyped factory methods to the typed createSession overloads.
		return createSession();
	}

	@Override
	public AbstractDaoSession newSession(IdentityScopeType type) {
		return createSession(type);
	}
    
}

/*
 * Maps Tran entities to rows of the twelve-column TRAN SQLite table for greenDAO's AbstractDao.
 * The base class calls bindValues to fill write statements, readKey and readEntity to build or
 * refresh entities from cursor rows, and updateKeyAfterInsert to store the assigned row id. Unlike
 * the other DAOs here, TranDao keeps the AppDaoSession it was built with and hands it to each
 * entity in attachEntity. Every entity passing through also receives the DAO's one entitySubject,
 * and update publishes the written entity to it after the write returns.
 */
package com.lordelio.android.group.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.AppDaoSession;
import unnamed.EntitySubject;
import unnamed.Tran;

/**
 * DAO for table TRAN. Its rows map to Tran entities, keyed by the Long _id column.
 */
public class TranDao extends AbstractDao<Tran, Long> {

    public static final String TABLENAME = "TRAN";

    /**
     * Properties of entity Tran, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property updateTime = new Property(1, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property createdAt = new Property(2, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property tranId = new Property(3, String.class, "tranId", false, "TRAN_ID");
        public final static Property receivedAmount = new Property(4, Float.class, "receivedAmount", false, "RECEIVED_AMOUNT");
        public final static Property sentAmount = new Property(5, Float.class, "sentAmount", false, "SENT_AMOUNT");
        public final static Property type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property message = new Property(8, String.class, "message", false, "MESSAGE");
        public final static Property senderDBId = new Property(9, Long.class, "senderDBId", false, "SENDER_DBID");
        public final static Property postDBId = new Property(10, Long.class, "postDBId", false, "POST_DBID");
        public final static Property commentId = new Property(11, String.class, "commentId", false, "COMMENT_ID");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity passes that null on.
     */
    private AppDaoSession daoSession;

    /**
     * One subject for all Tran instances this DAO reads, inserts or updates.
     */
    protected EntitySubject<Tran> entitySubject = EntitySubject.create();

    public TranDao(DaoConfig config) {
        super(config);
    }

    public TranDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS 'TRAN'. The two float
        // fields are stored in REAL columns, and the rest use INTEGER or TEXT.
        db.execSQL("CREATE TABLE " + constraint + "'TRAN' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'UPDATE_TIME' INTEGER," + // 1: updateTime
                "'CREATED_AT' INTEGER," + // 2: createdAt
                "'TRAN_ID' TEXT," + // 3: tranId
                "'RECEIVED_AMOUNT' REAL," + // 4: receivedAmount
                "'SENT_AMOUNT' REAL," + // 5: sentAmount
                "'TYPE' INTEGER," + // 6: type
                "'STATUS' INTEGER," + // 7: status
                "'MESSAGE' TEXT," + // 8: message
                "'SENDER_DBID' INTEGER," + // 9: senderDBId
                "'POST_DBID' INTEGER," + // 10: postDBId
                "'COMMENT_ID' TEXT);"); // 11: commentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TRAN'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Tran entity) {
        // The statement is reused, and earlier bindings stay until cleared. Clearing makes each
        // skipped null field arrive as NULL instead of a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite picks the row id on insert.
            stmt.bindLong(1, id);
        }
 
        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            // Bind indexes are column positions plus one: authorId goes to UPDATE_TIME, targetId
            // to CREATED_AT and text to TRAN_ID.
            stmt.bindLong(2, authorId);
        }
 
        Long targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindLong(3, targetId);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            // The Float is widened to double for the REAL column and narrowed back by getFloat on
            // read. For example, 0.1f survives the round trip as 0.1f, because widening a float to
            // double is exact.
            stmt.bindDouble(5, score);
        }
 
        Float weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(6, weight);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // type and status fill TYPE and STATUS as longs. token fills MESSAGE, profileId fills
            // SENDER_DBID, badgeId fills POST_DBID and extra fills COMMENT_ID.
            stmt.bindLong(7, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
 
        Long profileId = entity.getProfileId();
        if (profileId != null) {
            stmt.bindLong(10, profileId);
        }
 
        Long badgeId = entity.getBadgeId();
        if (badgeId != null) {
            stmt.bindLong(11, badgeId);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(12, extra);
        }
    }

    @Override
    protected void attachEntity(Tran entity) {
        // The base class attaches the entity first. The session is then set on it, so the entity
        // can reach other DAOs through it.
        super.attachEntity(entity);
        entity.setSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Tran readEntity(Cursor cursor, int offset) {
        // Columns are read from offset through offset plus 11 in the same order bindValues writes
        // them. With offset 5, for example, the id is at 5 and extra at 16. A NULL column yields a
        // null field.
        Tran entity = new Tran(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // authorId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // targetId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // score
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // weight
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // token
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // profileId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // badgeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // extra
        );
        entity.setHelper(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Tran entity, int offset) {
        // Overwrites all twelve fields of an existing instance. This is allowed because
        // isEntityUpdateable returns true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthorId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTargetId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScore(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setWeight(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProfileId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setBadgeId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setExtra(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHelper(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(Tran entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id and the returned key. For example,
        // row 7 gives setId(7) and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Tran entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public long insert(Tran entity) {
        // Insert sets the helper but does not notify the subject; only update does.
        entity.setHelper(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(Tran entity) {
        entity.setHelper(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // Errors thrown by onNext go to onError and do not escape update. If super.update
            // throws, no notification is sent.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}

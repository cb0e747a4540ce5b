/*
 * Maps GroupCategory2 entities to the six-column GROUP_LIST table through greenDAO's AbstractDao,
 * in the same way as the item DAO. Property ordinals fix the cursor offset used by readEntity and,
 * plus one, the bind index used by bindValues. Entities that are read, inserted or updated all
 * receive this DAO's entitySubject, and update also emits the written entity to it. No unique
 * index is created, so only _id tells rows apart.
 */
package com.lordelio.android.group.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import unnamed.AppDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.EntitySubject;
import unnamed.GroupCategory2;
import de.greenrobot.dao.Property;

/** 
 * DAO for table GROUP_LIST.
*/
public class GroupListDao extends AbstractDao<GroupCategory2, Long> {

    public static final String TABLENAME = "GROUP_LIST";

    /**
     * Properties of entity GroupCategory2, mapping fields to column names.
     */
    public static class Properties {
        /**
         * Column names differ from the entity accessors: GROUP_LIST_TYPE holds getType, LIST_KEY
         * holds getName, NEXT_OFF_SET holds getSlug, HAS_NEXT holds isEnabled and UPDATE_TIME
         * holds getUpdatedAt, and readEntity uses the matching setters.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupListType = new Property(1, Integer.class, "groupListType", false, "GROUP_LIST_TYPE");
        public final static Property ListKey = new Property(2, String.class, "listKey", false, "LIST_KEY");
        public final static Property NextOffSet = new Property(3, String.class, "nextOffSet", false, "NEXT_OFF_SET");
        public final static Property HasNext = new Property(4, Boolean.class, "hasNext", false, "HAS_NEXT");
        public final static Property UpdateTime = new Property(5, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * One subject per DAO instance, attached to every entity this DAO handles; only update emits
     * to it.
     */
    protected EntitySubject<GroupCategory2> entitySubject = EntitySubject.create();

    public GroupListDao(DaoConfig config) {
        super(config);
    }
    
    public GroupListDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix makes a repeated call a no-op when true; when false, a second call fails
        // because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'GROUP_LIST_TYPE' INTEGER," + // 1: groupListType
                "'LIST_KEY' TEXT," + // 2: listKey
                "'NEXT_OFF_SET' TEXT," + // 3: nextOffSet
                "'HAS_NEXT' INTEGER," + // 4: hasNext
                "'UPDATE_TIME' INTEGER);"); // 5: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_LIST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupCategory2 entity) {
        // Clearing first makes every null field below write SQL NULL rather than a value left
        // bound from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer groupListType = entity.getType();
        if (groupListType != null) {
            stmt.bindLong(2, groupListType);
        }
 
        String listKey = entity.getName();
        if (listKey != null) {
            stmt.bindString(3, listKey);
        }
 
        String nextOffSet = entity.getSlug();
        if (nextOffSet != null) {
            stmt.bindString(4, nextOffSet);
        }
 
        Boolean hasNext = entity.isEnabled();
        if (hasNext != null) {
            // Stored as 1 or 0 and read back with getShort != 0, so NULL remains distinct from
            // false.
            stmt.bindLong(5, hasNext ? 1L: 0L);
        }
 
        Long updateTime = entity.getUpdatedAt();
        if (updateTime != null) {
            // Index 6 is the last parameter, one more than the UpdateTime ordinal 5.
            stmt.bindLong(6, updateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at the slice start gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupCategory2 readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order at offset plus ordinal, with each column null-checked so
        // NULL becomes null rather than 0 or false.
        GroupCategory2 entity = new GroupCategory2(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // groupListType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // listKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nextOffSet
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // hasNext
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // updateTime
        );
        entity.setObservable(entitySubject);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupCategory2 entity, int offset) {
        // Overwrites every field in place, replacing a field with null when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSlug(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setUpdatedAt(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setObservable(entitySubject);
    }
     
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GroupCategory2 entity, long rowId) {
        // The rowid is the key because _id is the INTEGER PRIMARY KEY; a null-id insert into an
        // empty table stores 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupCategory2 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public long insert(GroupCategory2 entity) {
        // Only attaches the subject; insert emits nothing.
        entity.setObservable(entitySubject);
        return super.insert(entity);
    }
    
    @Override
    public void update(GroupCategory2 entity) {
        entity.setObservable(entitySubject);
        // Emission happens only after the write returns, and a Throwable raised during onNext goes
        // to onError on the same subject instead of reaching the caller.
        super.update(entity);
        
        try {
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}

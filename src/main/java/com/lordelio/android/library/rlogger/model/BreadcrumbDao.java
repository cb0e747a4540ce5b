/*
 * Maps Breadcrumb entities to rows of the BREADCRUMB table for greenDAO: it holds the column list
 * and the table DDL, binds an entity into an insert or update statement, and reads one back from a
 * cursor. All of these rely on the same column positions, so the Properties ordinals, the DDL
 * order, the bind indexes (ordinal plus one) and the cursor offsets must change together. Null
 * fields are left unbound on write and read back as null, and the sent flag is stored as 0 or 1.
 */
package com.lordelio.android.library.rlogger.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

public class BreadcrumbDao extends AbstractDao<Breadcrumb, Long> {

    public static final String TABLENAME = "BREADCRUMB";

    /**
     * The ordinals match the cursor offsets; Id is the primary key, stored in SQLite's _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Sent = new Property(4, Boolean.class, "sent", false, "SENT");
    }


    public BreadcrumbDao(DaoConfig config) {
        super(config);
    }
    
    public BreadcrumbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'BREADCRUMB' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SESSION_ID' TEXT," + // 1: sessionId
                "'MESSAGE' TEXT," + // 2: message
                "'TIMESTAMP' INTEGER," + // 3: timestamp
                "'SENT' INTEGER);"); // 4: sent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BREADCRUMB'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Breadcrumb entity) {
        // The statement is reused, so bindings are cleared first; otherwise a null field would
        // keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQL bind indexes start at 1, so the column with ordinal n binds at n+1.
            stmt.bindLong(1, id);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
 
        Boolean sent = entity.getSent();
        if (sent != null) {
            // Stored as 1 or 0, and read back as true for any non-zero value.
            stmt.bindLong(5, sent ? 1l: 0l);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Breadcrumb readEntity(Cursor cursor, int offset) {
        Breadcrumb entity = new Breadcrumb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // sent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Breadcrumb entity, int offset) {
        // Fills an existing entity in place, using the same column order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSent(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(Breadcrumb entity, long rowId) {
        // Copies the new row id into the entity, so later updates and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Breadcrumb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps ProfileEntity objects to PROFILE rows for greenDAO's AbstractDao, which calls these hooks
 * during inserts, loads and updates. bindValues fills statement indexes 1 to 9 and the readEntity
 * methods read cursor columns offset to offset + 8, both in the constructor's argument order.
 * updateKeyAfterInsert then copies the new row id into the entity. Property ordinal n is bind
 * index n + 1 and cursor column offset + n. Several Java names differ from their column names, so
 * queries must use the Properties entries.
 */
package com.evmevo.android.lib.chat.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.ChatDaoSession;
import unnamed.ProfileEntity;

/**
 * DAO for table PROFILE of the chat database (created by CoreDatabaseHelper). Each column is
 * named by its meaning; the cursor order follows the entity's constructor.
 */
public class ProfileDao extends AbstractDao<ProfileEntity, Long> {

    public static final String TABLENAME = "PROFILE";

    /**
     * Properties of entity ProfileEntity, in the order of the entity's constructor.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks _id as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property jid = new Property(1, String.class, "jid", false, "JID");
        public final static Property displayName = new Property(2, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property avatarUrl = new Property(3, String.class, "avatarUrl", false, "AVATAR_URL");
        /**
         * statusText is stored in the USERNAME column.
         */
        public final static Property statusText = new Property(4, String.class, "statusText", false, "USERNAME");
        public final static Property email = new Property(5, String.class, "email", false, "EMAIL");
        /**
         * phone is stored in the ACCOUNT_ID column.
         */
        public final static Property phone = new Property(6, String.class, "phone", false, "ACCOUNT_ID");
        /**
         * locale is stored in the PROFILE_URL column.
         */
        public final static Property locale = new Property(7, String.class, "locale", false, "PROFILE_URL");
        public final static Property extra = new Property(8, String.class, "extra", false, "EXTRA");
    }

    public ProfileDao(DaoConfig config) {
        super(config);
    }

    public ProfileDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ProfileEntity entity) {
        // The statement is shared between profiles, so old bindings are cleared; otherwise a null
        // field would insert the previous profile's value.
        stmt.clearBindings();

        // An unbound null id lets the database assign the row id on insert.
        Long vId = entity.getId();
        if (vId != null) {
            stmt.bindLong(1, vId);
        }

        String vJid = entity.getJid();
        if (vJid != null) {
            stmt.bindString(2, vJid);
        }

        String vDisplayName = entity.getDisplayName();
        if (vDisplayName != null) {
            stmt.bindString(3, vDisplayName);
        }

        String vAvatarUrl = entity.getAvatarUrl();
        if (vAvatarUrl != null) {
            stmt.bindString(4, vAvatarUrl);
        }

        String vStatusText = entity.getStatusText();
        if (vStatusText != null) {
            stmt.bindString(5, vStatusText);
        }

        String vEmail = entity.getEmail();
        if (vEmail != null) {
            stmt.bindString(6, vEmail);
        }

        String vPhone = entity.getPhone();
        if (vPhone != null) {
            stmt.bindString(7, vPhone);
        }

        String vLocale = entity.getLocale();
        if (vLocale != null) {
            stmt.bindString(8, vLocale);
        }

        String vExtra = entity.getExtra();
        if (vExtra != null) {
            stmt.bindString(9, vExtra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at the offset where profile columns start in a possibly joined
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProfileEntity readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds argument n of the nine-argument constructor, and SQL NULL
        // becomes null. For example, column offset + 4 fills statusText from the USERNAME column.
        return new ProfileEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatarUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // statusText
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // locale
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // extra
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProfileEntity entity, int offset) {
        // Refreshes an existing object and overwrites all nine fields from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatarUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatusText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocale(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(ProfileEntity entity, long rowId) {
        // Stores the row id from the insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProfileEntity entity) {
        // Returns null for a null entity or one never inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class update profile objects in place through the second readEntity.
        return true;
    }
}

/*
 * Creates and migrates the "core" SQLite database at schema version 9. onCreate replays every
 * migration from version 0, so a fresh install and an upgraded one go through the same steps.
 * onUpgrade runs, in ascending order, each step whose threshold is above the old version. For
 * example, an upgrade from 6 rebuilds UNREAD_MSG, then BLOCKED_ROOM, then adds the UNSENT_MSG
 * column to ROOM. The steps for versions below 4, 7 and 8 drop tables before creating them, which
 * discards the rows those tables held.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CoreDatabaseHelper extends SQLiteOpenHelper {

    public CoreDatabaseHelper(Context context) {
        // The version passed here must match the highest threshold in onUpgrade; a schema change
        // needs both a higher number and a new step.
        super(context, "core", null, 9);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Starting from 0 runs every step, so a fresh database first gets the older UNREAD_MSG and
        // BLOCKED_ROOM layouts and then replaces them with the current ones.
        onUpgrade(db, 0, 9);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 4) {
            createOptionAndRoomTables(db);
        }
        if (oldVersion < 5) {
            createUnreadMsgTable(db);
        }
        if (oldVersion < 6) {
            createProfileTable(db);
        }
        if (oldVersion < 7) {
            recreateUnreadMsgTable(db);
        }
        if (oldVersion < 8) {
            recreateBlockedRoomTable(db);
        }
        if (oldVersion < 9) {
            // ALTER TABLE fails if the column already exists. Every path reaches this step once,
            // after ROOM was created without the column, so that does not happen.
            addUnsentMsgColumn(db);
        }
    }

    private void createOptionAndRoomTables(SQLiteDatabase db) {
        // Dropping these tables clears all stored data in them, including the OPTION rows that
        // OptionStore loads.
        String[] drop = { "OPTION", "ROOM", "CHAT_MESSAGE", "BLOCKED_ROOM" };
        int len = drop.length;
        for (int i = 0; i < len; i++) {
            // The names come from the fixed array above, not from input.
            db.execSQL("DROP TABLE IF EXISTS '" + drop[i] + "'");
        }
        db.execSQL(new StringBuilder()
            .append("CREATE TABLE ")
            .append("IF NOT EXISTS ")
            .append("'OPTION' (")
            .append("'_id' INTEGER PRIMARY KEY ,")
            .append("'KEY' TEXT,")
            .append("'VALUE' TEXT);")
            .toString());

        db.execSQL(new StringBuilder()
            .append("CREATE TABLE ")
            .append("IF NOT EXISTS ")
            .append("'ROOM' (")
            .append("'_id' INTEGER PRIMARY KEY ,")
            .append("'OWNER_JID' TEXT,")
            .append("'KEY' TEXT,")
            .append("'TYPE' TEXT,")
            .append("'LAST_MESSAGE' TEXT,")
            .append("'LAST_MESSAGE_TIME' INTEGER,")
            .append("'LAST_MESSAGE_STATUS' INTEGER,")
            .append("'USER_NAME' TEXT,")
            .append("'DISPLAY_NAME' TEXT,")
            .append("'USER_LAST_ONLINE_TIME' INTEGER,")
            .append("'USER_EMAIL' TEXT,")
            .append("'USER_AVATAR_URL' TEXT,")
            .append("'USER_PROFILE_URL' TEXT);")
            .toString());

        // FROM, TO and KEY are SQL keywords, so every column name is quoted.
        db.execSQL(new StringBuilder()
            .append("CREATE TABLE ")
            .append("IF NOT EXISTS ")
            .append("'CHAT_MESSAGE' (")
            .append("'_id' INTEGER PRIMARY KEY ,")
            .append("'OWNER_JID' TEXT,")
            .append("'ROOM_KEY' TEXT,")
            .append("'FROM' TEXT,")
            .append("'TO' TEXT,")
            .append("'CONTENT' TEXT,")
            .append("'EXTRA' TEXT,")
            .append("'STATUS' INTEGER,")
            .append("'TYPE' INTEGER,")
            .append("'TIMESTAMP' INTEGER);")
            .toString());

        db.execSQL(new StringBuilder()
            .append("CREATE TABLE ")
            .append("IF NOT EXISTS ")
            .append("'BLOCKED_ROOM' (")
            .append("'_id' INTEGER PRIMARY KEY ,")
            .append("'OWNER_JID' TEXT,")
            .append("'ROOM_KEY' TEXT,")
            .append("'TIMESTAMP' INTEGER);")
            .toString());
    }

    /**
     * This layout has no FROM_PUSH column; the step for version 7 replaces the whole table.
     */
    private void createUnreadMsgTable(SQLiteDatabase db) {
        db.execSQL(new StringBuilder()
            .append("CREATE TABLE ")
            .append("IF NOT EXISTS ")
            .append("'UNREAD_MSG' (")
            .append("'_id' INTEGER PRIMARY KEY ,")
            .append("'OWNER_JID' TEXT,")
            .append("'ROOM_KEY' TEXT,")
            .append("'CONTENT' TEXT,")
            .append("'TIMESTAMP' INTEGER);")
            .toString());
    }

    private void createProfileTable(SQLiteDatabase db) {
        db.execSQL(new StringBuilder()
            .append("CREATE TABLE ")
            .append("IF NOT EXISTS ")
            .append("'PROFILE' (")
            .append("'_id' INTEGER PRIMARY KEY ,")
            .append("'JID' TEXT,")
            .append("'ACCOUNT_ID' TEXT,")
            .append("'USERNAME' TEXT,")
            .append("'DISPLAY_NAME' TEXT,")
            .append("'PROFILE_URL' TEXT,")
            .append("'AVATAR_URL' TEXT,")
            .append("'EMAIL' TEXT,")
            .append("'EXTRA' TEXT);")
            .toString());
    }

    private void recreateUnreadMsgTable(SQLiteDatabase db) {
        // Drops the table with its unread rows, then recreates it with the added FROM_PUSH column.
        db.execSQL("DROP TABLE IF EXISTS 'UNREAD_MSG'");
        db.execSQL(new StringBuilder()
            .append("CREATE TABLE ")
            .append("IF NOT EXISTS ")
            .append("'UNREAD_MSG' (")
            .append("'_id' INTEGER PRIMARY KEY ,")
            .append("'OWNER_JID' TEXT,")
            .append("'ROOM_KEY' TEXT,")
            .append("'CONTENT' TEXT,")
            .append("'TIMESTAMP' INTEGER,")
            .append("'FROM_PUSH' INTEGER);")
            .toString());
    }

    private void recreateBlockedRoomTable(SQLiteDatabase db) {
        // Drops the blocked-room rows and recreates the table with the added ACTION and STATUS
        // columns.
        db.execSQL("DROP TABLE IF EXISTS 'BLOCKED_ROOM'");
        db.execSQL(new StringBuilder()
            .append("CREATE TABLE ")
            .append("IF NOT EXISTS ")
            .append("'BLOCKED_ROOM' (")
            .append("'_id' INTEGER PRIMARY KEY ,")
            .append("'OWNER_JID' TEXT,")
            .append("'ROOM_KEY' TEXT,")
            .append("'TIMESTAMP' INTEGER,")
            .append("'ACTION' INTEGER,")
            .append("'STATUS' INTEGER);")
            .toString());
    }

    private void addUnsentMsgColumn(SQLiteDatabase db) {
        // Rows that already exist get NULL in the new column.
        db.execSQL("ALTER TABLE 'ROOM' ADD COLUMN UNSENT_MSG TEXT;");
    }

}

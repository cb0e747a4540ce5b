/*
 * Builds and upgrades an Android SQLite database named "group-core" that caches posts, groups,
 * users, replies, transactions, products and their paged lists. The constructor fixes the schema
 * version at 65, and onCreate hands a new, empty file to onUpgrade as though it were at version 0,
 * so new installs and upgrades run the same statements. onUpgrade calls each migrateToN step whose
 * target is above the stored version, in ascending order. Later steps alter or index tables made
 * by earlier ones, so that order must hold. From step 46 on, each step's duration goes to an
 * optional DataLogger, followed by one line with the total time.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper calls onCreate or onUpgrade when the database is first opened for reading or
 * writing and its stored version differs from the constructor's. It runs them inside one
 * transaction, so an exception from any execSQL below rolls back every step of that run and leaves
 * the stored version unchanged, and the next open retries from the same starting point. Downgrades
 * go to onDowngrade, which is not overridden here; the platform default throws.
 */
public class GroupDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Receives migration timing lines. It may be null, and logMigration checks for that on every
     * call, so the helper works without a logger.
     */
    private DataLogger logger;

    /**
     * A null cursor factory makes SQLite use its default cursor. The version 65 passed here must
     * stay equal to the literal in onCreate, the last gate in onUpgrade and the text of the final
     * log line. The platform stamps the file with this number once onUpgrade returns, so raising
     * it without a matching new step marks the file as upgraded even though no schema change ran.
     */
    public GroupDatabaseHelper(Context context, DataLogger logger) {
        super(context, "group-core", null,
                65);
        // Stored as given with no null check, which is why logMigration tests it before each use.
        this.logger = logger;
    }

    /**
     * A fresh file goes through the whole history, including tables that later steps remove again.
     * For example, REPLY, REPLY_LIST and REPLY_LIST_ITEM are made in migrateTo38 and dropped in
     * migrateTo57, and COLOR and APP are made in migrateTo14 and migrateTo16 and dropped in
     * migrateTo59. New and upgraded files therefore reach version 65 through identical statements.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Version 0 is below every gate, so all 61 steps run, from migrateTo2 through migrateTo65,
        // and the total-time line reports "(0)".
        onUpgrade(db, 0,
                65);
    }

    /**
     * Each gate compares only oldVersion, so every step whose target exceeds it runs exactly once,
     * lowest first. For example, with oldVersion 44 the gates up to 44 are false. Steps 45 through
     * 65 run, which is 21 steps. Step 45 writes no line of its own; steps 46 through 65 write 20
     * per-step lines, and then one total line follows. A step that throws stops the remaining
     * steps, and the surrounding transaction undoes the earlier ones.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Taken before any step, so the closing total covers every step run, including those that
        // are never timed on their own.
        long start = Clock.now();
        // The pattern is the same for every step: a file already at version N skips migrateToN,
        // and a file below it runs the step. Each step therefore assumes the schema left by all
        // lower steps.
        if (oldVersion < 2) {
            migrateTo2(db);
        }

        // No gate targets version 3. A file at 2 skips migrateTo2 because 2 < 2 is false, and a
        // file at 3 does the same; both resume here at migrateTo4.
        if (oldVersion < 4) {
            migrateTo4(db);
        }

        if (oldVersion < 5) {
            migrateTo5(db);
        }

        if (oldVersion < 6) {
            migrateTo6(db);
        }

        if (oldVersion < 7) {
            migrateTo7(db);
        }

        if (oldVersion < 8) {
            migrateTo8(db);
        }

        // No gate targets version 9, so files at 8 or 9 both resume at migrateTo10.
        if (oldVersion < 10) {
            migrateTo10(db);
        }

        if (oldVersion < 11) {
            migrateTo11(db);
        }

        // No gate targets version 12, so files at 11 or 12 both resume at migrateTo13.
        if (oldVersion < 13) {
            migrateTo13(db);
        }

        if (oldVersion < 14) {
            migrateTo14(db);
        }

        if (oldVersion < 15) {
            migrateTo15(db);
        }

        if (oldVersion < 16) {
            migrateTo16(db);
        }

        if (oldVersion < 17) {
            migrateTo17(db);
        }

        if (oldVersion < 18) {
            migrateTo18(db);
        }

        if (oldVersion < 19) {
            migrateTo19(db);
        }

        if (oldVersion < 20) {
            migrateTo20(db);
        }

        if (oldVersion < 21) {
            migrateTo21(db);
        }

        if (oldVersion < 22) {
            migrateTo22(db);
        }

        if (oldVersion < 23) {
            migrateTo23(db);
        }

        if (oldVersion < 24) {
            migrateTo24(db);
        }

        if (oldVersion < 25) {
            migrateTo25(db);
        }

        if (oldVersion < 26) {
            migrateTo26(db);
        }

        if (oldVersion < 27) {
            migrateTo27(db);
        }

        if (oldVersion < 28) {
            migrateTo28(db);
        }

        if (oldVersion < 29) {
            migrateTo29(db);
        }

        if (oldVersion < 30) {
            migrateTo30(db);
        }

        if (oldVersion < 31) {
            migrateTo31(db);
        }

        if (oldVersion < 32) {
            migrateTo32(db);
        }

        if (oldVersion < 33) {
            migrateTo33(db);
        }

        if (oldVersion < 34) {
            migrateTo34(db);
        }

        // Set once here and reset before each later step. Steps 35 through 45 write no line of
        // their own, so their time appears only inside the closing total.
        long stepStart = Clock.now();
        if (oldVersion < 35) {
            migrateTo35(db);
        }

        if (oldVersion < 36) {
            stepStart = Clock.now();
            migrateTo36(db);
        }

        if (oldVersion < 37) {
            stepStart = Clock.now();
            migrateTo37(db);
        }

        if (oldVersion < 38) {
            stepStart = Clock.now();
            migrateTo38(db);
        }

        if (oldVersion < 39) {
            stepStart = Clock.now();
            migrateTo39(db);
        }

        if (oldVersion < 40) {
            stepStart = Clock.now();
            migrateTo40(db);
        }

        if (oldVersion < 41) {
            stepStart = Clock.now();
            migrateTo41(db);
        }

        if (oldVersion < 42) {
            stepStart = Clock.now();
            migrateTo42(db);
        }

        if (oldVersion < 43) {
            stepStart = Clock.now();
            migrateTo43(db);
        }

        if (oldVersion < 44) {
            stepStart = Clock.now();
            migrateTo44(db);
        }

        if (oldVersion < 45) {
            stepStart = Clock.now();
            migrateTo45(db);
        }

        // From this step on, each step logs its own duration. The message includes the starting
        // version, not the previous step. For example, an upgrade from 44 logs "migrate to 46 (44)
        // time=" followed by Clock's text for the time elapsed since stepStart.
        if (oldVersion < 46) {
            stepStart = Clock.now();
            migrateTo46(db);
            logMigration("migrate to 46 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        // The reset just before the call keeps the logged time to this one step rather than an
        // accumulation since step 46.
        if (oldVersion < 47) {
            stepStart = Clock.now();
            migrateTo47(db);
            logMigration("migrate to 47 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 48) {
            stepStart = Clock.now();
            migrateTo48(db);
            logMigration("migrate to 48 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 49) {
            stepStart = Clock.now();
            migrateTo49(db);
            logMigration("migrate to 49 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 50) {
            stepStart = Clock.now();
            migrateTo50(db);
            logMigration("migrate to 50 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 51) {
            stepStart = Clock.now();
            migrateTo51(db);
            logMigration("migrate to 51 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 52) {
            stepStart = Clock.now();
            migrateTo52(db);
            logMigration("migrate to 52 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 53) {
            stepStart = Clock.now();
            migrateTo53(db);
            logMigration("migrate to 53 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 54) {
            stepStart = Clock.now();
            migrateTo54(db);
            logMigration("migrate to 54 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 55) {
            stepStart = Clock.now();
            migrateTo55(db);
            logMigration("migrate to 55 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 56) {
            stepStart = Clock.now();
            migrateTo56(db);
            logMigration("migrate to 56 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 57) {
            stepStart = Clock.now();
            migrateTo57(db);
            logMigration("migrate to 57 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 58) {
            stepStart = Clock.now();
            migrateTo58(db);
            logMigration("migrate to 58 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 59) {
            stepStart = Clock.now();
            migrateTo59(db);
            logMigration("migrate to 59 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 60) {
            stepStart = Clock.now();
            migrateTo60(db);
            logMigration("migrate to 60 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 61) {
            stepStart = Clock.now();
            migrateTo61(db);
            logMigration("migrate to 61 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 62) {
            stepStart = Clock.now();
            migrateTo62(db);
            logMigration("migrate to 62 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 63) {
            stepStart = Clock.now();
            migrateTo63(db);
            logMigration("migrate to 63 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        if (oldVersion < 64) {
            stepStart = Clock.now();
            migrateTo64(db);
            logMigration("migrate to 64 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        // This is the last step, and its target must equal the constructor version. A new step
        // belongs after this block with the same gate, reset and log shape, and the three literals
        // 65 move up with it.
        if (oldVersion < 65) {
            stepStart = Clock.now();
            migrateTo65(db);
            logMigration("migrate to 65 (" + oldVersion + ") time=" +
                    Clock.formatElapsed(stepStart));
        }

        // The "65" in this message is fixed text, not read from the helper, so it changes only
        // when edited along with the version. The total runs from start, taken before the first
        // step.
        logMigration("migrate to 65"
                + " (" + oldVersion + ") total time=" +
                Clock.formatElapsed(start));
    }

    /**
     * Sends each message with the fixed tags "DB" and "DB_MIGRATION". With no logger the message
     * is dropped silently, and the migration goes on.
     */
    private void logMigration(String message) {
        if (logger != null) {
            logger.log("DB", "DB_MIGRATION", message);
        }
    }

    /**
     * Creates the first layout: POST, POST_LIST_ITEM, OPTION and AVAILABLE_GROUP. Every create
     * uses IF NOT EXISTS, so a table that already exists keeps its old columns. POST here has a
     * column named CREATED, which migrateTo4 replaces by rebuilding the table.
     */
    private void migrateTo2(SQLiteDatabase db) {
        // On a new file the IF EXISTS clause turns this drop into a no-op, so the step runs the
        // same whether or not AVAILABLE_LIST was ever made.
        db.execSQL("DROP TABLE IF EXISTS 'AVAILABLE_LIST'");

        // SQLite accepts single-quoted names as identifiers where a name is expected. '_id'
        // INTEGER PRIMARY KEY makes _id an alias for the rowid, so an insert that omits it gets
        // the next free id.
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'POST_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'CREATED' INTEGER," +
                "'CONTENT' TEXT," +
                "'URL' TEXT," +
                "'SHORTEN_URL' TEXT," +
                "'TYPE' INTEGER," +
                "'LOCAL_SCORE' INTEGER," +
                "'RAW' TEXT" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'POST_DBID' INTEGER," +
                "'LIST_KEY' TEXT," +
                "'POST_ID' TEXT," +
                "'UPDATE_TIME' INTEGER" +
                ");";
        db.execSQL(sql);

        // A plain key/value table. KEY has no unique index, so the schema itself does not stop two
        // rows sharing a KEY.
        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'OPTION' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'KEY' TEXT," +
                "'VALUE' TEXT" +
                ");";
        db.execSQL(sql);

        // AVAILABLE_GROUP holds its paging fields NEXT_OFF_SET and HAS_NEXT on each row here.
        // migrateTo6 rebuilds it without them and creates POST_LIST to hold paging per LIST_KEY.
        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'AVAILABLE_GROUP' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'AVAILABLE_GROUP_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'URL' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'RAW_COVER_PHOTO' TEXT," +
                "'NEXT_OFF_SET' TEXT," +
                "'HAS_NEXT' INTEGER" +
                ");";
        db.execSQL(sql);

    }

    /**
     * Rebuilds POST so that CREATED becomes CREATED_AT, with no other column change. Dropping the
     * table discards every cached post, and the new table starts empty.
     */
    private void migrateTo4(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'POST'");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'POST_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'CONTENT' TEXT," +
                "'URL' TEXT," +
                "'SHORTEN_URL' TEXT," +
                "'TYPE' INTEGER," +
                "'LOCAL_SCORE' INTEGER," +
                "'RAW' TEXT" +
                ");";
        db.execSQL(sql);

        // The list table keeps its layout, but all of its rows are deleted, so list entries do not
        // remain after the posts they listed are discarded.
        db.execSQL("DELETE FROM POST_LIST_ITEM");
    }

    /**
     * Both tables are dropped and made again. AVAILABLE_GROUP comes back with the same columns as
     * in migrateTo2, so its net effect is to empty it. POST gains RAW_STAT and
     * RAW_STAT_LAST_UPDATE_TIME. POST_LIST_ITEM is left untouched in this step.
     */
    private void migrateTo5(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'AVAILABLE_GROUP'");
        db.execSQL("DROP TABLE IF EXISTS 'POST'");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'AVAILABLE_GROUP' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'AVAILABLE_GROUP_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'URL' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'RAW_COVER_PHOTO' TEXT," +
                "'NEXT_OFF_SET' TEXT," +
                "'HAS_NEXT' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'POST_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'CONTENT' TEXT," +
                "'URL' TEXT," +
                "'SHORTEN_URL' TEXT," +
                "'TYPE' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'LOCAL_SCORE' INTEGER," +
                "'RAW' TEXT" +
                ");";
        db.execSQL(sql);

    }

    /**
     * Rebuilds AVAILABLE_GROUP without NEXT_OFF_SET and HAS_NEXT, and adds POST_LIST, where each
     * LIST_KEY row carries its own NEXT_OFF_SET and HAS_NEXT. No earlier step creates POST_LIST,
     * so on a file built by these steps its drop finds nothing.
     */
    private void migrateTo6(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'AVAILABLE_GROUP'");
        db.execSQL("DROP TABLE IF EXISTS 'POST_LIST'");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'AVAILABLE_GROUP' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'AVAILABLE_GROUP_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'URL' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'RAW_COVER_PHOTO' TEXT" +
                ");";
        db.execSQL(sql);

        // HAS_NEXT is declared BOOLEAN here, while other tables use INTEGER. SQLite gives BOOLEAN
        // numeric affinity, so 0 and 1 are stored and read back the same way in both.
        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'LIST_KEY' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'NEXT_OFF_SET' TEXT," +
                "'HAS_NEXT' BOOLEAN" +
                ");";
        db.execSQL(sql);

    }

    /**
     * Rebuilds AVAILABLE_GROUP again to add DISPLAY_ORDER and DISPLAY_STATE. As with each
     * drop-and-create step, all group rows cached before this point are lost.
     */
    private void migrateTo7(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'AVAILABLE_GROUP'");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'AVAILABLE_GROUP' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'AVAILABLE_GROUP_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'URL' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'RAW_COVER_PHOTO' TEXT," +
                "'DISPLAY_ORDER' INTEGER," +
                "'DISPLAY_STATE' INTEGER" +
                ");";
        db.execSQL(sql);
    }


    /**
     * Same rebuild pattern, adding a TYPE column. AVAILABLE_GROUP is emptied once more.
     */
    private void migrateTo8(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'AVAILABLE_GROUP'");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'AVAILABLE_GROUP' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'AVAILABLE_GROUP_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'URL' TEXT," +
                "'TYPE' INTEGER," +
                "'CREATED_AT' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'RAW_COVER_PHOTO' TEXT," +
                "'DISPLAY_ORDER' INTEGER," +
                "'DISPLAY_STATE' INTEGER" +
                ");";
        db.execSQL(sql);
    }

    /**
     * Both post tables are rebuilt in one step, so cached posts and the list entries that
     * reference them are emptied together. POST_LIST_ITEM gains CREATED_POST. POST gains STATUS,
     * OP_CLIENT_ID and OP_SIGNATURE.
     */
    private void migrateTo10(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'POST_LIST_ITEM'");
        db.execSQL("DROP TABLE IF EXISTS 'POST'");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'POST_DBID' INTEGER," +
                "'LIST_KEY' TEXT," +
                "'POST_ID' TEXT," +
                "'UPDATE_TIME' INTEGER," +
                "'CREATED_POST' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'POST_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'CONTENT' TEXT," +
                "'URL' TEXT," +
                "'SHORTEN_URL' TEXT," +
                "'TYPE' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'STATUS' INTEGER," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'LOCAL_SCORE' INTEGER," +
                "'RAW' TEXT," +
                "'OP_CLIENT_ID' TEXT, " +
                "'OP_SIGNATURE' TEXT" +
                ");";
        db.execSQL(sql);

    }

    /**
     * Adds group list tables keyed by an integer GROUP_LIST_TYPE rather than a text LIST_KEY.
     * Nothing is dropped first, so IF NOT EXISTS keeps any existing table as it is.
     */
    private void migrateTo11(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'AVAILABLE_GROUP_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'GROUP_LIST_TYPE' INTEGER," +
                "'CREATED_AT' INTEGER," +
                "'NEXT_OFF_SET' TEXT," +
                "'HAS_NEXT' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'AVAILABLE_GROUP_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'AVAILABLE_GROUP_DBID' INTEGER," +
                "'GROUP_ID' TEXT," +
                "'GROUP_LIST_TYPE' INTEGER," +
                "'UPDATE_TIME' INTEGER," +
                "'CREATED_GROUP' INTEGER" +
                ");";
        db.execSQL(sql);
    }

    /**
     * Rebuilds AVAILABLE_GROUP with RAW_OWNER added. This is the last rebuild of that table;
     * migrateTo22 extends it with ALTER TABLE instead.
     */
    private void migrateTo13(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'AVAILABLE_GROUP'");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'AVAILABLE_GROUP' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'AVAILABLE_GROUP_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'URL' TEXT," +
                "'TYPE' INTEGER," +
                "'CREATED_AT' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'RAW_OWNER' TEXT," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'RAW_COVER_PHOTO' TEXT," +
                "'DISPLAY_ORDER' INTEGER," +
                "'DISPLAY_STATE' INTEGER" +
                ");";
        db.execSQL(sql);
    }

    /**
     * COLOR exists only from this step until migrateTo59, which drops it.
     */
    private void migrateTo14(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'COLOR' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'COLOR_ID' INTEGER," +
                "'COLOR_CODE' TEXT" +
                ");";
        db.execSQL(sql);
    }

    /**
     * Both tables are rebuilt empty, and each gains LIST_TYPE, declared TEXT, so list types are
     * stored and compared as text.
     */
    private void migrateTo15(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'POST_LIST'");
        db.execSQL("DROP TABLE IF EXISTS 'POST_LIST_ITEM'");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'LIST_KEY' TEXT," +
                "'LIST_TYPE' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'NEXT_OFF_SET' TEXT," +
                "'HAS_NEXT' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'POST_DBID' INTEGER," +
                "'LIST_KEY' TEXT," +
                "'LIST_TYPE' TEXT," +
                "'POST_ID' TEXT," +
                "'UPDATE_TIME' INTEGER," +
                "'CREATED_POST' INTEGER" +
                ");";
        db.execSQL(sql);
    }

    /**
     * POST_LIST gains GEOHASH. POST gains LATITUDE and LONGITUDE, declared TEXT, so coordinates
     * are stored as strings rather than numbers.
     */
    private void migrateTo16(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'POST_LIST'");
        db.execSQL("DROP TABLE IF EXISTS 'POST'");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'LIST_KEY' TEXT," +
                "'LIST_TYPE' TEXT," +
                "'GEOHASH' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'NEXT_OFF_SET' TEXT," +
                "'HAS_NEXT' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'POST_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'CONTENT' TEXT," +
                "'URL' TEXT," +
                "'SHORTEN_URL' TEXT," +
                "'TYPE' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'STATUS' INTEGER," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'LOCAL_SCORE' INTEGER," +
                "'LATITUDE' TEXT," +
                "'LONGITUDE' TEXT," +
                "'RAW' TEXT," +
                "'OP_CLIENT_ID' TEXT," +
                "'OP_SIGNATURE' TEXT" +
                ");";
        db.execSQL(sql);

        // APP has one column and no _id, so its rows are addressable only through SQLite's hidden
        // rowid. It is dropped in migrateTo59.
        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'APP' (" +
                "'DEFAULT_GEOHASH_LEVEL' INTEGER" +
                ");";
        db.execSQL(sql);
    }

    /**
     * Creates USER with a unique index on USER_ID. This table is the base for many later ALTER
     * TABLE steps, from migrateTo20 through migrateTo61.
     */
    private void migrateTo17(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'USER' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'USER_ID' TEXT," +
                "'AGE' INTEGER," +
                "'BIO' TEXT," +
                "'COUNTRY' TEXT," +
                "'DATE_OF_BIRTH' TEXT," +
                "'FULLNAME' TEXT," +
                "'GENDER' TEXT," +
                "'INTEREST_TAGS' TEXT," +
                "'JID' TEXT," +
                "'USERNAME' TEXT," +
                "'ZODIAC' TEXT," +
                "'RAW' TEXT" +
                ");";
        db.execSQL(sql);

        // The unique index makes an insert fail when its USER_ID matches an existing row, unless
        // the insert uses a conflict clause such as REPLACE. SQLite treats NULLs as distinct here,
        // so several rows may have a NULL USER_ID.
        sql = "CREATE UNIQUE INDEX " +
                "IF NOT EXISTS " +
                "IDX_USER_USER_ID ON USER" +
                " (USER_ID);";
        db.execSQL(sql);
    }

    /**
     * COUNTRY declares no _id and no index, so nothing in the schema prevents duplicate
     * COUNTRY_CODE rows.
     */
    private void migrateTo18(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'COUNTRY' (" +
                "'COUNTRY_CODE' TEXT," +
                "'COUNTRY_NAME' TEXT," +
                "'STATUS' INTEGER" +
                ");";
        db.execSQL(sql);
    }

    /**
     * Rebuilds POST with COUNTRY added, which empties the cached posts again. POST_LIST_ITEM is
     * not touched in this step.
     */
    private void migrateTo19(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'POST'");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'POST_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'CONTENT' TEXT," +
                "'URL' TEXT," +
                "'SHORTEN_URL' TEXT," +
                "'TYPE' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'STATUS' INTEGER," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'LOCAL_SCORE' INTEGER," +
                "'LATITUDE' TEXT," +
                "'LONGITUDE' TEXT," +
                "'RAW' TEXT," +
                "'OP_CLIENT_ID' TEXT," +
                "'OP_SIGNATURE' TEXT, " +
                "'COUNTRY' TEXT" +
                ");";
        db.execSQL(sql);
    }

    /**
     * ADD COLUMN leaves every existing USER row with NULL for ACCOUNT_ID. It throws if the column
     * is already there, so this step and every later ALTER step assume they run only once, which
     * the version gates provide.
     */
    private void migrateTo20(SQLiteDatabase db) {
        String sql = "ALTER TABLE 'USER' ADD COLUMN ACCOUNT_ID INTEGER;";
        db.execSQL(sql);
    }

    /**
     * Stores each notification as one raw JSON text value, with no other columns to query by.
     */
    private void migrateTo21(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'NOTIFICATION' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'RAW_JSON' TEXT" +
                ");";
        db.execSQL(sql);
    }

    /**
     * Alters the AVAILABLE_GROUP made in migrateTo13 instead of rebuilding it, so its cached rows
     * survive, with USER_JOIN_STATUS set to NULL.
     */
    private void migrateTo22(SQLiteDatabase db) {
        String sql = "ALTER TABLE 'AVAILABLE_GROUP' ADD COLUMN USER_JOIN_STATUS INTEGER;";
        db.execSQL(sql);
    }

    /**
     * Creates three category tables. Both list tables in this step spell the paging column
     * NEXT_OFFSET, unlike NEXT_OFF_SET in POST_LIST and GROUP_LIST, so a query must use the
     * spelling of its own table.
     */
    private void migrateTo23(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'GROUP_CATEGORY_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'GROUP_CATEGORY_DBID' INTEGER," +
                "'LIST_KEY' TEXT" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'GROUP_CATEGORY_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'LIST_KEY' TEXT," +
                "'NEXT_OFFSET' TEXT," +
                "'HAS_NEXT' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'GROUP_CATEGORY' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'CATEGORY_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'URL' TEXT," +
                "'RAW_COVER_PHOTO' TEXT," +
                "'FEATURED' INTEGER" +
                ");";
        db.execSQL(sql);
    }

    /**
     * GROUP_ITEM has the columns AVAILABLE_GROUP has after migrateTo22, with GROUP_ID in place of
     * AVAILABLE_GROUP_ID. No rows are copied over, and AVAILABLE_GROUP is left in place. Every
     * later group-related ALTER in this file targets GROUP_ITEM.
     */
    private void migrateTo24(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'GROUP_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'GROUP_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'URL' TEXT," +
                "'TYPE' INTEGER," +
                "'CREATED_AT' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'RAW_OWNER' TEXT," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'RAW_COVER_PHOTO' TEXT," +
                "'DISPLAY_ORDER' INTEGER," +
                "'DISPLAY_STATE' INTEGER," +
                "'USER_JOIN_STATUS' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'GROUP_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'GROUP_LIST_TYPE' INTEGER," +
                "'LIST_KEY' TEXT," +
                "'NEXT_OFF_SET' TEXT," +
                "'HAS_NEXT' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'GROUP_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'GROUP_DBID' INTEGER," +
                "'LIST_KEY' TEXT," +
                "'GROUP_LIST_TYPE' INTEGER," +
                "'GROUP_ID' TEXT," +
                "'UPDATE_TIME' INTEGER," +
                "'CREATED_GROUP' INTEGER" +
                ");";
        db.execSQL(sql);

        // A non-unique index that lets lookups of all entries for one LIST_KEY avoid a full scan
        // of GROUP_LIST_ITEM.
        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_GROUP_LIST_ITEM_LIST_KEY ON GROUP_LIST_ITEM" +
                " (LIST_KEY);";
        db.execSQL(sql);

        // Allows one GROUP_ITEM row per GROUP_ID, under the same rules as IDX_USER_USER_ID:
        // duplicate non-null ids are rejected, and NULLs may repeat.
        sql = "CREATE UNIQUE INDEX " +
                "IF NOT EXISTS " +
                "IDX_GROUP_ITEM_GROUP_ID ON GROUP_ITEM" +
                " (GROUP_ID);";
        db.execSQL(sql);
    }

    /**
     * Both columns start as NULL on existing GROUP_LIST_ITEM rows. Unlike migrateTo30, no backfill
     * follows.
     */
    private void migrateTo25(SQLiteDatabase db) {
        String sql = "ALTER TABLE 'GROUP_LIST_ITEM' ADD COLUMN LOCAL_RECORD INTEGER;";
        db.execSQL(sql);

        sql = "ALTER TABLE 'GROUP_LIST_ITEM' ADD COLUMN KEEP_RECORD_UNTIL INTEGER;";
        db.execSQL(sql);
    }

    /**
     * The user list tables use NEXT_OFFSET, matching the category tables from migrateTo23, and
     * index LIST_KEY the way GROUP_LIST_ITEM does.
     */
    private void migrateTo26(SQLiteDatabase db) {
        String sql;
        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'USER_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'LIST_KEY' TEXT," +
                "'NEXT_OFFSET' TEXT," +
                "'HAS_NEXT' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'USER_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'USER_DBID' INTEGER," +
                "'LIST_KEY' TEXT," +
                "'USER_ID' TEXT," +
                "'UPDATE_TIME' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_USER_LIST_ITEM_LIST_KEY ON USER_LIST_ITEM" +
                " (LIST_KEY);";
        db.execSQL(sql);
    }

    /**
     * Requires GROUP_ITEM from migrateTo24. The new column is NULL on existing groups.
     */
    private void migrateTo27(SQLiteDatabase db) {
        String sql = "ALTER TABLE 'GROUP_ITEM' ADD COLUMN UPLOAD_PLACEHOLDER TEXT;";
        db.execSQL(sql);
    }

    /**
     * Drops all three post tables and recreates them with the same columns they last had: POST as
     * in migrateTo19, POST_LIST_ITEM as in migrateTo15 and POST_LIST as in migrateTo16. The net
     * effect is to empty every cached post and list and then add indexes. Later ALTERs on these
     * tables, in migrateTo41, 44, 46, 47, 48, 62 and 65, build on this layout.
     */
    private void migrateTo28(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'POST'");
        db.execSQL("DROP TABLE IF EXISTS 'POST_LIST'");
        db.execSQL("DROP TABLE IF EXISTS 'POST_LIST_ITEM'");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'POST_DBID' INTEGER," +
                "'LIST_KEY' TEXT," +
                "'LIST_TYPE' TEXT," +
                "'POST_ID' TEXT," +
                "'UPDATE_TIME' INTEGER," +
                "'CREATED_POST' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'POST_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'OG_TITLE' TEXT," +
                "'OG_DESCRIPTION' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'CONTENT' TEXT," +
                "'URL' TEXT," +
                "'SHORTEN_URL' TEXT," +
                "'TYPE' INTEGER," +
                "'RAW_STAT' TEXT," +
                "'STATUS' INTEGER," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'LOCAL_SCORE' INTEGER," +
                "'LATITUDE' TEXT," +
                "'LONGITUDE' TEXT," +
                "'RAW' TEXT," +
                "'OP_CLIENT_ID' TEXT," +
                "'OP_SIGNATURE' TEXT," +
                "'COUNTRY' TEXT" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'POST_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'LIST_KEY' TEXT," +
                "'LIST_TYPE' TEXT," +
                "'GEOHASH' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'NEXT_OFF_SET' TEXT," +
                "'HAS_NEXT' INTEGER" +
                ");";
        db.execSQL(sql);

        // Unlike the indexes on USER_ID and GROUP_ID, this one is not unique, so the schema allows
        // two POST rows with the same POST_ID.
        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_POST_POST_ID ON POST" +
                " (POST_ID);";
        db.execSQL(sql);

        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_POST_LIST_ITEM_POST_DBID ON POST_LIST_ITEM" +
                " (POST_DBID);";
        db.execSQL(sql);

        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_POST_LIST_ITEM_LIST_KEY ON POST_LIST_ITEM" +
                " (LIST_KEY);";
        db.execSQL(sql);

        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_POST_LIST_ITEM_LIST_TYPE ON POST_LIST_ITEM" +
                " (LIST_TYPE);";
        db.execSQL(sql);

        // SQLite can use a multi-column index for any leading prefix, so this one serves filters
        // on POST_DBID alone, on POST_DBID with LIST_KEY, or on all three columns.
        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_POST_LIST_ITEM_POST_DBID_LIST_KEY_LIST_TYPE ON POST_LIST_ITEM" +
                " (POST_DBID,LIST_KEY,LIST_TYPE);";
        db.execSQL(sql);
    }

    /**
     * Existing users get NULL for LEVEL.
     */
    private void migrateTo29(SQLiteDatabase db) {
        String sql = "ALTER TABLE 'USER' ADD COLUMN LEVEL INTEGER;";
        db.execSQL(sql);
    }

    /**
     * Adds LOCAL_REMOVE and then backfills it, so that rows already present read as 0 rather than
     * NULL.
     */
    private void migrateTo30(SQLiteDatabase db) {
        String sql = "ALTER TABLE 'GROUP_LIST_ITEM' ADD COLUMN LOCAL_REMOVE INTEGER;";
        db.execSQL(sql);

        // With no WHERE clause, every existing row is set. The INTEGER column converts the text
        // '0' to the integer 0. The column has no DEFAULT, so rows inserted later are NULL unless
        // the insert supplies a value.
        sql = "UPDATE 'GROUP_LIST_ITEM' SET LOCAL_REMOVE='0'";
        db.execSQL(sql);
    }

    /**
     * SQLite table names are case-insensitive, so 'User' names the same USER table. The declared
     * type Text gives TEXT affinity, the same as TEXT.
     */
    private void migrateTo31(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'User' ADD COLUMN URL Text;");
        db.execSQL("ALTER TABLE 'User' ADD COLUMN POSTS_URL Text;");
    }

    /**
     * Requires GROUP_ITEM. Existing rows get a NULL KEYWORD.
     */
    private void migrateTo32(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN KEYWORD Text;");
    }

    /**
     * Requires USER. Existing users get a NULL POINT.
     */
    private void migrateTo33(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN POINT INTEGER;");
    }

    /**
     * Requires GROUP_ITEM. Existing rows get a NULL CANONICAL_NAME.
     */
    private void migrateTo34(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN CANONICAL_NAME Text;");
    }

    /**
     * Existing users get NULL in this TEXT column.
     */
    private void migrateTo35(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN PROFILE_ATTRIBUTES Text;");
    }

    /**
     * Unlike the other create steps, neither table nor the index uses IF NOT EXISTS. If any of
     * them already exists, execSQL throws, and the whole upgrade rolls back and is retried on the
     * next open.
     */
    private void migrateTo36(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE 'PROFILE_ATTRIBUTE' " +
                "('_id' INTEGER PRIMARY KEY ," +
                "'ATTR_ID' TEXT," +
                "'ATTR_NAME' TEXT," +
                "'ATTR_KEY' TEXT" +
                ");");

        // A non-unique index, so several PROFILE_ATTRIBUTE rows may share an ATTR_KEY.
        db.execSQL("CREATE INDEX IDX_PROFILE_ATTRIBUTE_ATTR_KEY " +
                "ON PROFILE_ATTRIBUTE" +
                " (ATTR_KEY);");

        // Shares ATTR_KEY with PROFILE_ATTRIBUTE, but no constraint or index links the two tables.
        db.execSQL("CREATE TABLE 'PROFILE_ATTRIBUTE_META' " +
                "('_id' INTEGER PRIMARY KEY ," +
                "'ATTR_KEY' TEXT," +
                "'ATTR_TYPE' INTEGER" +
                ");");
    }

    /**
     * Three count columns on GROUP_ITEM. All three are NULL on existing rows until written.
     */
    private void migrateTo37(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN STAT_DAILY_POST INTEGER;");
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN STAT_MEMBER INTEGER;");
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN STAT_COMMENT INTEGER;");
    }

    /**
     * Creates the reply tables, which migrateTo57 drops again. On any file that completes an
     * upgrade to 65, they are therefore absent.
     */
    private void migrateTo38(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'REPLY' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'REPLY_ID' TEXT," +
                "'POST_ID' TEXT," +
                "'PARENT_REPLY_ID' TEXT," +
                "'TITLE' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'URL' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'ANONYMOUS' INTEGER," +
                "'RAW' TEXT," +
                "'RAW_STAT' TEXT," +
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," +
                "'STATUS' INTEGER," +
                "'LOCAL_RAW_PHOTO' TEXT" +
                ");";
        db.execSQL(sql);

        // A non-unique index on REPLY_ID, like the one on POST_ID, so duplicate ids are not
        // rejected.
        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_REPLY_REPLY_ID ON REPLY" +
                " (REPLY_ID);";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'REPLY_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'LIST_KEY' TEXT," +
                "'CREATED_AT' INTEGER," +
                "'NEXT_OFF_SET' TEXT," +
                "'HAS_NEXT' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'REPLY_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'REPLY_DBID' INTEGER," +
                "'LIST_KEY' TEXT," +
                "'REPLY_ID' TEXT," +
                "'UPDATE_TIME' INTEGER," +
                "'CREATED_REPLY' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_REPLY_LIST_ITEM_REPLY_DBID ON REPLY_LIST_ITEM" +
                " (REPLY_DBID);";
        db.execSQL(sql);

        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_REPLY_LIST_ITEM_LIST_KEY ON REPLY_LIST_ITEM" +
                " (LIST_KEY);";
        db.execSQL(sql);

        // By the leading-prefix rule, this index also serves lookups on REPLY_DBID alone.
        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_REPLY_LIST_ITEM_REPLY_DBID_LIST_KEY ON REPLY_LIST_ITEM" +
                " (REPLY_DBID,LIST_KEY);";
        db.execSQL(sql);
    }

    /**
     * Requires GROUP_ITEM. Existing rows get NULL.
     */
    private void migrateTo39(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN STAT_LAST_UPDATE_TIME INTEGER;");
    }

    /**
     * Requires GROUP_ITEM. Existing rows get NULL in this TEXT column.
     */
    private void migrateTo40(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN RAW_SETTINGS TEXT;");
    }

    /**
     * Needs POST_LIST from migrateTo28, GROUP_LIST from migrateTo24 and USER_LIST from
     * migrateTo26. An ALTER on a table that does not exist throws and aborts the upgrade.
     */
    private void migrateTo41(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'POST_LIST' ADD COLUMN UPDATE_TIME INTEGER;");
        db.execSQL("ALTER TABLE 'GROUP_LIST' ADD COLUMN UPDATE_TIME INTEGER;");
        db.execSQL("ALTER TABLE 'USER_LIST' ADD COLUMN UPDATE_TIME INTEGER;");
    }

    /**
     * Adds eleven USER columns in one step. The BOOLEAN columns get numeric affinity. All eleven
     * are NULL for existing users.
     */
    private void migrateTo42(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN UPVOTE INTEGER;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN DOWNVOTE INTEGER;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN BLOCK INTEGER;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN USER_UPVOTED BOOLEAN;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN USER_DOWNVOTED BOOLEAN;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN USER_BLOCKED BOOLEAN;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN USER_STATUS_LAST_UPDATE_TIME INTEGER;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN USER_STAT_LAST_UPDATE_TIME INTEGER;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN LOCAL_USER_STATUS_LAST_UPDATE_TIME INTEGER;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN LOCAL_USER_STAT_LAST_UPDATE_TIME INTEGER;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN MEMBER_CREATED_AT INTEGER;");
    }

    /**
     * Requires USER. BADGES is a single TEXT column per user.
     */
    private void migrateTo43(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN BADGES TEXT;");
    }

    /**
     * The UPDATE_TIME added to POST here is the column that migrateTo58 indexes, so this step must
     * come first.
     */
    private void migrateTo44(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'POST' ADD COLUMN UPDATE_TIME INTEGER;");
        db.execSQL("ALTER TABLE 'POST' ADD COLUMN LOCAL_SCORE_UPDATE_TIME INTEGER;");
    }

    /**
     * Four chat-request columns on USER: two INTEGER and two TEXT. All are NULL for existing
     * users.
     */
    private void migrateTo45(SQLiteDatabase db) {
        db.execSQL(
                "ALTER TABLE 'USER' ADD COLUMN USER_CHAT_REQUEST_RECEIVED INTEGER;");
        db.execSQL(
                "ALTER TABLE 'USER' ADD COLUMN USER_CHAT_REQUEST_SENT INTEGER;");
        db.execSQL(
                "ALTER TABLE 'USER' ADD COLUMN USER_CHAT_REQUEST_MESSAGE TEXT;");
        db.execSQL(
                "ALTER TABLE 'USER' ADD COLUMN USER_CHAT_REQUEST_RESPONSE_MESSAGE TEXT;");
    }

    /**
     * Touches two tables in one step. POST_LIST gets a BOOLEAN column, and USER gets a pending
     * action and its time.
     */
    private void migrateTo46(SQLiteDatabase db) {
        db.execSQL(
                "ALTER TABLE 'POST_LIST' ADD COLUMN DO_FETCH_POSTS_STATUS BOOLEAN;");
        db.execSQL(
                "ALTER TABLE 'USER' ADD COLUMN PENDING_USER_CHAT_REQUEST_ACTION INTEGER;");
        db.execSQL(
                "ALTER TABLE 'USER' ADD COLUMN PENDING_USER_CHAT_REQUEST_ACTION_TIME INTEGER;");
    }

    /**
     * Requires POST_LIST. CHANGE_COUNT starts as NULL on existing lists, not 0.
     */
    private void migrateTo47(SQLiteDatabase db) {
        db.execSQL(
                "ALTER TABLE 'POST_LIST' ADD COLUMN CHANGE_COUNT INTEGER;");
    }

    /**
     * The same COMMENT_URL column is added to both POST and GROUP_ITEM.
     */
    private void migrateTo48(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'POST' ADD COLUMN COMMENT_URL TEXT;");
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN COMMENT_URL TEXT;");
    }

    /**
     * Requires GROUP_ITEM. Existing rows get NULL.
     */
    private void migrateTo49(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN USER_LAST_VISIT_TIME INTEGER;");
    }

    /**
     * Requires GROUP_ITEM. Existing rows get NULL.
     */
    private void migrateTo50(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN USER_BOOKMARK_TIME INTEGER;");
    }

    /**
     * Creates LOCAL_STATUS, which holds one row per user, type and object, with VALUE and
     * UPDATE_TIME.
     */
    private void migrateTo51(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'LOCAL_STATUS' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'USER_ID' TEXT," +
                "'TYPE' INTEGER," +
                "'OBJECT_ID' TEXT," +
                "'META' TEXT," +
                "'VALUE' INTEGER," +
                "'UPDATE_TIME' INTEGER" +
                ");";
        db.execSQL(sql);

        // Rejects a second row with the same non-null USER_ID, TYPE and OBJECT_ID. An insert for
        // an existing triple must update the row or use a conflict clause.
        sql = "CREATE UNIQUE INDEX " +
                "IF NOT EXISTS " +
                "IDX_LOCAL_STATUS_USER_ID_TYPE_OBJECT_ID ON LOCAL_STATUS" +
                " (USER_ID,TYPE,OBJECT_ID);";
        db.execSQL(sql);

        // Same columns in a different order. A filter such as USER_ID = ? AND OBJECT_ID = ?
        // matches this index's leading two columns, which the unique index cannot use past
        // USER_ID.
        sql = "CREATE INDEX " +
                "IF NOT EXISTS " +
                "IDX_LOCAL_STATUS_USER_ID_OBJECT_ID_TYPE ON LOCAL_STATUS" +
                " (USER_ID,OBJECT_ID,TYPE);";
        db.execSQL(sql);
    }

    /**
     * Creates PRODUCT, with one row per SKU, and PENDING_PRODUCT, with one row per account and SKU
     * pair.
     */
    private void migrateTo52(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'PRODUCT' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'SKU' TEXT," +
                "'NAME' TEXT," +
                "'AMOUNT' INTEGER," +
                "'DESCRIPTION' TEXT," +
                "'PRICE_TEXT' TEXT" +
                ");";
        db.execSQL(sql);

        sql = "CREATE UNIQUE INDEX " +
                "IF NOT EXISTS " +
                "IDX_PRODUCT_SKU ON PRODUCT" +
                " (SKU);";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'PENDING_PRODUCT' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'ACCOUNT_ID' INTEGER," +
                "'SKU' TEXT," +
                "'STATUS' INTEGER" +
                ");";
        db.execSQL(sql);

        // Makes the pair unique, not each column. One account can have several pending SKUs, and
        // one SKU can be pending for several accounts.
        sql = "CREATE UNIQUE INDEX " +
                "IF NOT EXISTS " +
                "IDX_PENDING_PRODUCT_ACCOUNT_ID_SKU ON PENDING_PRODUCT" +
                " (ACCOUNT_ID,SKU);";
        db.execSQL(sql);
    }

    /**
     * Requires USER_LIST_ITEM from migrateTo26. META is NULL on existing entries.
     */
    private void migrateTo53(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'USER_LIST_ITEM' ADD COLUMN META TEXT;");
    }

    /**
     * Creates the transaction tables. RECEIVED_AMOUNT and SENT_AMOUNT are REAL, so amounts are
     * stored as floating point.
     */
    private void migrateTo54(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'TRAN' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'UPDATE_TIME' INTEGER," +
                "'CREATED_AT' INTEGER," +
                "'TRAN_ID' TEXT," +
                "'RECEIVED_AMOUNT' REAL," +
                "'SENT_AMOUNT' REAL," +
                "'TYPE' INTEGER," +
                "'STATUS' INTEGER," +
                "'MESSAGE' TEXT," +
                "'SENDER_DBID' INTEGER," +
                "'POST_DBID' INTEGER" +
                ");";
        db.execSQL(sql);

        sql = "CREATE UNIQUE INDEX " +
                "IF NOT EXISTS " +
                "IDX_TRAN_TRAN_ID ON TRAN" +
                " (TRAN_ID);";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'TRAN_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'UPDATE_TIME' INTEGER," +
                "'CREATED_AT' INTEGER," +
                "'LIST_KEY' TEXT," +
                "'NEXT_OFF_SET' TEXT," +
                "'HAS_NEXT' INTEGER" +
                ");";
        db.execSQL(sql);

        // Unlike POST_LIST and GROUP_LIST, TRAN_LIST allows only one row per LIST_KEY.
        sql = "CREATE UNIQUE INDEX " +
                "IF NOT EXISTS " +
                "IDX_TRAN_LIST_LIST_KEY ON TRAN_LIST" +
                " (LIST_KEY);";
        db.execSQL(sql);

        sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'TRAN_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'UPDATE_TIME' INTEGER," +
                "'CREATED_AT' INTEGER," +
                "'LIST_KEY' TEXT," +
                "'TRAN_DBID' INTEGER," +
                "'TRAN_ID' TEXT" +
                ");";
        db.execSQL(sql);

        // A transaction can appear at most once in a given list, but it can appear in several
        // lists.
        sql = "CREATE UNIQUE INDEX " +
                "IF NOT EXISTS " +
                "IDX_TRAN_LIST_ITEM_LIST_KEY_TRAN_DBID ON TRAN_LIST_ITEM" +
                " (LIST_KEY,TRAN_DBID);";
        db.execSQL(sql);
    }

    /**
     * REWARD gets no index, so lookups by NAME or TYPE scan the table.
     */
    private void migrateTo55(SQLiteDatabase db) {
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'REWARD' (" +
                "'_id' INTEGER PRIMARY KEY ," +
                "'UPDATE_TIME' INTEGER," +
                "'CREATED_AT' INTEGER," +
                "'NAME' TEXT," +
                "'AMOUNT' INTEGER," +
                "'TYPE' INTEGER," +
                "'STATUS' INTEGER" +
                ");";
        db.execSQL(sql);
    }

    /**
     * Four follow-related counters and flags on USER. All are NULL for existing users.
     */
    private void migrateTo56(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN FOLLOWER INTEGER;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN FOLLOWING INTEGER;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN USER_FOLLOWING INTEGER;");
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN USER_FOLLOWING_WITH_NOTI INTEGER;");
    }

    /**
     * The three reply tables from migrateTo38 are dropped with no replacement in this step, so any
     * cached replies are discarded. The same step also adds a GROUP_ITEM column.
     */
    private void migrateTo57(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'REPLY'");
        db.execSQL("DROP TABLE IF EXISTS 'REPLY_LIST'");
        db.execSQL("DROP TABLE IF EXISTS 'REPLY_LIST_ITEM'");

        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN USER_REQUIRED_COIN INTEGER;");
    }

    /**
     * The column must be added before the index on it. The POST index relies on the UPDATE_TIME
     * that migrateTo44 added.
     */
    private void migrateTo58(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN UPDATE_TIME INTEGER;");

        String sql = "CREATE INDEX IF NOT EXISTS IDX_USER_UPDATE_TIME ON USER (UPDATE_TIME);";
        db.execSQL(sql);

        sql = "CREATE INDEX IF NOT EXISTS IDX_POST_UPDATE_TIME ON POST (UPDATE_TIME);";
        db.execSQL(sql);
    }

    /**
     * Removes COLOR from migrateTo14 and APP from migrateTo16. IF EXISTS keeps this a no-op if
     * either table is absent.
     */
    private void migrateTo59(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'COLOR';");
        db.execSQL("DROP TABLE IF EXISTS 'APP';");
    }

    /**
     * Requires GROUP_ITEM. The BOOLEAN column is NULL on existing rows.
     */
    private void migrateTo60(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN REMOTE_REMOVE BOOLEAN;");
    }

    /**
     * Requires USER. Existing users get NULL.
     */
    private void migrateTo61(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'USER' ADD COLUMN USER_CHAT_REQUEST_COIN_COST INTEGER;");
    }

    /**
     * VISITED_POST is added to both the list entry and the post itself. Both start as NULL.
     */
    private void migrateTo62(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'POST_LIST_ITEM' ADD COLUMN VISITED_POST BOOLEAN;");
        db.execSQL("ALTER TABLE 'POST' ADD COLUMN VISITED_POST BOOLEAN;");
    }

    /**
     * Three GROUP_ITEM columns, all NULL on existing rows.
     */
    private void migrateTo63(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN IS_FEATURED BOOLEAN;");
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN IS_LOCAL BOOLEAN;");
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN COUNTRY TEXT;");
    }

    /**
     * Touches three tables. The final ALTER needs TRAN from migrateTo54, so this step must stay
     * after it.
     */
    private void migrateTo64(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN USER_SORTING INTEGER;");

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " +
                "'COMMENT_LIST' (" +
                "'_id' INTEGER PRIMARY KEY, " +
                "'COMMENT_ID' INTEGER" +
                ");";
        db.execSQL(sql);

        db.execSQL("ALTER TABLE 'TRAN' ADD COLUMN COMMENT_ID TEXT;");
    }

    /**
     * This is the final step, and its target equals the constructor version 65. IS_LIVE goes on
     * POST and STAT_LIVE_POST goes on GROUP_ITEM, and both start as NULL.
     */
    private void migrateTo65(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'POST' ADD COLUMN IS_LIVE BOOLEAN;");
        db.execSQL("ALTER TABLE 'GROUP_ITEM' ADD COLUMN STAT_LIVE_POST INTEGER;");
    }
}

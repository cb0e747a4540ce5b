/*
 * Stores log breadcrumbs in a greenDAO-backed SQLite table and serves them through a content
 * provider. The authority and the database file name are read from the app's manifest meta-data in
 * onCreate, and every other method depends on the database and session set up there. insert
 * records a message and session id with the current time and an unsent flag, and calls delete to
 * prune old rows if the insert throws. query, on the one registered path, finds the lowest-id row
 * whose named column equals the first argument; if that row is unsent, it returns up to 50 rows of
 * the same session, oldest first. update marks matching rows as sent, and delete removes rows
 * whose id is below that of the 101st-oldest row.
 */
package com.lordelio.android.library.rlogger.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lordelio.android.library.rlogger.model.Breadcrumb;
import com.lordelio.android.library.rlogger.model.BreadcrumbDao;
import com.lordelio.android.library.rlogger.model.DaoMaster;
import com.lordelio.android.library.rlogger.model.DaoSession;

import java.util.List;

import unnamed.BreadcrumbDbHelper;
import de.greenrobot.dao.query.WhereCondition;

public class BreadcrumbContentProvider extends ContentProvider {

    public final static String PATH_LAST_UNSENT_BREADCRUMB = "last-unsent-breadcrumb";
    public final static String PATH_BREADCRUMB_ITEM = "breadcrumb/";

    /**
     * Column names taken from the DAO properties, used both as ContentValues keys in insert and as
     * projection names matched in query.
     */
    public final static String FIELD_MESSAGE = BreadcrumbDao.Properties.Message.columnName;
    public final static String FIELD_SESSION_ID = BreadcrumbDao.Properties.SessionId.columnName;
    public final static String FIELD_TIMESTAMP = BreadcrumbDao.Properties.Timestamp.columnName;
    public final static String FIELD_SENT = BreadcrumbDao.Properties.Sent.columnName;

    /**
     * Stays empty when the package info or its meta-data is unavailable; a missing key instead
     * sets it to null, since Bundle.getString returns null for an absent mapping.
     */
    private String authority = "";
    private String dbFileName;

    private BreadcrumbDbHelper dbHelper;
    private SQLiteDatabase database;
    private DaoSession daoSession;
    private UriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        Context context = getContext();

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                dbFileName = ai.metaData.getString("com.lordelio.android.library.rlogger.db.file");
                authority = ai.metaData.getString("com.lordelio.android.library.rlogger.provider.authorities");

                // The session is built from the writable database, which comes from the helper, so
                // the order helper, database, session is required; the null checks keep any that
                // already exist.
                if (dbHelper == null) {
                    dbHelper = new BreadcrumbDbHelper(context, dbFileName);
                    if (database == null) {
                        database = dbHelper.getWritableDatabase();
                    }
                    if (daoSession == null) {
                        daoSession = new com.lordelio.android.library.rlogger.model.DaoMaster(database).newSession();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // The matcher is built even when setup failed, with only the last-unsent path registered;
        // any other URI gives NO_MATCH, and delete and query then do nothing.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, PATH_LAST_UNSENT_BREADCRUMB, GET_LAST_UNSENT_BREADCRUMB);
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Incoming values and the uri are ignored: matched rows only get Sent set to 1, failures
        // are swallowed, and 0 is returned whatever number of rows changed.
        ContentValues cv = new ContentValues();
        cv.put(BreadcrumbDao.Properties.Sent.columnName, 1);
        try {
            database.update("BREADCRUMB", cv, selection, selectionArgs);
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (uriMatcher.match(uri)) {
            case GET_LAST_UNSENT_BREADCRUMB:
                // Skips the 100 oldest rows by timestamp and takes the next one; with 100 rows or
                // fewer the list is empty and nothing is deleted.
                List<Breadcrumb> list = daoSession.getBreadcrumbDao().queryBuilder()
                        .orderAsc(BreadcrumbDao.Properties.Timestamp) // need it to define the offset
                        .offset(MAX_ITEM_SIZE)
                        .limit(1)
                        .list();
                if (list != null && list.size() > 0) {
                    Breadcrumb bc = list.get(0);
                    // Deletes by id rather than timestamp, removing every row whose id is below
                    // the cutoff row's id. For 150 rows whose ids rise with their timestamps, the
                    // row at offset 100 is the 101st, so the 100 before it go and 50 remain.
                    daoSession.getBreadcrumbDao().queryBuilder()
                            .where(BreadcrumbDao.Properties.Id.lt(bc.getId()))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }
                break;
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The same directory MIME type is returned for any uri, built from the authority and the
        // last-unsent path.
        return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + authority + "." + PATH_LAST_UNSENT_BREADCRUMB;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the message and session id come from the caller; the timestamp and the unsent flag
        // are always set here.
        Breadcrumb bc = new Breadcrumb();
        bc.setMessage(values.getAsString(FIELD_MESSAGE));
        bc.setSessionId(values.getAsString(FIELD_SESSION_ID));
        bc.setTimestamp(System.currentTimeMillis());
        bc.setSent(false);

        try {
            daoSession.insert(bc);
        } catch (Exception e) {
            /*
             * Something is wrong, possibly the item keeps growing, clean up the oldest one
             */
            try {
                // Runs the pruning branch of delete through the registered path, then retries the
                // insert once; a second failure is dropped.
                delete(Uri.parse("content://" + authority + "/" + PATH_LAST_UNSENT_BREADCRUMB), null, null);
                daoSession.insert(bc);
            } catch (Exception e2) {
            }
        }
        return Uri.parse("content://" + authority + "/" + PATH_BREADCRUMB_ITEM + bc.getId());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Columns follow the caller's projection order; a projection name that matches none of the
        // four FIELD_ constants leaves a null in that cell.
        MatrixCursor mc = new MatrixCursor(projection);
        Breadcrumb bc;

        switch (uriMatcher.match(uri)) {
            /*
             * only allow to query the last one at a time
             */
            case GET_LAST_UNSENT_BREADCRUMB:
                // A null argument array becomes one empty string, so the condition then compares
                // the column with empty text.
                if (selectionArgs == null) {
                    selectionArgs = new String[]{""};
                }

                // Selection must be a bare column name of the breadcrumb table, matched ignoring
                // case, because it is concatenated into the SQL condition; anything else,
                // including null, returns an empty cursor.
                if (!isBreadcrumbColumn(selection)) {
                    break;
                }

                String columnValue = "";
                if (selectionArgs.length > 0) {
                    columnValue = selectionArgs[0];
                }

                // Finds the lowest-id row whose column equals the first argument; for example,
                // with FIELD_SESSION_ID as the selection and a session id as the argument, it
                // finds that session's earliest row.
                List<Breadcrumb> list = daoSession.getBreadcrumbDao().queryBuilder()
                        .where(new WhereCondition.StringCondition(selection + " = ?", columnValue))
                        .orderAsc(BreadcrumbDao.Properties.Id)
                        .limit(1)
                        .list();

                if (list.size() > 0) {
                    bc = list.get(0);

                    /*
                     * Query for the last breadcrumbs in the current session id as well
                     */
                    if (!bc.isSent()) {
                        // Rows are returned only when the found row is unsent, and all come from
                        // its session; a sent row yields an empty cursor.
                        String sessionId = bc.getSessionId();

                        // At most the 50 highest ids of that session are read.
                        List<Breadcrumb> logs = daoSession.getBreadcrumbDao().queryBuilder()
                                .where(BreadcrumbDao.Properties.SessionId.eq(sessionId))
                                .orderDesc(BreadcrumbDao.Properties.Id)
                                .limit(50)
                                .list();

                        /*
                         * Return in order of oldest-to-latest order
                         */
                        for (int i = logs.size() - 1; i >= 0; i--) {
                            // Rows are added from the lowest of those ids up to the highest.
                            bc = logs.get(i);

                            Object[] newRaw = new Object[projection.length];
                            int column = 0;
                            for (String c : projection) {
                                if (FIELD_SESSION_ID.equals(c)) {
                                    // Using the found row's session id gives the same value as
                                    // each log's own, since the logs were filtered by it.
                                    newRaw[column] = sessionId;
                                } else if (FIELD_MESSAGE.equals(c)) {
                                    newRaw[column] = bc.getMessage();
                                } else if (FIELD_SENT.equals(c)) {
                                    newRaw[column] = bc.isSent();
                                } else if (FIELD_TIMESTAMP.equals(c)) {
                                    newRaw[column] = bc.getTimestamp();
                                }

                                column++;
                            }
                            mc.addRow(newRaw);
                        }
                    }
                }
                break;
        }

        return mc;
    }


    /**
     * Compares the name with every column the DAO reports, ignoring case; null never matches.
     */
    private boolean isBreadcrumbColumn(String name) {
        if (name == null) {
            return false;
        }
        for (String column : daoSession.getBreadcrumbDao().getAllColumns()) {
            if (column.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Match code returned by the UriMatcher; MAX_ITEM_SIZE is the number of oldest rows delete
     * skips before picking its cutoff row.
     */
    private static final int GET_LAST_UNSENT_BREADCRUMB = 100;
    private static final int MAX_ITEM_SIZE = 100;
}

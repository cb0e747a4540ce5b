/*
 * Creates the SQLite table for breadcrumbs: one row per message, with a session id, a timestamp
 * and a sent flag. Each row gets an auto-incremented _id.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BreadcrumbDbHelper extends SQLiteOpenHelper {

    public BreadcrumbDbHelper(Context context, String databaseName) {
        // Schema version 1. Raising it makes SQLiteOpenHelper call onUpgrade for existing
        // databases.
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createBreadcrumbTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates the table only when the stored version is below 1. Any rows it held
        // are lost.
        if (oldVersion < 1) {
            dropBreadcrumbTable(db);
            createBreadcrumbTable(db);
        }
    }

    private void dropBreadcrumbTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'BREADCRUMB'");
    }

    private void createBreadcrumbTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op when the table is already present, so calling it again
        // is harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'BREADCRUMB' ("
                        + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT "
                        + ",'SESSION_ID' TEXT"
                        + ",'MESSAGE' TEXT"
                        + ",'TIMESTAMP' INTEGER"
                        + ",'SENT' INTEGER"
                        + ");"
        );
    }
}

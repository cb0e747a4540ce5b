/*
 * Tests the breadcrumb content provider through the application's ContentResolver under
 * Robolectric. Rows go in with a session id and a JSON message at the last-unsent URI, and are
 * queried back at that same URI. The query passes a bare column name as the selection and the
 * value in the selection args. The tests check three things: rows are filtered by session, at most
 * the newest fifty come back oldest first, and a selection that is not a column returns nothing.
 */
package com.lordelio.android.library.rlogger.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Breadcrumbs: the provider the manifest declares stores them and hands back a session's
 * unsent ones.
 */
@RunWith(RobolectricTestRunner.class)
public class BreadcrumbContentProviderTest {

    /**
     * The resolver routes to the provider only if this authority matches the one the provider is
     * registered under; insert and query both go through this URI.
     */
    private static final String LAST_UNSENT = "content://com.lordelio.android.chat.rlogger/"
            + BreadcrumbContentProvider.PATH_LAST_UNSENT_BREADCRUMB;

    @Test
    public void storedBreadcrumbsComeBackForTheirSessionOnly() {
        insert("s1", "{\"key\":\"open\"}");
        insert("s1", "{\"key\":\"tap\"}");
        insert("s2", "{\"key\":\"other\"}");

        String[] projection = {BreadcrumbContentProvider.FIELD_SESSION_ID, BreadcrumbContentProvider.FIELD_MESSAGE};
        // The selection is just the column name, not a "column = ?" clause; the provider is
        // expected to pair it with "s1" from the selection args.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(LAST_UNSENT), projection, BreadcrumbContentProvider.FIELD_SESSION_ID,
                new String[]{"s1"}, null);
        // Three rows were stored, but only two belong to s1.
        assertEquals(2, cursor.getCount());
        while (cursor.moveToNext()) {
            assertEquals("s1", cursor.getString(0));
            assertTrue(cursor.getString(1).contains("open") || cursor.getString(1).contains("tap"));
        }
    }

    @Test
    public void aLongSessionGivesItsLatestFiftyOldestFirst() {
        // Fifty-one rows for s3, numbered 1 to 51, one more than the cap the test expects.
        for (int i = 1; i <= 51; i++) {
            insert("s3", "{\"n\":" + i + "}");
        }
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(LAST_UNSENT),
                new String[]{BreadcrumbContentProvider.FIELD_MESSAGE}, BreadcrumbContentProvider.FIELD_SESSION_ID, new String[]{"s3"}, null);
        // With fifty kept, row n=1 is dropped: the first row is n=2 and the last is n=51, so the
        // order is oldest first.
        assertEquals(50, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("{\"n\":2}", cursor.getString(0));
        cursor.moveToLast();
        assertEquals("{\"n\":51}", cursor.getString(0));
    }

    @Test
    public void aSelectionThatIsNoColumnGivesNothing() {
        insert("s1", "{}");
        // This selection names no column, so no rows are expected even though s1 has one stored.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(LAST_UNSENT), new String[]{BreadcrumbContentProvider.FIELD_MESSAGE},
                "1 = 1; DROP TABLE BREADCRUMB", new String[]{"s1"}, null);
        assertEquals(0, cursor.getCount());
    }

    /**
     * Stores one row through the resolver at the same URI the queries read.
     */
    private void insert(String session, String message) {
        ContentValues values = new ContentValues();
        values.put(BreadcrumbContentProvider.FIELD_SESSION_ID, session);
        values.put(BreadcrumbContentProvider.FIELD_MESSAGE, message);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse(LAST_UNSENT), values);
    }
}

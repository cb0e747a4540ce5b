package com.lordelio.android.library.rlogger;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordelio.android.library.rlogger.model.BreadcrumbDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertTrue;

/** Job 67, breadcrumbs: the screens' lifecycle steps are stored through the breadcrumb provider. */
@RunWith(RobolectricTestRunner.class)
public class RLoggerTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void startingAScreenStoresItsBreadcrumbs() throws Exception {
        launch(intentFor(""));
        settle(500);
        // the provider hands out one unsent breadcrumb at a time, and the log pixel may have sent them: read the table
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("rlogger.db");
        runUntil(file::exists); // created by the provider's first write, in the background
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        StringBuilder messages = new StringBuilder();
        for (int i = 0; i < 100 && !messages.toString().contains("onStart"); i++) { // written in the background
            settle(100);
            messages.setLength(0);
            Cursor stored = db.rawQuery("SELECT " + BreadcrumbDao.Properties.Message.columnName + " FROM " + BreadcrumbDao.TABLENAME, null);
            while (stored.moveToNext()) {
                messages.append(stored.getString(0));
            }
            stored.close();
        }
        assertTrue(messages.toString(), messages.toString().contains("onStart") && messages.toString().contains("HomeActivity"));
    }

    /** The log pixel's fixed host reaches the stub through the domain map that the setting mapped_hosts fills. */
    @Test
    public void aStartedAppsLogPixelReachesTheStub() throws Exception {
        launch(intentFor(""));
        settle(500);
        synchronized (RestServer.api()) {
            assertTrue(RestServer.api().logHits.stream().anyMatch(hit -> "com.lordelio.android.chat".equals(hit.get("p"))));
        }
    }
}

package com.lordelio.android.library.rlogger;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordelio.android.library.rlogger.model.BreadcrumbDao;
import com.lordelio.android.library.rlogger.provider.BreadcrumbContentProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;

/** Breadcrumbs: the screens' lifecycle steps are stored through the breadcrumb provider. */
@RunWith(RobolectricTestRunner.class)
public class RLoggerTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void startingAScreenStoresItsBreadcrumbs() throws Exception {
        // The manifest's provider on this Application, as a device installs it at the start: Robolectric makes it at first use, and the logger's
        // breadcrumb thread (RLogger 309, alive across tests) may first use it after the last test's reset, on that test's Application and file
        Robolectric.setupContentProvider(BreadcrumbContentProvider.class);
        launch(intentFor(""));
        // the provider hands out one unsent breadcrumb at a time, and the log pixel may have sent them: read the table
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("rlogger.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        runUntil(() -> { // written in the background
            StringBuilder messages = new StringBuilder();
            try (Cursor stored = db.rawQuery("SELECT " + BreadcrumbDao.Properties.Message.columnName + " FROM " + BreadcrumbDao.TABLENAME, null)) {
                while (stored.moveToNext()) {
                    messages.append(stored.getString(0));
                }
            }
            return messages.toString().contains("onStart") && messages.toString().contains("HomeActivity");
        });
    }

    /** The log pixel's fixed host reaches the stub through the domain map that the setting mapped_hosts fills. */
    @Test
    public void aStartedAppsLogPixelReachesTheStub() throws Exception {
        launch(intentFor(""));
        runUntil(() -> { // sent in the background
            synchronized (RestServer.api()) {
                return RestServer.api().logHits.stream().anyMatch(hit -> "com.lordelio.android.chat".equals(hit.get("p")));
            }
        });
    }
}

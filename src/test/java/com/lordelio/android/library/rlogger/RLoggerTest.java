package com.lordelio.android.library.rlogger;

import android.database.Cursor;
import android.net.Uri;

import com.lordelio.android.library.rlogger.provider.BreadcrumbContentProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;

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
        Cursor unsent = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.lordelio.android.chat.rlogger/" + BreadcrumbContentProvider.PATH_LAST_UNSENT_BREADCRUMB),
                new String[]{BreadcrumbContentProvider.FIELD_MESSAGE}, BreadcrumbContentProvider.FIELD_SENT, new String[]{"0"}, null);
        StringBuilder messages = new StringBuilder();
        while (unsent.moveToNext()) {
            messages.append(unsent.getString(0));
        }
        synchronized (RestServer.api()) {
            messages.append(RestServer.api().logHits); // those the log pixel has sent already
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

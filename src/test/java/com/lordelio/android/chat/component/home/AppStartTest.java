/*
 * Starts the stub REST server once and points the api.base.url property at it, then cold-starts
 * the launcher intent and checks that it lands on the home activity. Its bottom bar and its pager
 * must each hold four entries, and selecting bar position 1 must move the pager to page 1.
 */
package com.lordelio.android.chat.component.home;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.lordelio.android.chat.NineChatApplication;
import com.lordelio.android.chat.R;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The cold start creates the manifest's Application and opens the launcher, the home tab shell. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void launcherOpensHomeWithItsFourTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NineChatApplication);

        Activity activity = launch(intentFor(""));
        // Gives the start 500 ms to settle before any view is read.
        settle(500);

        assertTrue(activity instanceof HomeActivity);
        BottomBar tabs = (BottomBar) activity.findViewById(R.id.bottomBar);
        assertEquals(4, tabs.getTabCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertNotNull(pager.getAdapter());
        // Both counts are 4, so each bar tab has its own pager page.
        assertEquals(4, pager.getAdapter().getCount());

        tabs.selectTabAtPosition(1);
        // Lets the tab switch settle before the pager's page is read.
        settle(200);
        assertEquals(1, pager.getCurrentItem());
    }
}

package com.lordelio.android.chat.component.room;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonParser;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.ShadowNativeMemoryChunk;
import com.lordelio.android.chat.Services;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AppCore;
import unnamed.AuthHelper;
import unnamed.HomePagerAdapter;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Activities tab's sub-tabs, and a new notification counted on the home tab's badge and the Notifications sub-tab's. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeMemoryChunk.class)
public class ActivitiesTabTest {
    private static String base;

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", base = RestServer.start());
    }

    @Test
    public void aNewNotificationShowsOnTheBadges() throws Exception {
        Activity first = launch(intentFor(""));
        new AuthHelper((BaseActivity) first).register("ann@example.org", "secret1", "Ann", null);
        Services.runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        String annId = AppController.getInstance().getSettingsStore().getUserIdOrNull();

        // Bob, on another device, signs up and follows Ann
        String bobToken = new JsonParser().parse(HttpRequest.post(base + "/v1/account/register")
                .form("auth_id", "bob@example.org").form("auth_secret", "secret2").form("fullname", "Bob").body())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("token").get("access_token").getAsString();
        HttpRequest.post(base + "/v1/user/follow").header("X-REQUEST-TOKEN", bobToken).form("id", annId).code();

        // the home screen counts unread notifications each time it comes back to the front
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intentFor("")).setup();
        long end = System.currentTimeMillis() + 60000; // the unread poll starts 200 ms after each resume, and a pause stops it
        while (home.get().mBadgeCount != 1) {
            assertTrue("no badge", System.currentTimeMillis() < end);
            home.pause().resume();
            settle(1000);
        }

        TabLayout tabs = home.get().findViewById(R.id.ac_tab_layout);
        String[] titles = {"Notifications", "Chats", "Requests", "Coins"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        TextView notifTab = (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getChildAt(1);
        assertNotNull(notifTab.getCompoundDrawables()[2]);

        // Ann opens the Activities tab, which reads her notifications, then Chats; back on Notifications
        // well after the last count, its badge still counts nothing unread
        home.get().mBottomBar.getTabAtPosition(HomePagerAdapter.getActivitiesTabIndex()).performClick();
        Services.runUntil(() -> home.get().mBadgeCount == 0 && notifTab.getCompoundDrawables()[2] == null);
        ViewGroup tabViews = (ViewGroup) tabs.getChildAt(0);
        tabViews.getChildAt(1).performClick();
        settle(6000);
        tabViews.getChildAt(0).performClick();
        assertNull(notifTab.getCompoundDrawables()[2]);
    }

    /** A guest's Activities tab shows Log in on its notifications page (under the empty list's label), and the tap opens the login. */
    @Test
    public void aGuestLogsInFromTheTab() throws Exception {
        AppCore.getDefaultInstance().getApiClient().clearSession(); // a fresh install: the session outlives a test
        Activity home = launch(intentFor(""));
        ((BottomBar) home.findViewById(R.id.bottomBar)).getTabAtPosition(HomePagerAdapter.getActivitiesTabIndex()).performClick();
        Services.runUntil(() -> home.findViewById(R.id.ac_viewpager).findViewById(R.id.welcome_login_button) != null);
        View login = home.findViewById(R.id.ac_viewpager).findViewById(R.id.welcome_login_button);
        Services.runUntil(() -> login.isShown() && login.getHeight() > 0);
        login.performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }
}

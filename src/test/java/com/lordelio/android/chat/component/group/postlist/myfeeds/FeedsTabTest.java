package com.lordelio.android.chat.component.group.postlist.myfeeds;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.group.comment.CommentListActivity;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragmentTest;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.component.user.FollowTest;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Feeds tab of the home screen shows the posts the server holds, to a guest at the first start and then to a signed-up user; a row opens its post. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTabTest {
    private static String base, token, group;

    @BeforeClass
    public static void startServers() throws Exception {
        base = RestServer.start();
        System.setProperty("api.base.url", base);
        token = post("account/register", null, "method=email&auth_id=ann@example.com&auth_secret=pw1&fullname=Ann")
                .getAsJsonObject("token").get("access_token").getAsString();
        group = post("group", token, "title=Cat+Lovers&description=All+about+cats")
                .getAsJsonObject("group").get("id").getAsString();
        post("post", token, "group_id=" + group + "&title=Look+at+my+cat&coin=0");
    }

    /** A form posted to the stub server as another user's client would. */
    private static JsonObject post(String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/v1/" + path).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("X-Request-Token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("data");
    }

    /** Calls the listener a downward swipe calls, on each swipe layout on screen. */
    private static void pull(View view) throws Exception {
        if (view instanceof SwipeRefreshLayout && view.isShown()) {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pull(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The home pager's Feeds tab. */
    private static Fragment feedsTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CombinedFeedsFragment) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aGuestAndThenASignedUpUserSeeThePosts() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intentFor("")).setup();
        // the start signs in as a guest first
        runUntil(() -> !TextUtils.isEmpty(AppCore.getDefaultInstance().getApiClient().getAccessToken()));
        ((BottomBar) home.get().findViewById(R.id.bottomBar)).selectTabAtPosition(1);
        Fragment feeds = feedsTab(home.get());
        assertTrue(feeds instanceof GuestCombinedFeedsFragment);
        // fetched once the start's app info has landed, with no pull
        View tab = feeds.getView();
        runUntil(() -> visibleTexts(tab).contains("Look at my cat"));
        // the tabs lie over the list's top spacer: the first post starts just below them
        assertJustBelow(tab.findViewById(R.id.tabs), GroupNotifFragmentTest.find(tab, "Look at my cat"));
        // the row's menu button opens the post
        View row = GroupNotifFragmentTest.find(tab, "Look at my cat");
        while (row.findViewById(R.id.menuButton) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.menuButton).performClick();
        assertEquals(CommentListActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());

        // signing up (SignupFragment → AuthHelper.register), then back on the home screen
        new AuthHelper(home.get()).register("bob@example.com", "pw2", "Bob", null);
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());
        home.pause().stop().start().resume();
        settle(500);
        View signedUp = feedsTab(home.get()).getView();
        assertTrue(feedsTab(home.get()).getClass() == CombinedFeedsFragment.class);
        pull(signedUp);
        runUntil(() -> visibleTexts(signedUp).contains("Look at my cat"));
        // a row's long-pressed menu offers a user who moderates no group no moderation
        View other = GroupNotifFragmentTest.find(signedUp, "Look at my cat");
        while (other.findViewById(R.id.menuButton) == null) {
            other = (View) other.getParent();
        }
        other.findViewById(R.id.menuButton).performLongClick();
        settle(300);
        assertEquals(Arrays.asList("Report post"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }

    /** A second tap on the Feeds tab while it shows reloads its list; a finger held on a row's menu opens only the menu. */
    @Test
    public void aSecondTapOnTheFeedsTabShowsANewPostAndAHeldMenuOpensNoPost() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intentFor("")).setup();
        runUntil(() -> !TextUtils.isEmpty(AppCore.getDefaultInstance().getApiClient().getAccessToken()));
        View feedsButton = ((BottomBar) home.get().findViewById(R.id.bottomBar)).getTabAtPosition(1);
        FollowTest.tap(feedsButton);
        View tab = feedsTab(home.get()).getView();
        runUntil(() -> visibleTexts(tab).contains("Look at my cat"));
        post("post", token, "group_id=" + group + "&title=Another+cat&coin=0");
        FollowTest.tap(feedsButton);
        runUntil(() -> visibleTexts(tab).contains("Another cat"));
        // a finger held on the row's menu button (touched itself: the home pager's scroll to the tab never settles
        // under Robolectric)
        View row = GroupNotifFragmentTest.find(tab, "Another cat");
        while (row.findViewById(R.id.menuButton) == null) {
            row = (View) row.getParent();
        }
        View menu = row.findViewById(R.id.menuButton);
        while (shadowOf(home.get()).getNextStartedActivity() != null) ; // what the start opened before
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, menu.getWidth() / 2f, menu.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, menu.getWidth() / 2f, menu.getHeight() / 2f, 0));
        settle(300);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        home.pause().stop().destroy();
    }

    /** The view starts just below the tabs laid over its list (under their bottom edge, by less than 100 px). */
    public static void assertJustBelow(View tabs, View first) {
        int[] top = new int[2], at = new int[2];
        tabs.getLocationInWindow(top);
        first.getLocationInWindow(at);
        int bottom = top[1] + tabs.getHeight();
        assertTrue(bottom <= at[1] && at[1] < bottom + 100);
    }
}

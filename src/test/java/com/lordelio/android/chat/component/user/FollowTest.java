/*
 * startServers creates a second user once per class and keeps its id, and followersOnServer counts
 * that user's followers on the server. The test registers a user, opens the other user's profile
 * through a profile link, and presses follow with real touch events from tapWithin and tap. It
 * then waits for the server count and the unfollow button, finds the name in the Me tab's
 * Following list, unfollows, and waits for the count to return to zero. Because tap dispatches
 * through the window, a view that is covered or outside the window would not receive the click,
 * unlike with performClick.
 */
package com.lordelio.android.chat.component.user;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.AuthHelper;
import unnamed.TaskServices;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following another user from the profile, the Me tab's Following list showing that user, and unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    private static String other;

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("api.base.url", RestServer.start());
        other = StubCalls.otherUser("Jay");
    }

    private static int followersOnServer() throws Exception {
        // Returns the size of the followers' users array, so 1 after following and 0 after
        // unfollowing.
        return StubCalls.call("user/followers?id=" + other, null, false).getAsJsonArray("users").size();
    }

    /** The profile's header is a row of its list, bound once the profile loads. */
    private static boolean shown(Activity screen, int id) {
        // The null check lets runUntil poll before the row exists, returning false instead of
        // throwing; isShown also needs every ancestor to be visible.
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }

    /** A finger's tap on the middle of the view, which stands whole in the window, finger-sized, before any drag of the header. */
    public static void tapWithin(Activity screen, int id) {
        View view = screen.findViewById(id), window = screen.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float dp = view.getResources().getDisplayMetrics().density;
        // With density 2 the minimum is 80 px each way; a view with top 300 and height 96 passes
        // in a 1920-high window, and the message reports the numbers if it fails.
        assertTrue("within the window: " + at[1] + "+" + view.getHeight() + ", " + view.getWidth() + " wide",
                at[1] >= 0 && at[1] + view.getHeight() <= window.getHeight() && view.getHeight() >= 40 * dp && view.getWidth() >= 40 * dp);
        tap(view);
    }

    /** A finger's touch down and up at the view's centre, dispatched to its window. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a 200 by 96 view at (100, 300) gives x 200 and y 348.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, which the view treats as a
        // tap rather than a drag.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the click posted to the main looper before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followShowsInTheListAndUnfollowUndoesIt() throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        new AuthHelper(home).register("ivy@example.com", "pw7", "Ivy", null);
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());
        // The link's activity only starts the profile, so its recorded next intent is the one
        // launched.
        Activity profile = launch(shadowOf(launch(intentFor("cookie://profile?id=" + other))).getNextStartedActivity());

        runUntil(() -> shown(profile, R.id.follow_user_button));
        // Letting the profile's own request answer first keeps that reply from overwriting the
        // button state after the tap.
        TaskServices.finish(); // the profile's own status request answers, as before a user's tap
        settle(500);
        tapWithin(profile, R.id.follow_user_button);
        // Polls the server, because the follow request completes asynchronously.
        runUntil(() -> followersOnServer() == 1);
        runUntil(() -> shown(profile, R.id.unfollow_user_button));
        // Guards against the button changing while the request reported a failure.
        assertNotEquals("Failed to follow user", ShadowToast.getTextOfLatestToast());

        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(3); // the Me tab's Following
        runUntil(() -> home.findViewById(R.id.me_menu_head_lines).isShown());
        // Empties intents started in the meantime, so the next recorded intent is the Following
        // list.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        home.findViewById(R.id.me_menu_following).performClick();
        Activity list = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        runUntil(() -> visibleTexts(list.getWindow().getDecorView()).contains("jay"));

        // The profile activity is still alive, so its unfollow button can be clicked directly.
        profile.findViewById(R.id.unfollow_user_button).performClick();
        runUntil(() -> followersOnServer() == 0);
    }
}

/*
 * Registers a new user, opens the notification settings screen, clicks one row to turn its switch
 * off, and then checks both the server's stored settings and a freshly opened screen. switchOf
 * finds the toggle inside a row view. onServer reads one setting back over HTTP, using the
 * signed-in session's access token. Both helpers depend on the server whose URL startServers
 * publishes once, before any test runs.
 */
package com.lordelio.android.chat.component.setting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.AppNavigator;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A notification preference switched off is sent to the server and shows off when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    /**
     * Runs once per class, so the server URL is in place before the first activity is launched.
     */
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    /**
     * Depth-first search: a row that is itself a CompoundButton is returned as is, otherwise the
     * first CompoundButton among its descendants in child order, or null if there is none; a leaf
     * that is not a ViewGroup fails the loop condition at once.
     */
    private static CompoundButton switchOf(View row) {
        if (row instanceof CompoundButton) {
            return (CompoundButton) row;
        }
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            CompoundButton found = switchOf(((ViewGroup) row).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * GETs the account settings with the current access token and walks data.settings, returning
     * the value of the first entry whose key matches, or null if none does; for example,
     * data.settings = [{key:"enable_comment_push_noti", value:"true"}] gives "true".
     */
    private static String onServer(String key) throws Exception {
        URLConnection c = new URL(RestServer.baseUrl() + "/v1/account/settings").openConnection();
        c.setRequestProperty("X-Request-Token", AppCore.getDefaultInstance().getApiClient().getAccessToken());
        for (JsonElement s : new Gson().fromJson(new InputStreamReader(c.getInputStream()), JsonObject.class)
                .getAsJsonObject("data").getAsJsonArray("settings")) {
            if (key.equals(s.getAsJsonObject().get("key").getAsString())) {
                return s.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }

    @Test
    public void aSwitchedOffReplyNotificationIsStoredAndReadBack() throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        new AuthHelper(home).register("mia@example.com", "pw9", "Mia", null);
        // Registration is not assumed to finish synchronously, so this polls until the session
        // reports a user.
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());
        AppNavigator nav = new AppNavigator(home);
        nav.openNotificationSettings();
        // Robolectric records started activities instead of running them, so the intent recorded
        // by the navigator is taken and launched here.
        Activity screen = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The switch starts checked, which is what makes the later "false" a real change.
        assertTrue(switchOf(screen.findViewById(72)).isChecked());
        // Polls until the last row's bottom edge fits in the window; for example, top 1700 plus
        // height 120 is 1820, which is at most a 1920 decor view.
        runUntil(() -> {
            ((ScrollView) ((ViewGroup) screen.findViewById(R.id.mainContainer)).getChildAt(0)).fullScroll(View.FOCUS_DOWN);
            View vibration = screen.findViewById(8); // the last row, scrolled into the window
            int[] at = new int[2];
            vibration.getLocationOnScreen(at);
            return vibration.isShown() && at[1] + vibration.getHeight() <= screen.getWindow().getDecorView().getHeight();
        });

        screen.findViewById(72).performClick(); // replies
        // The update reaches the server asynchronously, so its string value is polled.
        runUntil(() -> "false".equals(onServer("enable_comment_reply_push_noti")));
        // The neighbouring setting still reads "true", so the click changed only one key.
        assertTrue("true".equals(onServer("enable_comment_push_noti")));

        // A new activity instance cannot carry the old views' state, so its switch must reflect
        // the stored value.
        nav.openNotificationSettings();
        Activity again = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(switchOf(again.findViewById(72)).isChecked());
        assertTrue(switchOf(again.findViewById(71)).isChecked());
    }
}

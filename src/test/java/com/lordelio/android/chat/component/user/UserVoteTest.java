/*
 * Drives one signed-in user through coining another user. The stub server starts once and a second
 * user is registered on it. The test then signs up through the home screen, opens that user's
 * profile by a link, binds a social login on the server, renews the session and waits for the
 * app's balance. Votes are posted on the event bus, and each outcome is checked in the app's
 * client and, through StubCalls, on the server.
 */
package com.lordelio.android.chat.component.user;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.user.RequestUserVoteEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AppCore;
import unnamed.AuthHelper;
import unnamed.EventBus2;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coining another user from the profile moves the coins on the server and rates the user; more coins than the balance shows the code's snackbar and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class UserVoteTest {
    /**
     * Id of the user being coined, set once before the test runs.
     */
    private static String other;

    @BeforeClass
    public static void startServers() throws Exception {
        // Points the API base at the stub server's address before any screen starts.
        System.setProperty("api.base.url", RestServer.start());
        other = StubCalls.otherUser("Kim");
    }

    private static JsonObject get(String path) throws Exception {
        // A GET signed with the app user's token; the reply's data object.
        return StubCalls.call(path, null, true);
    }

    @Test
    public void aCoinMovesTheBalanceAndTooManyAreRefused() throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        new AuthHelper(home).register("leo@example.com", "pw8", "Leo", null);
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());
        // The link opens a first screen; the activity it starts next is the profile, launched in
        // turn.
        Activity profile = launch(shadowOf(launch(intentFor("cookie://profile?id=" + other))).getNextStartedActivity());
        runUntil(() -> visibleTexts(profile.getWindow().getDecorView()).contains("kim"));
        // coining a user needs a bound social login: Facebook, bound on the server as from another device,
        // then the session renewed
        StubCalls.call("account/login", "method=facebook&auth_secret=fb-leo", true);
        AppController.getInstance().getProfile().refreshSessionForced(true);
        runUntil(() -> AppController.getInstance().getSettingsStore().hasSocialLogin());
        // the balance as the coins page fetches it (TranFragment)
        AppController.getInstance().getProfile().clearScope();
        // The wait expects 10 after the scope is cleared, and the votes below count from that
        // balance.
        runUntil(() -> AppCore.getDefaultInstance().getApiClient().getAvailableBalance() == 10f);

        // the profile's level-up vote (ProfileInfoActionClickListener)
        EventBus2.post(new RequestUserVoteEvent(other, 3));
        runUntil(() -> get("account/users/status?ids=" + other).getAsJsonArray("users").get(0).getAsJsonObject().get("upvote").getAsInt() == 1);
        // 10 minus the 3 coins gives 7, first in the app's balance, then on the server.
        runUntil(() -> AppCore.getDefaultInstance().getApiClient().getAvailableBalance() == 7f);
        assertEquals(7f, get("account/coin/balance").getAsJsonObject("balance").get("available_balance").getAsFloat(), 0f);

        // 8 coins are more than the 7 left, so this vote must be refused.
        EventBus2.post(new RequestUserVoteEvent(other, 8));
        // A fixed wait, since nothing should change for runUntil to wait on.
        settle(1000);
        // The refusal's message, a string resource, must show on the profile's screen.
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).contains(profile.getString(2131296918)));
        // Still 7 on the server, so the refused vote sent nothing.
        assertEquals(7f, get("account/coin/balance").getAsJsonObject("balance").get("available_balance").getAsFloat(), 0f);
    }
}

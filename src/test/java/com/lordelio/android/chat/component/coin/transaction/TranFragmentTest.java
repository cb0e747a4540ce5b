/*
 * Checks that coins sent by a second account reach the app's balance. The second account is
 * registered and sends coins through raw HTTP calls to the stub server, outside the app's own
 * session. The first opening of the coins page collects 5 received coins plus the daily coin. A
 * later send of 3 needs a tap on Collect. The test then checks the page's texts and that the
 * matching notification row opens the sender's profile.
 */
package com.lordelio.android.chat.component.coin.transaction;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragmentTest;
import com.lordelio.android.chat.component.user.FollowTest;
import com.lordelio.android.chat.component.user.ProfileViewActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AppController;
import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Coins another user sent are collected into the balance from the Activities tab's coins page, which lists them. */
@RunWith(RobolectricTestRunner.class)
public class TranFragmentTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void receivedCoinsAreCollectedIntoTheBalance() throws Exception {
        AppCore.getInstance().getTaskController().registerAccount("ann@example.com", "secret1", "Ann", null);
        runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        Map<String, String> form = new HashMap<>();
        form.put("auth_id", "bob@example.com");
        form.put("auth_secret", "secret1");
        // The sender registers directly over HTTP so the app's signed-in session is untouched. The
        // response's data object carries both the token and the user.
        JsonObject signedUp = new JsonParser().parse(HttpRequest.post(RestServer.baseUrl() + "/v1/account/register").form(form).body())
                .getAsJsonObject().getAsJsonObject("data");
        String bob = signedUp.getAsJsonObject("token").get("access_token").getAsString();
        // The recipient is the app's signed-in user, addressed by id.
        String ann = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        // The coins are pending before the home screen opens, so the first visit of the coins page
        // has something to collect.
        sendCoins(bob, ann, 5);

        // The first visit of the coins page collects what was received (its intro), with today's reward (1 coin);
        // later ones wait for a tap on Collect.
        Activity home = launch(intentFor(""));
        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(2);
        // The Activities tab builds its tab layout after selection, so the test polls until it
        // exists before picking tab 3.
        runUntil(() -> home.findViewById(R.id.ac_tab_layout) != null);
        ((TabLayout) home.findViewById(R.id.ac_tab_layout)).getTabAt(3).select();
        AocSettings coins = AppController.getInstance().getAccountStore();
        // 16 is 10 coins at sign-up, plus the 5 received, plus 1 for today's reward.
        runUntil(() -> coins.getAvailableBalance() == 16f);

        sendCoins(bob, ann, 3);
        home.findViewById(R.id.coin_collect_header).performClick();
        // 16 plus the 3 collected by the tap gives 19, and nothing should remain pending.
        runUntil(() -> coins.getAvailableBalance() == 19f);
        assertEquals(0f, coins.getPendingReceivable(), 0f);
        // The open page shows the new transaction, with its amount and sender, and the balance.
        runUntil(() -> visibleTexts(home.getWindow().getDecorView()).containsAll(Arrays.asList("bob sent you 3 coins", "19 cookies collected")));

        // Ann's notifications list shows Bob's coins, and a finger on the row opens his profile
        Activity notes = launch(intentFor(".component.home.HomeActivity").putExtra("tab", "chat").putExtra("activities_tab", "notifications"));
        // The list fills asynchronously, so the test polls until a row with the sender's text is
        // found.
        runUntil(() -> GroupNotifFragmentTest.find(notes.findViewById(2131821121), "bob sent you 3 coins") != null);
        settle(1000);
        // The row is looked up again after the pause rather than reusing the view found by the
        // poll, since the list may rebuild its rows meanwhile.
        FollowTest.tap(GroupNotifFragmentTest.find(notes.findViewById(2131821121), "bob sent you 3 coins"));
        Intent opened = shadowOf(notes).getNextStartedActivity();
        assertEquals(ProfileViewActivity.class.getName(), opened.getComponent().getClassName());
        // The profile must be opened for the sender's user id taken from the registration
        // response.
        assertEquals(signedUp.getAsJsonObject("user").get("id").getAsString(), opened.getStringExtra("user_id"));
    }

    /** Another user's device sends coins over the REST API. */
    private static void sendCoins(String fromToken, String toUserId, int amount) {
        Map<String, String> form = new HashMap<>();
        form.put("user_id", toUserId);
        form.put("amount", String.valueOf(amount));
        // The send must answer 200, so a refused send fails right here instead of as a later
        // timeout while the balance is polled.
        assertEquals(200, HttpRequest.post(RestServer.baseUrl() + "/v1/user/coin/send").header("X-Request-Token", fromToken).form(form).code());
    }
}

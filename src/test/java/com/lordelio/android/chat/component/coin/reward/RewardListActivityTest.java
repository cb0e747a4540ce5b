/*
 * Checks the daily reward flow for a new account. The test opens the reward list before the coins
 * page can claim the reward and waits for "Day 1". It taps Collect, follows the intent back to
 * home and waits for the balance and the coin animation. A second visit must show the list without
 * the Collect header.
 */
package com.lordelio.android.chat.component.coin.reward;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AppController;
import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's reward is listed and claimed, the balance grows and home plays the coin animation; a second visit offers nothing to claim. */
@RunWith(RobolectricTestRunner.class)
public class RewardListActivityTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void todaysRewardIsClaimedOnce() throws Exception {
        AppCore.getInstance().getTaskController().registerAccount("ron@example.com", "secret1", "Ron", null);
        // Registration is asynchronous, so the test waits for the signed-in state before opening a
        // screen that needs the account.
        runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        // Opened as the coins page's reward banner opens it (openRewards), before that page, which would claim the reward itself.
        Activity rewards = launch(intentFor(".component.coin.reward.RewardListActivity"));
        View collect = rewards.findViewById(R.id.coin_collect_header);
        // The list fills from the server after launch, so the test polls until the header is shown
        // and "Day 1" is on screen.
        runUntil(() -> collect.isShown() && visibleTexts(rewards.getWindow().getDecorView()).contains("Day 1"));
        assertEquals(1, java.util.Collections.frequency(visibleTexts(rewards.getWindow().getDecorView()), "Day 1")); // the days to come follow

        collect.performClick();
        // In Robolectric, the click only records the intent it starts, so the test reads that
        // intent back and checks it targets home with an amount of 1.
        Intent back = shadowOf(rewards).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra(HomeActivity.PARAM_COOKIE_AMOUNT, 0));
        assertTrue(rewards.isFinishing());
        AocSettings coins = AppController.getInstance().getAccountStore();
        // The float comparison is exact here because 11 is a whole number that a float stores
        // without rounding.
        runUntil(() -> coins.getAvailableBalance() == 11f); // 10 at sign-up, 1 on the first day
        HomeActivity home = (HomeActivity) launch(back);
        // A non-null particle system on the relaunched home is taken as the sign that the coin
        // animation began.
        runUntil(() -> home.mParticleSystem != null);

        Activity again = launch(intentFor(".component.coin.reward.RewardListActivity"));
        runUntil(() -> visibleTexts(again.getWindow().getDecorView()).contains("Day 1"));
        // On the second visit "Day 1" is still listed, but the Collect header stays hidden because
        // today's reward is already claimed.
        runUntil(() -> !again.findViewById(R.id.coin_collect_header).isShown());
    }
}

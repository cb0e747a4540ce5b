package com.lordelio.android.chat.component.coin.transaction;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonParser;
import com.lordelio.android.chat.R;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AppController;
import unnamed.AppCore;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 48: coins another user sent are collected into the balance from the Activities tab's coins page. */
@RunWith(RobolectricTestRunner.class)
public class TranFragmentTest {
    private static final Map<Class<?>, ServiceController<?>> services = new HashMap<>();

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void receivedCoinsAreCollectedIntoTheBalance() throws Exception {
        AppCore.getInstance().getFileStore().registerAccount("ann@example.com", "secret1", "Ann", null);
        runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        Map<String, String> form = new HashMap<>();
        form.put("auth_id", "bob@example.com");
        form.put("auth_secret", "secret1");
        String bob = new JsonParser().parse(HttpRequest.post(RestServer.baseUrl() + "/v1/account/register").form(form).body())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("token").get("access_token").getAsString();
        String ann = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        sendCoins(bob, ann, 5);

        // The first visit of the coins page collects what was received (its intro); later ones wait for a tap on Collect.
        Activity home = launch(intentFor(""));
        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(2);
        runUntil(() -> home.findViewById(R.id.ac_tab_layout) != null);
        ((TabLayout) home.findViewById(R.id.ac_tab_layout)).getTabAt(3).select();
        AocSettings coins = AppController.getInstance().getAccountStore();
        runUntil(() -> coins.getAvailableBalance() == 15f);

        sendCoins(bob, ann, 3);
        home.findViewById(R.id.coin_collect_header).performClick();
        runUntil(() -> coins.getAvailableBalance() == 18f);
        assertEquals(0f, coins.getPendingReceivable(), 0f);
    }

    /** Another user's device sends coins over the REST API. */
    private static void sendCoins(String fromToken, String toUserId, int amount) {
        Map<String, String> form = new HashMap<>();
        form.put("user_id", toUserId);
        form.put("amount", String.valueOf(amount));
        assertEquals(200, HttpRequest.post(RestServer.baseUrl() + "/v1/user/coin/send").header("X-Request-Token", fromToken).form(form).code());
    }

    /** Runs the services the app starts (as the system would) and the main looper until the condition holds. */
    @SuppressWarnings("unchecked")
    private static void runUntil(Callable<Boolean> done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (intent.getComponent() == null) {
                    continue; // the billing library's bind to the store app, which is not installed here
                }
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                ServiceController<?> service = services.get(type);
                if (service == null) {
                    services.put(type, service = Robolectric.buildService(type, intent).create());
                }
                service.withIntent(intent).startCommand(0, 1);
            }
            settle(50);
        }
    }
}

/*
 * Checks the coin store end to end against stub REST and billing servers. It signs up, opens the
 * product list, and compares the server's balance before and after two taps on the first product.
 * The first tap has no payment behind it and must leave the balance unchanged. The second follows
 * a stub payment whose token the server has been told to accept, and must raise both the app's and
 * the server's balance by 100.
 */
package com.lordelio.android.chat.component.iap;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonParser;
import com.lordelio.android.chat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.billing.StoreBillingService;
import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AppController;
import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertEquals;

/** The coin store lists the products; an unpaid purchase is refused, a paid one is verified by the server and credited. */
@RunWith(RobolectricTestRunner.class)
public class ProductListFragmentTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void onlyAPaidPurchaseIsCredited() throws Exception {
        AppCore.getInstance().getTaskController().registerAccount("pat@example.com", "secret1", "Pat", null);
        runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        // Opened as nav.openCoinStore opens it (its only caller, BuyCoinDialogFragment, is never shown).
        Activity store = launch(intentFor(".ui.screen.ProductListActivity"));
        ViewGroup list = (ViewGroup) store.findViewById(R.id.recycler_view);
        runUntil(() -> list.getChildCount() == 4); // the balance and three products
        AocSettings coins = AppController.getInstance().getAccountStore();

        int before = serverBalance();
        // Child 1 is the first product row, after the balance row at child 0.
        Button buy = (Button) list.getChildAt(1).findViewById(R.id.button);
        buy.performClick();
        // Gives queued work a turn, waits a second for any background reply, then gives it
        // another, so a credit, had one been made, would already show.
        runUntil(() -> true);
        Thread.sleep(1000);
        runUntil(() -> true);
        assertEquals(before, serverBalance());

        // The nanoTime suffix makes the token differ from any used earlier in this process.
        String token = "tok-" + System.nanoTime();
        StoreBillingService.pay("coins_100", token);
        RestServer.api().acceptPurchaseToken(token);
        buy.performClick();
        // Paying for coins_100 must add 100 to the local balance; the server's figure is then
        // checked against the same sum.
        runUntil(() -> coins.getAvailableBalance() == before + 100);
        assertEquals(before + 100, serverBalance());
    }

    private static int serverBalance() {
        // Reads the balance straight from the server with the app's access token, from
        // data.balance.available_balance.
        String body = HttpRequest.get(RestServer.baseUrl() + "/v1/account/coin/balance")
                .header("X-Request-Token", AppController.getInstance().getSettingsStore().getAccessToken()).body();
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("balance").get("available_balance").getAsInt();
    }
}

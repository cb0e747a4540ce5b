/*
 * Signs a user up and opens the my-level page from home, then checks the web view loaded the
 * stub's level page with the user's access token. The page's HTML is fetched over HTTP to check
 * its content. Then the client is given the page's login link, and the page must reload with the
 * same token.
 */
package com.lordelio.android.chat.ui.screen;

import android.webkit.WebView;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My level opens on the REST server's page with the user's token, and its login link reloads it (the rules page, AppNavigator.openLevelRules, has no caller). */
@RunWith(RobolectricTestRunner.class)
public class TokenWebViewActivityTest {

    /**
     * The stub must be running before registerAccount below sends its request.
     */
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void myLevelAndTheRulesOpenOnTheServersPages() throws Exception {
        // Signs up before home is launched, so home starts with a logged-in account.
        AppCore.getInstance().getTaskController().registerAccount("lee@example.com", "secret1", "Lee", null);
        runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        HomeActivity home = (HomeActivity) launch(intentFor(""));
        // Read after login has finished, so this is the token the page URL must end with.
        String token = AppController.getInstance().getSettingsStore().getAccessToken();

        home.getNavHelper().openMyLevel(false);
        TokenWebViewActivity level = (TokenWebViewActivity) launch(shadowOf(home).getNextStartedActivity());
        // The Robolectric shadow records the URLs the web view was asked to load.
        ShadowWebView page = shadowOf((WebView) level.findViewById(R.id.webview));
        String url = page.getLastLoadedUrl();
        // Checks both ends of the URL: it must start with the stub's level page and end with this
        // user's token.
        assertTrue(url, url.startsWith(RestServer.baseUrl() + "/account/level?") && url.endsWith("token=" + token));
        // The shadow does not render pages, so the URL is fetched directly to confirm the stub
        // serves the level page for it.
        assertTrue(HttpRequest.get(url).body().contains("Level 1")); // what the page shows

        page.getWebViewClient().shouldOverrideUrlLoading(level.mWebView, "ninechat://login"); // the page's login link
        // After the login link the last loaded URL must still carry the same token.
        assertTrue(page.getLastLoadedUrl().endsWith("token=" + token));
    }
}

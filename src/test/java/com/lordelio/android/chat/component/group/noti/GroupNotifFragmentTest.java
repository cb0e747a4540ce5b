package com.lordelio.android.chat.component.group.noti;

import android.app.Activity;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonParser;
import com.lordelio.android.chat.Services;
import com.lordelio.android.chat.ShadowNativeMemoryChunk;
import com.lordelio.android.chat.base.BaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertFalse;

/** Job 54: the Activities tab's notifications list shows a signed-in user the notifications the server keeps for her. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeMemoryChunk.class)
public class GroupNotifFragmentTest {
    private static String base;

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", base = RestServer.start());
    }

    @Test
    public void aSignedInUserSeesHerNotifications() throws Exception {
        Activity first = launch(intentFor(""));
        new AuthHelper((BaseActivity) first).register("ann@example.org", "secret1", "Ann", null);
        Services.runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        String annId = AppController.getInstance().getSettingsStore().getUserIdOrNull();

        // Bob, on another device, signs up and follows Ann
        String bobToken = new JsonParser().parse(HttpRequest.post(base + "/v1/account/register")
                .form("auth_id", "bob@example.org").form("auth_secret", "secret2").form("fullname", "Bob").body())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("token").get("access_token").getAsString();
        HttpRequest.post(base + "/v1/user/follow").header("X-REQUEST-TOKEN", bobToken).form("id", annId).code();

        Activity home = launch(intentFor(".component.home.HomeActivity").putExtra("tab", "chat")
                .putExtra("activities_tab", "notifications"));
        Services.runUntil(() -> visibleTexts(home.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("follows you")));
        List<String> texts = visibleTexts(home.getWindow().getDecorView());
        assertFalse(texts.toString(), texts.contains("Log in"));
    }
}

package com.lordelio.android.chat.component.group.postlist.myfeeds;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AppCore;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertTrue;

/** Job 14: after signing up, the Feeds tab of the home screen shows a post of the user's group once pulled to refresh. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTabTest {
    private static String base;

    @BeforeClass
    public static void startServers() {
        base = RestServer.start();
        System.setProperty("api.base.url", base);
    }

    /** A form posted to the stub server as the user's other client would. */
    private static JsonObject post(String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/v1/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("X-Request-Token", token);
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

    @Test
    public void signedUpUserSeesTheGroupsPostAfterAPull() throws Exception {
        Activity home = launch(intentFor(""));
        AocSettings session = AppCore.getDefaultInstance().getApiClient();
        for (int i = 0; i < 200 && TextUtils.isEmpty(session.getAccessToken()); i++) {
            settle(50);
        }
        new AuthHelper((BaseActivity) home).register("ann@example.com", "secret1", "Ann", null);
        for (int i = 0; i < 200 && !session.isLoggedIn(); i++) {
            settle(50);
        }
        String group = post("group", session.getAccessToken(), "title=Cat+Lovers").getAsJsonObject("group").get("id").getAsString();
        post("post", session.getAccessToken(), "group_id=" + group + "&title=My+cat+sleeps&coin=0");

        home = launch(intentFor(""));
        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(1);
        settle(1000);
        Fragment feeds = ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(1);
        assertTrue(feeds instanceof CombinedFeedsFragment);
        pull(feeds.getView());
        for (int i = 0; i < 200 && !visibleTexts(feeds.getView()).contains("My cat sleeps"); i++) {
            settle(50);
        }
        assertTrue(visibleTexts(feeds.getView()).toString(), visibleTexts(feeds.getView()).contains("My cat sleeps"));
    }
}

package com.lordelio.android.chat.component.group;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordelio.android.blitz2.BlitzView;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragmentTest;
import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;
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
import unnamed.AppCore;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the Groups tab of the home screen lists the featured groups the server holds, after a pull to refresh; a tap on one opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeGroupsTabTest {
    private static String base;

    @BeforeClass
    public static void startServers() throws Exception {
        base = RestServer.start();
        System.setProperty("api.base.url", base);
        String token = post("account/register", null, "method=email&auth_id=ann@example.com&auth_secret=pw1&fullname=Ann")
                .getAsJsonObject("token").get("access_token").getAsString();
        post("group", token, "title=Cat+Lovers&description=All+about+cats");
    }

    /** A form posted to the stub server as another user's client would. */
    private static JsonObject post(String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/v1/" + path).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("X-Request-Token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("data");
    }

    @Test
    public void pullToRefreshListsTheServersGroups() throws Exception {
        Activity activity = launch(intentFor(""));
        // the start signs in as a guest first
        for (int i = 0; i < 400 && TextUtils.isEmpty(AppCore.getDefaultInstance().getApiClient().getAccessToken()); i++) {
            settle(50);
        }
        ((BottomBar) activity.findViewById(R.id.bottomBar)).selectTabAtPosition(0);
        settle(500);

        View list = activity.findViewById(R.id.list_view);
        ViewParent parent = ((BlitzView) list).getRecyclerView().getParent();
        while (!(parent instanceof SwipeRefreshLayout)) {
            parent = parent.getParent();
        }
        // the listener a downward swipe calls
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        for (int i = 0; i < 400 && !visibleTexts(list).contains("Cat Lovers"); i++) {
            if (i % 100 == 0) { // pulled again after 5 s, as a user would on a slow network
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(parent)).onRefresh();
            }
            settle(50);
        }
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("Cat Lovers"));

        // a tap on the group's row opens the group
        View row = GroupNotifFragmentTest.find(list, "Cat Lovers");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals(CombinedGroupPostListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.lordelio.android.chat.component.group;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.auth.LoginTest;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragmentTest;
import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;
import com.lordelio.android.chat.component.search.CombinedSearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** At the first start the home screen's Groups tab lists the featured groups the server holds; a tap on one opens it, and the row below them and the toolbar's search field the search. */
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
    public void theFirstStartListsTheServersGroupsAndATapOpensOne() throws Exception {
        // a guest lands on the Groups tab, which fetches once the start's app info has landed
        Activity activity = launch(intentFor(""));
        View list = activity.findViewById(R.id.list_view);
        runUntil(() -> visibleTexts(list).contains("Cat Lovers"));

        // the row shows the group's name above its daily posts, beside its cover, not drawn over by them
        View row = GroupNotifFragmentTest.find(list, "Cat Lovers");
        View posts = GroupNotifFragmentTest.find(list, "No posts today");
        assertTrue(row.getBottom() <= posts.getTop() && row.getLeft() >= ((View) row.getParent()).findViewById(R.id.cover_image).getRight());

        // a tap on the group's row opens the group
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals(CombinedGroupPostListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the row below the groups opens the search on its groups page
        View search = GroupNotifFragmentTest.find(list, "Search groups");
        ((View) search.getParent()).performClick();
        assertEquals(CombinedSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // and so does the toolbar's search field
        activity.findViewById(R.id.search_src_text).performClick();
        assertEquals(CombinedSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A signed-in user's Groups tab opens with the recommended section, its title above her own groups. */
    @Test
    public void aSignedInUserSeesTheRecommendedSection() throws Exception {
        LoginTest.signedUpHere("bea@example.com");
        AocSettings session = AppCore.getDefaultInstance().getApiClient();
        post("group", session.getAccessToken(), "title=Bird+Watchers&description=Birds"); // a group of her own
        View list = launch(intentFor("")).findViewById(R.id.list_view);
        runUntil(() -> visibleTexts(list).contains("Cat Lovers"));
        assertEquals("[Recommended, Bird Watchers]", visibleTexts(list).subList(0, 2).toString());
        session.clearSession(); // the other test starts as a guest
    }
}

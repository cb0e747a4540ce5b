package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ListView;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AppCore;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;

/** Job 38: a post's comments are read from the comment server. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
    static String base;

    @BeforeClass
    public static void startServers() {
        base = RestServer.start();
        System.setProperty("api.base.url", base);
    }

    /** A request to the stub server as the user's other client would send it. */
    static JsonObject call(String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Request-Token", token);
        if (!form.isEmpty()) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Signs up, makes a group and a post with two comments, the older one liked; returns the post id. */
    static String postWithComments(Activity home) throws Exception {
        AocSettings session = AppCore.getDefaultInstance().getApiClient();
        runUntil(() -> !TextUtils.isEmpty(session.getAccessToken()));
        new AuthHelper((BaseActivity) home).register("ann@example.com", "secret1", "Ann", null);
        runUntil(session::isLoggedIn);
        String token = session.getAccessToken();
        String group = call("POST", "/v1/group", token, "title=Cat+Lovers").getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
        String post = call("POST", "/v1/post", token, "group_id=" + group + "&title=My+cat+sleeps&coin=0")
                .getAsJsonObject("data").getAsJsonObject("post").get("id").getAsString();
        String first = call("POST", "/v1/comment-sys/comment", token, "url=" + base + "/p/" + post + "&text=First+words")
                .getAsJsonObject("data").getAsJsonObject("comment_system").getAsJsonObject("payload").getAsJsonObject("comment").get("id").getAsString();
        call("POST", "/v1/comment-sys/comment", token, "url=" + base + "/p/" + post + "&text=Second+words");
        call("GET", "/v1/like.json?commentId=" + first + "&value=1&auth=" + session.getCommentToken(), token, "");
        return post;
    }

    static AbstractCommentSystemListingFragment listing(Activity a) {
        return (AbstractCommentSystemListingFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The texts of the list scrolled to the row at position (0 is the post, its comments follow). */
    static List<String> rowTexts(Activity a, int position) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.list_view);
        list.setSelection(position);
        settle(200);
        return visibleTexts(list);
    }

    @Test
    public void thePostsCommentsShowHotFirst() throws Exception {
        String post = postWithComments(launch(intentFor("")));
        Activity a = launch(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post));
        runUntil(() -> listing(a) != null && AbstractCommentSystemListingFragment.commentsOf(listing(a)).size() == 2);
        assertEquals("First words", rowTexts(a, 1).get(0));
        assertEquals("Second words", rowTexts(a, 2).get(0));
    }
}

package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragmentTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AocSettings;
import unnamed.AppCore;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.Services.runQueuedTasks;
import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.Services.uncaught;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's screen; and the steps the vote, menu and coin tests share. */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    /** The next intent the app started for the screen, passing over the others (the sign-up's own); null if none. */
    static Intent startedOrNull(Activity any, Class<? extends Activity> screen) {
        for (Intent next = shadowOf(any).getNextStartedActivity(); next != null; next = shadowOf(any).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    public static Intent started(Activity any, Class<? extends Activity> screen) {
        Intent next = startedOrNull(any, screen);
        assertNotNull(screen.getName() + " not started", next);
        return next;
    }

    /** Under the post, its screen shows another post of its group (a tap opens it), then the post's comments. */
    @Test
    public void aPostLinkShowsThePostAboveItsComments() throws Exception {
        List<Throwable> uncaught = uncaught();
        Activity home = launch(intentFor(""));
        String post = CommentJobsTest.postWithComments(home);
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        String group = CommentJobsTest.call("GET", "/v1/post?ids=" + post, token, "").getAsJsonObject("data").getAsJsonArray("posts").get(0)
                .getAsJsonObject().getAsJsonArray("groups").get(0).getAsJsonObject().get("id").getAsString();
        String other = CommentJobsTest.call("POST", "/v1/post", token, "group_id=" + group + "&title=My+dog+barks&coin=0")
                .getAsJsonObject("data").getAsJsonObject("post").get("id").getAsString();
        launch(intentFor("cookie://post?id=" + post));
        Activity a = launch(started(home, CommentListActivity.class));
        runUntil(() -> a.findViewById(R.id.list_view) != null && visibleTexts(a.findViewById(R.id.list_view)).contains("My cat sleeps")
                && visibleTexts(a.findViewById(R.id.list_view)).contains("More posts")
                && AbstractCommentSystemListingFragment.commentsOf(CommentJobsTest.listing(a)).size() == 2);
        assertTrue(a.findViewById(R.id.list_view).getHeight() > a.findViewById(R.id.comment_inline_composer).getHeight());
        ListView list = (ListView) a.findViewById(R.id.list_view);
        assertTrue(list.getChildAt(0).getHeight() < list.getHeight()); // the post's row leaves room for its comments
        assertTrue(CommentJobsTest.rowTexts(a, 3).contains("First words"));
        assertTrue(CommentJobsTest.rowTexts(a, 1).contains("More posts") && CommentJobsTest.rowTexts(a, 2).contains("My dog barks"));
        View row = GroupNotifFragmentTest.find(list, "My dog barks");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the guard against opening two posts at once
        row.performClick();
        assertEquals(other, started(a, CommentListActivity.class).getStringExtra("post_id"));
        runQueuedTasks();
        assertEquals(Collections.emptyList(), uncaught);
    }

    /** The post's counts as its author's other client reads them from the server. */
    public static JsonObject stored(String post) throws Exception {
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        return CommentJobsTest.call("GET", "/v1/post?ids=" + post, token, "").getAsJsonObject("data").getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonObject("stat");
    }

    /** Opens the post's screen as the group list does and waits for the post. */
    static CommentListActivity postScreen(String post) throws Exception {
        CommentListActivity a = (CommentListActivity) launch(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post));
        runUntil(() -> a.mPostModule.getPost() != null);
        return a;
    }

    /** A new group of the token's user with one post in it; returns the post id. */
    static String newPost(String token, String title) throws Exception {
        String group = CommentJobsTest.call("POST", "/v1/group", token, "title=Pets").getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
        return CommentJobsTest.call("POST", "/v1/post", token, "group_id=" + group + "&title=" + title + "&coin=0")
                .getAsJsonObject("data").getAsJsonObject("post").get("id").getAsString();
    }

    public static String bobsPost() throws Exception {
        return bobsPost("My+dog+runs");
    }

    /** Bob, signed up on his own client, posts in a group of his; returns the post id. */
    static String bobsPost(String title) throws Exception {
        String guest = CommentJobsTest.call("POST", "/v1/account/authenticate", "", "method=guest").getAsJsonObject("data").getAsJsonObject("token").get("access_token").getAsString();
        String token = CommentJobsTest.call("POST", "/v1/account/register", guest, "method=facebook&auth_secret=bob-fb&fullname=Bob")
                .getAsJsonObject("data").getAsJsonObject("token").get("access_token").getAsString();
        return newPost(token, title);
    }

    /** Signs in with Facebook, as the SDK's sign-in hands on its token (coins and posts from home need a social login). */
    static AocSettings signInWithFacebook(Activity home) throws Exception {
        AocSettings session = AppCore.getDefaultInstance().getApiClient();
        runUntil(() -> !TextUtils.isEmpty(session.getAccessToken()));
        new AuthHelper((BaseActivity) home).loginFacebook("ann-fb", null, System.currentTimeMillis() + 3600000);
        runUntil(session::isLoggedIn);
        return session;
    }

    /** The signed-in user's available coins on the server. */
    static float balance() throws Exception {
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        return CommentJobsTest.call("GET", "/v1/account/coin/balance", token, "").getAsJsonObject("data").getAsJsonObject("balance").get("available_balance").getAsFloat();
    }

    /** Taps the coin view of the post above the comments. */
    static void sendCoin(CommentListActivity a) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.list_view);
        runUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.cookieText) != null);
        list.getChildAt(0).findViewById(R.id.cookieText).performClick();
        settle(1500);
    }

}

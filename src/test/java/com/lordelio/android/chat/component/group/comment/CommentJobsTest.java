/*
 * Drives the post comment screen against a stub REST server, with every request stubbed and no
 * real network. startServers starts the server once per class and points the app at it through a
 * system property. The test seeds a post with two comments over plain HTTP through call and
 * postWithComments. It then opens CommentListActivity and checks the default order, a re-sort
 * through the sort dialog, a comment pushed live from a second account, a re-sort back to hot, and
 * that the live service stops when the screen is left. The static helpers are reused by the other
 * test classes in this package.
 */
package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevo.android.comments.live.CommentWebSocketService;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AppCore;
import unnamed.AuthHelper;
import unnamed.CommentWrapperList;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.controllerOf;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's comments are read from the comment server, in the order the sort menus pick, and another user's new comment comes live. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
    /**
     * The stub server's base URL, used by call and by the tests to build comment thread URLs; it
     * is null until startServers has run.
     */
    static String base;

    @BeforeClass
    public static void startServers() {
        base = RestServer.start();
        // Set right after the server starts and before any activity launches, so the app under
        // test reads the stub's address instead of a real one.
        System.setProperty("api.base.url", base);
    }

    /** A request to the stub server as the user's other client would send it. */
    static JsonObject call(String method, String path, String token, String form) throws Exception {
        // The path is appended to base as it stands, so it must start with "/" and already carry
        // any query string.
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Request-Token", token);
        // An empty form means no body, which is how GET calls are made. With output enabled,
        // HttpURLConnection would send a GET as a POST.
        if (!form.isEmpty()) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, so a refused request fails the test as an
        // exception rather than returning an error body. The reply must be a JSON object.
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Signs in (Facebook), makes a group and a post with two comments, the older one liked; returns the post id. */
    static String postWithComments(Activity home) throws Exception {
        AocSettings session = AppCore.getDefaultInstance().getApiClient();
        // Waits for the app's first session token before the social login, so the login has a
        // session to upgrade.
        runUntil(() -> !TextUtils.isEmpty(session.getAccessToken()));
        new AuthHelper((BaseActivity) home).loginFacebook("ann-facebook-token", null, 0); // votes ask for a social login
        runUntil(session::isLoggedIn);
        // Read after the login, so the group, post and comments below belong to the signed-in
        // user.
        String token = session.getAccessToken();
        String group = call("POST", "/v1/group", token, "title=Cat+Lovers").getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
        String post = call("POST", "/v1/post", token, "group_id=" + group + "&title=My+cat+sleeps&coin=0")
                .getAsJsonObject("data").getAsJsonObject("post").get("id").getAsString();
        // The comment thread is keyed by base + "/p/" + post. The first comment's id is taken from
        // the nested reply because the like below needs it.
        String first = call("POST", "/v1/comment-sys/comment", token, "url=" + base + "/p/" + post + "&text=First+words")
                .getAsJsonObject("data").getAsJsonObject("comment_system").getAsJsonObject("payload").getAsJsonObject("comment").get("commentId").getAsString();
        call("POST", "/v1/comment-sys/comment", token, "url=" + base + "/p/" + post + "&text=Second+words");
        // Liking the older comment with value=1 makes it rank first under the hot order even
        // though it is not the newest.
        call("GET", "/v1/like.json?commentId=" + first + "&value=1&auth=" + session.getCommentToken(), token, "");
        return post;
    }

    static AbstractCommentSystemListingFragment listing(Activity a) {
        // Returns null until the activity has attached its fragment, which is why callers check
        // listing(a) != null in their wait conditions first.
        return (AbstractCommentSystemListingFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The comment ids of the listing's rows, in their order (a pending row's is null). */
    public static List<String> commentIds(Activity a) {
        CommentWrapperList<?> rows = AbstractCommentSystemListingFragment.commentsOf(listing(a));
        List<String> ids = new ArrayList<>();
        // Reads the rows by index, and each item is cast to CommentWrapper. A row still waiting
        // for the server has a null id.
        for (int i = 0; i < rows.size(); i++) {
            ids.add(((CommentWrapper) rows.getItem(i)).getCommentId());
        }
        return ids;
    }

    /** The texts of the row at position (0 is the post, its comments follow), the list scrolled to it. */
    static List<String> rowTexts(Activity a, int position) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // ListView only creates children for visible rows, so the list scrolls to the row first
        // and then takes the child offset by the first visible position (position 3 with first
        // visible 2 is child 1).
        list.setSelection(position);
        settle(200);
        return visibleTexts(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    @Test
    public void thePostsCommentsShowHotFirstOrAsSorted() throws Exception {
        String post = postWithComments(launch(intentFor("")));
        Activity a = launch(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post));
        // Two rows means both seeded comments have loaded; the assertions below would otherwise
        // read an empty list.
        runUntil(() -> listing(a) != null && AbstractCommentSystemListingFragment.commentsOf(listing(a)).size() == 2);
        // Position 1 is the first comment under the post row: the liked one, under the default hot
        // order.
        assertTrue(rowTexts(a, 1).contains("First words"));
        ListView list = (ListView) a.findViewById(R.id.list_view); // the first comment's row shows whole, its controls with a height, the second's words below it
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        // The row's top and bottom must both lie inside the list, so the first comment is not
        // clipped.
        assertTrue("first row", row.getTop() >= 0 && row.getBottom() <= list.getHeight());
        for (int id : new int[] {R.id.likeBtn, R.id.dislikeBtn, R.id.replyBtnV4, R.id.moreBtn}) {
            assertTrue("control", row.findViewById(id).isShown() && row.findViewById(id).getHeight() > 0 && row.findViewById(id).getWidth() > 0);
        }
        View words = list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.content);
        int[] at = new int[2], top = new int[2];
        words.getLocationInWindow(at);
        list.getLocationInWindow(top);
        // Both points are in window coordinates, so the second comment's text must end above the
        // list's bottom edge to be visible.
        assertTrue("second comment's words", at[1] + words.getHeight() <= top[1] + list.getHeight());
        assertTrue(rowTexts(a, 2).contains("Second words"));

        // hot keeps the default order, for example [first, second], so the expected re-sorted and
        // restored orders can be built from it.
        List<String> hot = commentIds(a); // the sort dialog, then the sort menu's items, reorder the open listing
        shadowOf(a).clickMenuItem(R.id.action_comment_sort); // the sort dialog: pick "time", OK
        settle(200);
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the dialog's second choice. The wait below expects it to set order 2 and
        // reverse the two ids to [second, first].
        sort.getListView().performItemClick(null, 1, 1);
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> listing(a).getOrder() == 2 && commentIds(a).equals(Arrays.asList(hot.get(1), hot.get(0))));
        assertTrue(rowTexts(a, 1).contains("Second words"));

        // Waits until the stub server counts a live listener on this post, so the new comment is
        // pushed to the open screen rather than sent before anyone listens.
        runUntil(() -> RestServer.api().liveListeners(post) > 0); // the listing's live socket opens 5 s after it shows; then Bob, elsewhere, comments
        // Registering with an empty token creates a second account. Its access token posts the
        // live comment as someone other than the signed-in user.
        String bob = call("POST", "/v1/account/register", "", "auth_id=bob%40example.com&auth_secret=secret2&fullname=Bob")
                .getAsJsonObject("data").getAsJsonObject("token").get("access_token").getAsString();
        String live = call("POST", "/v1/comment-sys/comment", bob, "url=" + base + "/p/" + post + "&text=Live+words")
                .getAsJsonObject("data").getAsJsonObject("comment_system").getAsJsonObject("payload").getAsJsonObject("comment").get("commentId").getAsString();
        TextView banner = (TextView) a.findViewById(R.id.status_text);
        // The live comment is not inserted on arrival; the status banner shows first, and its
        // click loads it.
        runUntil(() -> banner.getVisibility() == View.VISIBLE); // "1 new comment", which a tap loads
        banner.performClick();
        runUntil(() -> commentIds(a).contains(live));

        shadowOf(a).clickMenuItem(R.id.action_comment_sort_hot);
        // Back to order 1: three rows, and the liked comment leads again.
        runUntil(() -> listing(a).getOrder() == 1 && commentIds(a).size() == 3 && commentIds(a).get(0).equals(hot.get(0)));

        a.onBackPressed(); // leaving the post stops its live socket's service
        controllerOf(a).pause().stop();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        // getNextStoppedService returns null when no service stopped. The null is compared rather
        // than dereferenced, so that case fails the assertion instead of throwing.
        assertEquals(CommentWebSocketService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
    }
}

package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.external.RoomChooserActivity;
import unnamed.ActionItemResources;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RestServer;
import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 31 to 34 and 37: a post's screen and what a user does on it. */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    /** The next intent the app started for the screen, passing over the others (the sign-up's own). */
    static Intent started(Activity any, Class<? extends Activity> screen) {
        for (Intent next = shadowOf(any).getNextStartedActivity(); next != null; next = shadowOf(any).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getName() + " not started");
    }

    @Test
    public void aPostLinkShowsThePostAboveItsComments() throws Exception {
        Activity home = launch(intentFor(""));
        String post = CommentJobsTest.postWithComments(home);
        launch(intentFor("cookie://post?id=" + post));
        Activity a = launch(started(home, CommentListActivity.class));
        runUntil(() -> visibleTexts(a.findViewById(R.id.list_view)).contains("My cat sleeps")
                && AbstractCommentSystemListingFragment.commentsOf(CommentJobsTest.listing(a)).size() == 2);
        assertTrue(a.findViewById(R.id.list_view).getHeight() > a.findViewById(R.id.comment_inline_composer).getHeight());
        assertEquals("First words", CommentJobsTest.rowTexts(a, 1).get(0));
    }

    /** The post's counts as its author's other client reads them from the server. */
    static JsonObject stored(String post) throws Exception {
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        return CommentJobsTest.call("GET", "/v1/post?ids=" + post, token, "").getAsJsonObject("data").getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonObject("stat");
    }

    /** Opens the post's screen as the group list does and waits for the post. */
    static CommentListActivity postScreen(String post) throws Exception {
        CommentListActivity a = (CommentListActivity) launch(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post));
        runUntil(() -> a.mPostModule.getPost() != null);
        return a;
    }

    @Test
    public void anUpvoteOnThePostScreenStaysAfterARefresh() throws Exception {
        String post = CommentJobsTest.postWithComments(launch(intentFor("")));
        CommentListActivity a = postScreen(post);
        shadowOf(a).clickMenuItem(R.id.action_upvote);
        runUntil(() -> stored(post).get("user_score").getAsInt() == 1);
        assertEquals(1, stored(post).get("score").getAsInt());
        a.finish();
        CommentListActivity again = postScreen(post);
        assertEquals(1, again.mPostModule.getPost().getUserScore());
    }

    /** Bob, signed up on his own client, posts in a group of his; returns the post id. */
    static String bobsPost() throws Exception {
        String guest = CommentJobsTest.call("POST", "/v1/account/authenticate", "", "method=guest").getAsJsonObject("data").getAsJsonObject("token").get("access_token").getAsString();
        String token = CommentJobsTest.call("POST", "/v1/account/register", guest, "method=facebook&auth_secret=bob-fb&fullname=Bob")
                .getAsJsonObject("data").getAsJsonObject("token").get("access_token").getAsString();
        String group = CommentJobsTest.call("POST", "/v1/group", token, "title=Dogs").getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
        return CommentJobsTest.call("POST", "/v1/post", token, "group_id=" + group + "&title=My+dog+runs&coin=0")
                .getAsJsonObject("data").getAsJsonObject("post").get("id").getAsString();
    }

    @Test
    public void theMenuReportsAnotherUsersPostWithAReasonAndDeletesOnesOwn() throws Exception {
        String own = CommentJobsTest.postWithComments(launch(intentFor("")));
        String bobs = bobsPost();
        CommentListActivity a = postScreen(own);
        shadowOf(a).clickMenuItem(R.id.action_report);
        settle(300);
        assertEquals("You can't report your own post", ShadowToast.getTextOfLatestToast());

        CommentListActivity b = postScreen(bobs);
        shadowOf(b).clickMenuItem(R.id.action_report);
        settle(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        runUntil(() -> b.getString(2131297267).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(b).clickMenuItem(R.id.action_favorite);
        settle(300);
        DialogFragment share = (DialogFragment) b.getSupportFragmentManager().findFragmentByTag("share-post");
        GridView grid = (GridView) share.getDialog().findViewById(ActionItemResources.ActionItemIds.grid);
        runUntil(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid, 0, 0);
        assertEquals(CommentJobsTest.base + "/p/" + bobs, started(b, RoomChooserActivity.class).getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(a).clickMenuItem(R.id.action_delete);
        settle(300);
        DialogFragment confirm = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("delete post dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> CommentJobsTest.call("GET", "/v1/post?ids=" + own, "", "").getAsJsonObject("data").getAsJsonArray("posts").size() == 0);
    }
}

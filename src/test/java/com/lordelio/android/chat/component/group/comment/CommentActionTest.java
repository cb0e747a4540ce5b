/*
 * Drives the comment listing through the writer's own like, its taking back, and a delete, and
 * checks each step against the comment server rather than only the screen. The rowButton helper
 * scrolls the list so that a comment's row is laid out, then finds the button tagged with that
 * comment's index. The likes helper reads one comment's stored count, and dialog reaches a
 * DialogFragment's dialog by its tag. A second account's like, sent straight to the server, shows
 * that a reopened listing takes the server's count.
 */
package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.support.v4.app.DialogFragment;

import com.google.gson.JsonElement;
import com.lordelio.android.chat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Collections;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.call;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.commentIds;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.listing;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.postWithComments;
import static org.junit.Assert.assertTrue;

/** The writer's like and its taking back reach the comment server, and a reopened listing counts the like once; a delete picked in the row's menu and confirmed drops the comment there and from the open listing. */
@RunWith(RobolectricTestRunner.class)
public class CommentActionTest {

    /**
     * Runs once for the class and reuses CommentJobsTest's server setup, so the helpers imported
     * from there work here.
     */
    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    private static AlertDialog dialog(Activity a, String tag) {
        // The fragment is looked up in the listing's child fragment manager; a missing tag ends in
        // a NullPointerException at the cast result.
        return (AlertDialog) ((DialogFragment) listing(a).getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The row's button of this id for the comment at index (the list scrolled to it). */
    static View rowButton(Activity a, int id, int index) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // Position 0 holds the post, so the comment at index sits at index + 1; selecting it
        // brings its row among the laid-out children.
        list.setSelection(index + 1); // the post comes first
        settle(200);
        // Only laid-out children are searched, and a row counts only if its button's tag is the
        // Integer index, so a recycled row showing another comment is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(id);
            if (button != null && Integer.valueOf(index).equals(button.getTag())) {
                return button;
            }
        }
        throw new AssertionError("no row " + index);
    }

    private static int likes(String post, String comment) throws Exception {
        // Comments are keyed by the post's page URL with a #comments suffix, encoded to travel as
        // one query parameter.
        String url = URLEncoder.encode(CommentJobsTest.base + "/p/" + post + "#comments", "UTF-8");
        for (JsonElement c : call("GET", "/v1/comments.json?order=2&url=" + url, "", "").getAsJsonObject("payload").getAsJsonArray("comments")) {
            if (comment.equals(c.getAsJsonObject().get("commentId").getAsString())) {
                return c.getAsJsonObject().get("likeCount").getAsInt();
            }
        }
        // The delete check waits on this value.
        return -1; // no longer stored
    }

    @Test
    public void theWriterVotesAndDeletesComments() throws Exception {
        String post = postWithComments(launch(intentFor("")));
        Activity a = launch(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post));
        // Both the listing fragment and its two comments must be present before indexes are read.
        runUntil(() -> listing(a) != null && commentIds(a).size() == 2);
        String liked = commentIds(a).get(0);
        String second = commentIds(a).get(1);
        // Index 1 is the second comment, the one tracked as second.
        rowButton(a, R.id.likeBtn, 1).performClick(); // a like
        runUntil(() -> likes(post, second) == 1);
        // The redrawn button's drawable state must include state_highlighted.
        assertTrue(StateSet.stateSetMatches(new int[]{R.attr.state_highlighted}, ((ImageButton) rowButton(a, R.id.likeBtn, 1)).getDrawable().getState())); // drawn liked
        // Bob's comment_auth is taken from data.extra of the registration reply and used below as
        // his credential.
        String bob = call("POST", "/v1/account/register", "", "auth_id=bob%40example.com&auth_secret=secret2&fullname=Bob")
                .getAsJsonObject("data").getAsJsonObject("extra").get("comment_auth").getAsString();
        // Bob's like bypasses the app, so only a freshly loaded listing can show it.
        call("GET", "/v1/like.json?commentId=" + second + "&value=1&auth=" + bob, "", ""); // Bob, elsewhere, likes it too
        Activity again = launch(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post));
        runUntil(() -> listing(again) != null && commentIds(again).size() == 2);
        // Two points are the writer's like plus Bob's, read from the reopened screen's first
        // comment row.
        runUntil(() -> CommentJobsTest.rowTexts(again, 1).contains("2 points")); // reopened: the server's count, the writer's like in it
        // A second tap on the first screen takes the like back; the server then keeps only Bob's,
        // so the count falls from 2 to 1.
        rowButton(a, R.id.likeBtn, commentIds(a).indexOf(second)).performClick(); // taken back
        runUntil(() -> likes(post, second) == 1);

        rowButton(a, R.id.moreBtn, commentIds(a).indexOf(second)).performClick(); // the row's menu: "Delete"
        settle(200);
        AlertDialog menu = dialog(a, "more_action");
        // Each menu item is built through the adapter and clicked if its first text is "Delete";
        // the loop goes on past a match.
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if ("Delete".equals(visibleTexts(menu.getListView().getAdapter().getView(i, null, menu.getListView())).get(0))) {
                menu.getListView().performItemClick(null, i, i);
            }
        }
        settle(200);
        // Confirming in the dialog tagged delete_confirm sends the delete.
        dialog(a, "delete_confirm").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> likes(post, second) == -1);
        // The open listing must drop the comment without a reload, leaving only the first comment.
        runUntil(() -> commentIds(a).equals(Collections.singletonList(liked))); // and from the open listing
    }
}

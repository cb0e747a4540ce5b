package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;
import com.evmevo.android.comments.ui.fragment.CommentSystemListingFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import unnamed.MoreActionHandler;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.call;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.commentIds;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.listing;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.postWithComments;
import static org.junit.Assert.assertEquals;

/** Job 40: the writer confirms deleting a comment; the task queue has the comment server drop it, and the open listing. */
@RunWith(RobolectricTestRunner.class)
public class CommentActionTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    private static AlertDialog dialog(Activity a, String tag) {
        return (AlertDialog) ((DialogFragment) listing(a).getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void theWriterDeletesAComment() throws Exception {
        String post = postWithComments(launch(intentFor("")));
        Activity a = launch(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post));
        runUntil(() -> listing(a) != null && AbstractCommentSystemListingFragment.commentsOf(listing(a)).size() == 2);
        String second = ((CommentWrapper) AbstractCommentSystemListingFragment.commentsOf(listing(a)).getItem(1)).getCommentId();
        new MoreActionHandler((CommentSystemListingFragment) listing(a)).onDelete(second); // "Delete" picked in its menu
        settle(200);
        dialog(a, "delete_confirm").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String url = URLEncoder.encode(CommentJobsTest.base + "/p/" + post + "#comments", "UTF-8");
        runUntil(() -> call("GET", "/v1/comments.json?order=2&url=" + url, "", "").getAsJsonObject("payload").get("total").getAsInt() == 1);
        assertEquals("First words", call("GET", "/v1/comments.json?order=2&url=" + url, "", "").getAsJsonObject("payload")
                .getAsJsonArray("comments").get(0).getAsJsonObject().get("text").getAsString());
        runUntil(() -> commentIds(a).size() == 1); // and from the open listing
    }
}

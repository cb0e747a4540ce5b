/*
 * Types a comment with an @mention into the inline composer, ticks the anonymous box and sends it.
 * The test waits until the comment server, read newest first, holds three comments, and checks
 * that the newest has the typed text and isAnonymous 1. The open listing must then show the stored
 * id in place of its pending row. Finally the mention's first clickable span is clicked, and the
 * next started activity must carry "bob" as its username extra.
 */
package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.call;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.commentIds;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.listing;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.postWithComments;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A comment typed into the inline composer and sent reaches the server and the post's comments, anonymously when ticked, and the open listing, where its @mention opens the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class CommentWriteTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void aTypedCommentIsPosted() throws Exception {
        String post = postWithComments(launch(intentFor("")));
        Activity a = launch(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post));
        runUntil(() -> listing(a) != null && AbstractCommentSystemListingFragment.commentsOf(listing(a)).size() == 2);
        // Registers the mentioned account on the stub server before the comment is sent.
        call("POST", "/v1/account/register", "", "auth_id=bob%40example.com&auth_secret=secret2&fullname=Bob");
        ((EditText) a.findViewById(R.id.input_container_hits_box)).setText("Third words for @bob");
        ((CheckBox) a.findViewById(R.id.markAsSecertCheckbox)).setChecked(true); // anonymously
        assertEquals("Send", ((TextView) a.findViewById(R.id.inline_input_submit)).getText().toString());
        a.findViewById(R.id.inline_input_submit).performClick();
        settle(200);
        String url = URLEncoder.encode(CommentJobsTest.base + "/p/" + post + "#comments", "UTF-8");
        // order=2 lists newest first, so comments[0] below is the new comment once total reaches
        // 3.
        runUntil(() -> call("GET", "/v1/comments.json?order=2&url=" + url, "", "").getAsJsonObject("payload").get("total").getAsInt() == 3);
        JsonObject newest = call("GET", "/v1/comments.json?order=2&url=" + url, "", "").getAsJsonObject("payload")
                .getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("Third words for @bob", newest.get("text").getAsString());
        assertEquals(1, newest.get("isAnonymous").getAsInt());
        // the open listing's pending row turns into the stored comment
        runUntil(() -> commentIds(a).contains(newest.get("commentId").getAsString()));
        // Three and not four: the pending row was replaced by the stored comment, not kept beside
        // it.
        assertEquals(3, commentIds(a).size());

        ListView list = (ListView) a.findViewById(R.id.list_view); // its @bob opens Bob's profile
        // Drains the activities started earlier, so the one read after the span click is the
        // profile screen.
        while (shadowOf(a).getNextStartedActivity() != null) {
            continue; // what the sign-in opened
        }
        // Idles one second before the click so the profile screen's double-tap guard does not
        // swallow it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the profile screen's double-tap guard
        // Adds 1 to the row index because list position 0 is the post.
        list.setSelection(commentIds(a).indexOf(newest.get("commentId").getAsString()) + 1);
        settle(200);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.content);
            if (text != null && text.getText().toString().contains("@bob")) {
                ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
            }
        }
        settle(200);
        assertEquals("bob", shadowOf(a).getNextStartedActivity().getStringExtra("username"));
    }
}

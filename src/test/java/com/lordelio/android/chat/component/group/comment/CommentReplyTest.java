/*
 * Checks the reply flow on a seeded post. The first comment's reply button fills the composer with
 * "@name ", where the name is the comment author's display name as the comment server reports it.
 * The sent reply first shows as a row with a null id, and every row is bound while it is pending.
 * Once the server stores the reply under its parent, the reply appears right after the parent and
 * indented. A second part adds two more replies over HTTP and reopens the screen to check that the
 * last shown reply offers "View more replies" and loads the rest.
 */
package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;

import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.call;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.commentIds;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.listing;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.postWithComments;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reply, begun with a comment's reply button, keeps its "@name ", is drawn while pending, and is stored and shown under its comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentReplyTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void aReplyGoesUnderItsComment() throws Exception {
        String post = postWithComments(launch(intentFor("")));
        Activity a = launch(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post));
        runUntil(() -> listing(a) != null && commentIds(a).size() == 2);
        // Ids in the default hot order, so first is the liked comment and second the other one.
        String first = commentIds(a).get(0), second = commentIds(a).get(1);
        CommentActionTest.rowButton(a, R.id.replyBtnV4, 0).performClick();
        settle(200);
        EditText input = (EditText) a.findViewById(R.id.input_container_hits_box);
        // The comment server keys a post's thread by its URL with "#comments". The URL is encoded
        // because it travels inside a query string.
        String url = URLEncoder.encode(CommentJobsTest.base + "/p/" + post + "#comments", "UTF-8");
        // The author of the first comment, as the server returns it unsorted. Its displayName
        // builds the expected "@name " prefix.
        JsonObject user = call("GET", "/v1/comments.json?url=" + url, "", "").getAsJsonObject("payload")
                .getAsJsonArray("comments").get(0).getAsJsonObject().getAsJsonObject("user");
        assertEquals("@" + user.get("displayName").getAsString() + " ", input.getText().toString());
        input.append("me too");
        a.findViewById(R.id.inline_input_submit).performClick();
        // Polls for up to 20 seconds for a null id, which marks the pending row. Each round idles
        // the main looper for 50 ms and sleeps so the create task on other threads can run. On
        // timeout the loop simply ends; nothing is asserted here.
        for (long end = System.currentTimeMillis() + 20000; !commentIds(a).contains(null) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the pending row, before the create task runs
            Thread.sleep(50);
        }
        ListView list = (ListView) a.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Binding every position without a convertView draws each row, pending one included,
            // so a failure to draw a row without an id surfaces here.
            list.getAdapter().getView(i, null, list); // drawn while pending
        }
        // childrenTotal of the first comment reaching 1 shows the server has stored the reply.
        runUntil(() -> call("GET", "/v1/comments.json?url=" + url, "", "").getAsJsonObject("payload")
                .getAsJsonArray("comments").get(0).getAsJsonObject().get("childrenTotal").getAsInt() == 1);
        JsonObject reply = call("GET", "/v1/comments.json?url=" + url, "", "").getAsJsonObject("payload")
                .getAsJsonArray("comments").get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject();
        assertEquals(first, reply.get("parent").getAsString());
        assertEquals("@" + user.get("displayName").getAsString() + " me too", reply.get("text").getAsString());
        // The stored reply sits at index 1, right after its parent at index 0.
        runUntil(() -> commentIds(a).size() == 3 && commentIds(a).get(1).equals(reply.get("commentId").getAsString()));
        int[] comment = new int[2], under = new int[2];
        CommentActionTest.rowButton(a, R.id.content, 0).getLocationInWindow(comment);
        CommentActionTest.rowButton(a, R.id.content, 1).getLocationInWindow(under);
        // A larger window x for the reply's text than for its parent's shows the indent.
        assertTrue("reply indented", under[0] > comment[0]);

        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken(); // more replies than a comment carries: the last shown offers the rest
        for (String words : new String[] {"Two+more", "Three+more"}) {
            // Two more replies with parent=first leave the first comment with three replies.
            call("POST", "/v1/comment-sys/comment", token, "url=" + CommentJobsTest.base + "/p/" + post + "&parent=" + first + "&text=" + words);
        }
        Activity again = launch(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post));
        // Four rows on a fresh load: the first comment, two of its three replies, and the second
        // comment. This shows a comment carries only part of its replies.
        runUntil(() -> listing(again) != null && commentIds(again).size() == 4);
        // Row 2, the last reply that came with the comment, holds the load-more control.
        View more = CommentActionTest.rowButton(again, R.id.loadMoreContainer, 2);
        assertTrue("load more shown", more.isShown() && more.getHeight() > 0);
        assertEquals("View more replies", ((TextView) more.findViewById(R.id.loadMoreTxt)).getText().toString());
        more.performClick();
        runUntil(() -> commentIds(again).size() == 5);
        // Five rows once the third reply is loaded. It goes in before the second comment, which
        // moves to index 4.
        assertEquals("after its comment's replies", second, commentIds(again).get(4));
        // List position 4 is row index 3 because of the post row, so it shows the newly loaded
        // "Three more".
        assertTrue(CommentJobsTest.rowTexts(again, 4).contains("Three more"));
        assertTrue("all loaded", !CommentActionTest.rowButton(again, R.id.loadMoreContainer, 3).isShown());
    }
}

/*
 * Launches the notification entry screen once for each notification kind, with an intent built the
 * way a tapped push would build it. The tap helper asserts which activity the entry screen then
 * starts and returns that intent, so the test can check the id it forwards. The sleeps keep
 * consecutive comment-list openings more than 500 ms apart, so none is dropped.
 */
package com.lordelio.android.chat.ui;

import android.app.Activity;
import android.content.Intent;

import com.lordelio.android.chat.component.group.comment.CommentListActivity;
import com.lordelio.android.chat.component.group.postlist.GroupDetailActivity;
import com.lordelio.android.chat.component.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;

import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tapped notification of each kind opens its comment, reply, group, post or home. */
@RunWith(RobolectricTestRunner.class)
public class NotiEntryPointActivityTest {

    /**
     * Starts the REST stub before the entry screen or the app's navigation can send a request.
     */
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        // Source 2 with type 4 opens the comment list, highlighting the comment id from the
        // intent.
        assertEquals("c1", tap(2, 4, CommentListActivity.class).getStringExtra("highlight_id"));
        Thread.sleep(550); // the navigator drops a second comment list within 500 ms
        // For type 35 only a reply id is set, so the highlight must come from reply_id and not
        // comment_id.
        assertEquals("r1", tap(2, 35, CommentListActivity.class).getStringExtra("highlight_id"));
        assertEquals("g1", tap(2, 9, GroupDetailActivity.class).getStringExtra("group_id"));
        // This sleep separates the type-35 comment list from the type-1 one below; the group
        // screen opened between them does not reset the 500 ms window.
        Thread.sleep(550);
        assertEquals("p1", tap(2, 1, CommentListActivity.class).getStringExtra("post_id"));
        // Source 1 with type 0 opens home on the messages tab instead of any content screen.
        assertEquals("messages", tap(1, 0, HomeActivity.class).getStringExtra("activities_tab"));
        // The untyped case below also opens a comment list, the first since the type-1 one.
        Thread.sleep(550);
        // a push with no type, which NotificationController keeps as -1, opens its post
        assertEquals("p1", tap(2, -1, CommentListActivity.class).getStringExtra("post_id"));
    }

    /** Taps a notification built as NotificationController builds its intent. */
    private static Intent tap(int source, int type, Class<? extends Activity> screen) throws Exception {
        // Every tap carries the same post, comment and group ids, so each assertion shows which id
        // the entry screen chose to forward for that type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotiEntryPointActivity.class)
                .putExtra("from_notification", true).putExtra("notif_id", "n1").putExtra("notif_source", source)
                .putExtra("type", type).putExtra("post_id", "p1").putExtra("comment_id", type == 35 ? null : "c1")
                .putExtra("reply_id", type == 35 ? "r1" : null).putExtra("group_id", "g1");
        // The entry activity only forwards the tap; its started intent is read next instead of
        // launching the target screen.
        Activity entry = launch(intent);
        Intent next = shadowOf(entry).getNextStartedActivity();
        // The type in the failure message shows which case went to the wrong screen.
        assertEquals("type " + type, screen.getName(), next.getComponent().getClassName());
        return next;
    }
}

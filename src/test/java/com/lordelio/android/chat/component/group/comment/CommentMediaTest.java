/*
 * Checks that an image comment shows its text and that tapping its image starts
 * MultiImageOverlayActivity with one page. The post and comments come from CommentJobsTest's
 * helpers. A third comment with a media_url on the stub server is added over HTTP before the
 * screen opens. The screen is built with Robolectric.buildActivity so the test keeps its
 * controller to pause and stop it behind the overlay. The queued tasks are then run, and the list
 * of uncaught throwables is checked to be empty.
 */
package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evmevo.android.comments.ui.activity.MultiImageOverlayActivity;
import com.lordelio.android.chat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runQueuedTasks;
import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.Services.uncaught;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.call;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.commentIds;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.listing;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.postWithComments;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An image comment's row shows its text, and a tap on its image opens the comment media overlay on that image, with the post screen behind it. */
@RunWith(RobolectricTestRunner.class)
public class CommentMediaTest {

    @BeforeClass
    public static void startServers() {
        // Uses the same server start, so call and base point at the same stub.
        CommentJobsTest.startServers();
    }

    @Test
    public void aCommentsImageOpensInTheOverlay() throws Exception {
        // Taken before anything runs, so throwables raised later, including during the background
        // work after the stop, can be checked at the end.
        List<Throwable> uncaught = uncaught();
        String post = postWithComments(launch(intentFor("")));
        String picture = CommentJobsTest.base + "/media/cat.jpg";
        // Posted as the signed-in user with a media_url, making it the third comment on the
        // thread.
        call("POST", "/v1/comment-sys/comment", AppCore.getDefaultInstance().getApiClient().getAccessToken(),
                "url=" + CommentJobsTest.base + "/p/" + post + "&text=See+my+cat&media_url=" + picture);
        ActivityController<CommentListActivity> screen = Robolectric.buildActivity(CommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post)).setup();
        Activity a = screen.get();
        // Three rows: the two seeded comments plus the image comment.
        runUntil(() -> listing(a) != null && commentIds(a).size() == 3);
        // List position 2 is the second comment row, since position 0 is the post.
        assertTrue(rowTexts(a, 2).contains("See my cat")); // the post, the liked comment, then the newest, with its text
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // The list's findViewById returns the first media view among its current children.
        list.findViewById(R.id.media).performClick(); // the comment's image
        settle(200);
        // The started intent is read without running it, so the overlay is launched by hand
        // further down.
        Intent overlay = shadowOf(a).getNextStartedActivity();
        assertEquals(MultiImageOverlayActivity.class.getName(), overlay.getComponent().getClassName());
        screen.pause().stop(); // the post screen goes behind the overlay, once its related posts' list has started loading in the background
        // Runs the tasks the stop left queued, so any failure in the background loading is
        // recorded in uncaught before the check.
        runQueuedTasks();
        assertEquals(Collections.emptyList(), uncaught);
        // The overlay's content root's first child is expected to be the ViewPager of images.
        ViewPager pager = (ViewPager) ((ViewGroup) launch(overlay).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount()); // the comment's one image
    }
}

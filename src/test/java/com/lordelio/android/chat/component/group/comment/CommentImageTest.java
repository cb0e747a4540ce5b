/*
 * Posts a comment with a camera picture from the comment listing reached through a group's screen,
 * then checks what the comment server stored and what the list shows. The post's first group is
 * looked up through the API so that screen can be opened. The storage permission is granted first,
 * then Dexter's check activity and the camera activity are each built and run in turn. The
 * camera's result is handed back to the listing by hand before the text is typed and sent.
 */
package com.lordelio.android.chat.component.group.comment;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialcamera.ui.CameraSupportActivity;
import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.group.GroupJobsTest;
import com.lordelio.android.chat.component.user.FollowTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLEncoder;

import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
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

/** A picture taken with the composer's camera is uploaded to the comment server, and the comment is sent with it and shown. */
@RunWith(RobolectricTestRunner.class)
public class CommentImageTest {

    @BeforeClass
    public static void startServers() {
        // Uses CommentJobsTest's servers so call, base and the listing helpers reach the same
        // stubs.
        CommentJobsTest.startServers();
    }

    @Test
    public void aCapturedImageIsUploadedAndCommented() throws Exception {
        String post = postWithComments(launch(intentFor("")));
        // The post is fetched with the current session's token, and the id of the first entry in
        // posts[0].groups is kept.
        String group = call("GET", "/v1/post?ids=" + post, AppCore.getDefaultInstance().getApiClient().getAccessToken(), "").getAsJsonObject("data")
                .getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonArray("groups").get(0).getAsJsonObject().get("id").getAsString();
        Activity screen = GroupJobsTest.groupScreen(group, "My cat sleeps");
        FollowTest.tapWithin(screen, R.id.menuButton); // the post's row opens its comments
        // The tap started the listing activity without running it; this builds the started
        // CommentListActivity.
        Activity a = launch(PostJobsTest.started(screen, CommentListActivity.class));
        runUntil(() -> listing(a) != null && commentIds(a).size() == 2);
        View button = a.findViewById(R.id.addMediaFromCapture);
        // The wait lasts until the capture button is shown with a nonzero height, so the tap lands
        // on a laid-out view.
        runUntil(() -> button.isShown() && button.getHeight() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FollowTest.tap(button); // the composer's camera, after the permission check's screen
        // The tap started Dexter's activity from the application; running it lets the permission
        // check finish.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle(200);
        // The listing then starts the camera for a result, and the request is kept so the result
        // can be sent back to it.
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        Activity camera = Robolectric.buildActivity(CameraSupportActivity.class, capture.intent).setup().get();
        runUntil(camera::isFinishing); // the picture taken
        // The camera's result code and intent are delivered back to the listing, which shows the
        // picture's preview.
        shadowOf(a).receiveResult(capture.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_container).getVisibility()); // its preview
        ((EditText) a.findViewById(R.id.input_container_hits_box)).setText("See my cat");
        a.findViewById(R.id.inline_input_submit).performClick();
        // Three ids with no null means the new comment has its server id.
        runUntil(() -> commentIds(a).size() == 3 && !commentIds(a).contains(null));
        String url = URLEncoder.encode(CommentJobsTest.base + "/p/" + post + "#comments", "UTF-8");
        // The first comment in the order=2 reply is taken as the newest.
        JsonObject newest = call("GET", "/v1/comments.json?order=2&url=" + url, "", "").getAsJsonObject("payload")
                .getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("See my cat", newest.get("text").getAsString());
        // The stored media URL must point under the stub server's /media/m path.
        assertTrue(newest.get("media").getAsString().contains(CommentJobsTest.base + "/media/m")); // the uploaded picture
        assertTrue(rowTexts(a, 1).contains("See my cat")); // the user's new comment heads the list, with its image
        assertEquals(View.VISIBLE, ((ListView) a.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.media).getVisibility());
    }
}

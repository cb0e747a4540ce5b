/*
 * Writes a post with a photo from a group's screen and checks what the server stores.
 * postWithComments is used only to sign in. A fresh group keeps groupPosts free of posts from
 * other tests. The composer first refuses an empty post. Its taps start result requests marked
 * "capture" or "gallery". The photo arrives through the media sheet, a launched source activity
 * and a PNG file written to the cache. The posted title, cover photo and anonymous flag are then
 * read back from the group's posts.
 */
package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;
import com.lordelio.android.chat.component.group.postlist.create.PostCreateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.controllerOf;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.leaveScreens;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post with a photo is written in a group. */
@RunWith(RobolectricTestRunner.class)
public class PostCreateTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    /** From the group's screen: its bar's Photo opens the composer, whose Photo, then the sheet's Gallery, picks the photo; Anonymous is ticked. */
    @Test
    public void aWrittenPostWithAPhotoShowsInItsGroupAndAnEmptyOneIsRefused() throws Exception {
        Activity home = launch(intentFor(""));
        CommentJobsTest.postWithComments(home);
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        String group = CommentJobsTest.call("POST", "/v1/group", token, "title=Birds").getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
        // Opens the group through its deep link; the home activity is then expected to start the
        // group's post list.
        launch(intentFor("cookie://group?id=" + group));
        Activity list = launch(PostJobsTest.started(home, CombinedGroupPostListActivity.class));
        tap(list.findViewById(R.id.addMediaFromChooser));
        Intent composer = PostJobsTest.started(list, PostCreateActivity.class);
        // Stops the screens behind the composer, as on a device, so their response routers do not
        // handle the composer's requests.
        leaveScreens(); // behind the composer, as on a device: their response routers stop with them
        Activity a = launch(composer);
        EditText text = (EditText) a.findViewById(R.id.editText);
        shadowOf(a).clickMenuItem(R.id.done);
        settle(300);
        // Submitting with no text sets the required-field error on the text box, and no post is
        // sent.
        assertEquals(a.getString(R.string.error_field_required_title), text.getError().toString());

        text.setText("A robin sings at dawn");
        assertTrue(a.findViewById(R.id.anonymousLayout).getHeight() > 0); // the video control
        assertFalse(a.findViewById(R.id.backButton).isShown()); // no photo yet, no photo tile
        tap(a.findViewById(R.id.groupLayout));
        // Tapping this layout starts a request for a result whose source extra is "capture".
        assertEquals("capture", shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("source"));
        tap(a.findViewById(R.id.tagsLayout));
        assertEquals("gallery", shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("source"));
        // a photo through the media sheet: the composer's Photo, the sheet's Gallery, the gallery's answer
        tap(a.findViewById(R.id.imageMediaLayout));
        settle(300);
        tap(a.getWindow().getDecorView().findViewById(R.id.btn_gallery));
        settle(300);
        // The gallery button's request is kept so its result can be delivered back to the composer
        // once the source activity has answered.
        ShadowActivity.IntentForResult upload = shadowOf(a).getNextStartedActivityForResult();
        Activity source = launch(upload.intent);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "robin.png");
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Answers the source activity's own request with a file URI to a blank 300 by 300 PNG,
        // standing in for the gallery app's pick.
        shadowOf(source).receiveResult(shadowOf(source).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        runUntil(source::isFinishing);
        // Pause, deliver the result, then resume, matching the lifecycle around a result on a
        // device.
        controllerOf(a).pause();
        shadowOf(a).receiveResult(upload.intent, shadowOf(source).getResultCode(), shadowOf(source).getResultIntent());
        controllerOf(a).resume();
        settle(300);
        assertTrue(a.findViewById(R.id.image).isShown() && a.findViewById(R.id.image).getHeight() > 0); // the photo's tile
        tap(a.findViewById(R.id.checkBox)); // Anonymous
        shadowOf(a).clickMenuItem(R.id.done);
        // Waits for exactly one post in the group; the group was created empty for this test.
        runUntil(() -> groupPosts(token, group).size() == 1);
        JsonObject post = groupPosts(token, group).get(0).getAsJsonObject();
        assertEquals("A robin sings at dawn", post.get("title").getAsString());
        assertTrue(post.get("cover_photo").isJsonObject());
        assertTrue(post.get("anonymous").getAsBoolean());
    }

    /** A finger's tap on the view, which shows with a height. */
    private static void tap(View view) {
        // Asserts the view is shown with a height before clicking, so a hidden or collapsed
        // control fails the test instead of being clicked.
        assertTrue(view.isShown() && view.getHeight() > 0);
        view.performClick();
    }

    /** The posts of the group, as its screen reads them from the server. */
    static JsonArray groupPosts(String token, String group) throws Exception {
        // group_keys=id:<group> selects the group by id, and the posts are read from the first
        // group in the reply.
        return CommentJobsTest.call("GET", "/v1/group/posts?group_keys=id:" + group, token, "").getAsJsonObject("data")
                .getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("posts");
    }
}

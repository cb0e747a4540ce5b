package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.component.group.postlist.create.PostCreateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: a post with a photo is written in a group. */
@RunWith(RobolectricTestRunner.class)
public class PostCreateTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void aWrittenPostWithAPhotoShowsInItsGroupAndAnEmptyOneIsRefused() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intentFor("")).setup();
        CommentJobsTest.postWithComments(home.get());
        home.pause().stop(); // behind the composer, as on a device: its response router stops with it
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        String group = CommentJobsTest.call("POST", "/v1/group", token, "title=Birds").getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
        ActivityController<PostCreateActivity> screen = Robolectric.buildActivity(PostCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostCreateActivity.class).putExtra("group_id", group).putExtra("list_key", group)).setup();
        PostCreateActivity a = screen.get();
        EditText text = (EditText) a.findViewById(R.id.editText);
        shadowOf(a).clickMenuItem(R.id.done);
        settle(300);
        assertEquals(a.getString(R.string.error_field_required_title), text.getError().toString());

        text.setText("A robin sings at dawn");
        // a photo through the picker: the composer's media button, the sheet's Gallery, the picker's answer
        a.findViewById(R.id.imageMediaLayout).performClick();
        settle(300);
        a.getWindow().getDecorView().findViewById(R.id.btn_gallery).performClick();
        settle(300);
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        File photo = File.createTempFile("robin", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        screen.pause();
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("tmp_path", photo.getPath()));
        screen.resume();
        shadowOf(a).clickMenuItem(R.id.done);
        runUntil(() -> groupPosts(token, group).size() == 1);
        JsonObject post = groupPosts(token, group).get(0).getAsJsonObject();
        assertEquals("A robin sings at dawn", post.get("title").getAsString());
        assertTrue(post.get("cover_photo").isJsonObject());
    }

    /** The posts of the group, as its screen reads them from the server. */
    static JsonArray groupPosts(String token, String group) throws Exception {
        return CommentJobsTest.call("GET", "/v1/group/posts?group_keys=id:" + group, token, "").getAsJsonObject("data")
                .getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("posts");
    }
}

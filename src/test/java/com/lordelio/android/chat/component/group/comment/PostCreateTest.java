package com.lordelio.android.chat.component.group.comment;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.group.postlist.create.PostCreateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: a post is written in a group. */
@RunWith(RobolectricTestRunner.class)
public class PostCreateTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void aWrittenPostShowsInItsGroupAndAnEmptyOneIsRefused() throws Exception {
        CommentJobsTest.postWithComments(launch(intentFor("")));
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        String group = CommentJobsTest.call("POST", "/v1/group", token, "title=Birds").getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
        PostCreateActivity a = (PostCreateActivity) launch(new Intent(RuntimeEnvironment.getApplication(), PostCreateActivity.class)
                .putExtra("group_id", group).putExtra("list_key", group));
        EditText text = (EditText) a.findViewById(R.id.editText);
        shadowOf(a).clickMenuItem(R.id.done);
        settle(300);
        assertEquals(a.getString(R.string.error_field_required_title), text.getError().toString());

        text.setText("A robin sings at dawn");
        shadowOf(a).clickMenuItem(R.id.done);
        runUntil(() -> groupPosts(token, group).size() == 1);
        JsonObject post = groupPosts(token, group).get(0).getAsJsonObject();
        assertEquals("A robin sings at dawn", post.get("title").getAsString());
    }

    /** The posts of the group, as its screen reads them from the server. */
    static JsonArray groupPosts(String token, String group) throws Exception {
        return CommentJobsTest.call("GET", "/v1/group/posts?group_keys=id:" + group, token, "").getAsJsonObject("data")
                .getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("posts");
    }
}

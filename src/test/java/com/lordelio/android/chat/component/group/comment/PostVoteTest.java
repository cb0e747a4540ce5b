package com.lordelio.android.chat.component.group.comment;

import com.lordelio.android.chat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: a vote on a post. */
@RunWith(RobolectricTestRunner.class)
public class PostVoteTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void anUpvoteOnThePostScreenStaysAfterARefresh() throws Exception {
        String post = CommentJobsTest.postWithComments(launch(intentFor("")));
        CommentListActivity a = PostJobsTest.postScreen(post);
        shadowOf(a).clickMenuItem(R.id.action_upvote);
        runUntil(() -> PostJobsTest.stored(post).get("user_score").getAsInt() == 1);
        assertEquals(1, PostJobsTest.stored(post).get("score").getAsInt());
        a.finish();
        CommentListActivity again = PostJobsTest.postScreen(post);
        assertEquals(1, again.mPostModule.getPost().getUserScore());
    }
}

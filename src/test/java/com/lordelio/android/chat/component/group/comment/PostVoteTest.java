package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.user.UserPostListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppController;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: a vote on a post, and the voted list. */
@RunWith(RobolectricTestRunner.class)
public class PostVoteTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void anUpvoteOnThePostScreenStaysAfterARefreshAndInTheVotedList() throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        PostJobsTest.signInWithFacebook(home); // votes need a social login
        String post = PostJobsTest.bobsPost();
        assertEquals(0, PostJobsTest.stored(post).get("user_score").getAsInt());
        CommentListActivity a = PostJobsTest.postScreen(post);
        shadowOf(a).clickMenuItem(R.id.action_upvote);
        runUntil(() -> PostJobsTest.stored(post).get("user_score").getAsInt() == 1);
        assertEquals(2, PostJobsTest.stored(post).get("score").getAsInt()); // the author's own vote and this one
        a.finish();
        CommentListActivity again = PostJobsTest.postScreen(post);
        runUntil(() -> again.mPostModule.getPost().getUserScore() == 1); // the device's store takes the vote off the main thread

        // the voted list, as the Me tab opens it
        home.getNavHelper().openUserPostsFiltered(AppController.getInstance().getSettingsStore().getUserIdOrNull(), "upvote", "created_at", "Voted", false);
        Activity voted = launch(PostJobsTest.started(home, UserPostListActivity.class));
        runUntil(() -> visibleTexts(voted.getWindow().getDecorView()).contains("My dog runs"));
    }
}

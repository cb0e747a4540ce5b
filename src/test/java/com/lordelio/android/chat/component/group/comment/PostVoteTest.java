package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.widget.CheckBox;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.search.CombinedSearchActivity;
import com.lordelio.android.chat.component.search.CombinedSearchActivityTest;
import com.lordelio.android.chat.component.user.FollowTest;
import com.lordelio.android.chat.component.user.UserPostListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppController;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.controllerOf;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A vote on a post, and the voted list. */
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

        // the post's screen a search opens, once the user has left the others: a finger on its like box takes the vote back
        controllerOf(a).pause().stop();
        controllerOf(again).pause().stop();
        home.findViewById(R.id.search_src_text).performClick(); // the Groups tab's search field
        Activity search = launch(PostJobsTest.started(home, CombinedSearchActivity.class));
        CombinedSearchActivityTest.submit(search, 0, "runs");
        runUntil(() -> CombinedSearchActivityTest.shows(search, "My dog runs"));
        Activity swiped = launch(CombinedSearchActivityTest.tapRow(search, "My dog runs"));
        CheckBox like = (CheckBox) swiped.findViewById(R.id.chkHighFive);
        runUntil(() -> like.isChecked() && like.isShown() && like.getHeight() > 0);
        FollowTest.tap(like);
        runUntil(() -> PostJobsTest.stored(post).get("user_score").getAsInt() == 0);
    }
}

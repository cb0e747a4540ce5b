/*
 * Signs in and seeds a group and post with CommentJobsTest.postWithComments. It then opens the
 * fourth bottom tab and taps its favourites row. The resulting PostListActivity must come to show
 * the seeded post's title.
 */
package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.view.View;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.group.postlist.PostListActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;

/**
 * The feed list of PostListActivity, opened from the Me tab's favourites row. The featured,
 * worldwide and local lists are opened only by CombinedFeedListCoverView, which no screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PostFeedsTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void theFavouritesRowOpensTheFeedOfTheUsersGroups() throws Exception {
        Activity home = launch(intentFor(""));
        CommentJobsTest.postWithComments(home);
        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(3);
        // Waits for the tab's head lines to be visible, so the favourites row is laid out before
        // the click.
        runUntil(() -> home.findViewById(R.id.me_menu_head_lines).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.me_favorite).performClick();
        Activity shown = launch(PostJobsTest.started(home, PostListActivity.class));
        // "My cat sleeps" is the post title seeded by postWithComments, so it appearing shows the
        // feed covers the user's group.
        runUntil(() -> visibleTexts(shown.getWindow().getDecorView()).contains("My cat sleeps"));
    }
}

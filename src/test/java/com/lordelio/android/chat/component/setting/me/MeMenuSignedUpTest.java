package com.lordelio.android.chat.component.setting.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab of a signed-up user loads the profile into its header, which opens the profile, and its rows open the user's lists, among them the user's followers. */
@RunWith(RobolectricTestRunner.class)
public class MeMenuSignedUpTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void theProfileLoadsAndItAndMyPostsOpen() throws Exception {
        Activity home = launch(intentFor(""));
        new AuthHelper((BaseActivity) home).register("cora@example.com", "pw3", "Cora", null);
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());
        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(3);

        View headlines = home.findViewById(R.id.me_menu_head_lines);
        runUntil(() -> headlines.getVisibility() == View.VISIBLE);
        settle(1000); // past the navigator's 500 ms guard after the intro a new user's start opens
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // the tab scrolls: the header and the rows below the buttons have their size, each row, past the divider too, the list's full width
        assertTrue(home.findViewById(R.id.user_info_area).getHeight() > 0 && home.findViewById(R.id.me_posting).getHeight() > 0);
        View rows = home.findViewById(R.id.setting_parent);
        assertTrue(rows.getWidth() > 0);
        for (int row : new int[]{R.id.me_like, R.id.me_posting, R.id.me_comment, R.id.me_favorite, R.id.setting_discover, R.id.setting_app}) {
            assertEquals(rows.getWidth(), home.findViewById(row).getWidth());
        }
        home.findViewById(R.id.user_info_area).performClick(); // the header opens the user's profile
        assertEquals(AppCore.getDefaultInstance().getSessionManager().getUserIdOrNull(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("user_id"));
        // each row opens the list its words name (UserPostListActivity: all_time is the user's own posts), titled so
        String[][] lists = {{"My posts", "user_posts_all_time_"}, {"Upvoted posts", "user_posts_upvote_"}, {"Recently read", "user_posts_read_"}};
        int[] ids = {R.id.me_like, R.id.me_posting, R.id.me_comment};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(lists[i][0], visibleTexts(home.findViewById(ids[i])).get(0));
            home.findViewById(ids[i]).performClick();
            Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.lordelio.android.chat.component.user.UserPostListActivity", list.getComponent().getClassName());
            assertTrue(list.getStringExtra("list_key").startsWith(lists[i][1]));
            assertEquals(lists[i][0], list.getStringExtra("title"));
        }
        home.findViewById(R.id.me_menu_followers).performClick(); // Following: FollowTest
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("user-follower", next.getStringExtra("type"));
        assertEquals(AppCore.getDefaultInstance().getSessionManager().getUserIdOrNull(), next.getStringExtra("object_id"));
    }
}

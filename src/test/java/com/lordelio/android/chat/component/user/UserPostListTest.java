package com.lordelio.android.chat.component.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.comment.PostJobsTest;
import com.lordelio.android.chat.component.group.comment.SwipableCommentListActivity;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragmentTest;
import com.lordelio.android.chat.component.group.postlist.myfeeds.MyFeedsActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.AppNavigator;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.controllerOf;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's My posts row shows the posts the user wrote, and not another user's; its read list shows the posts the user read from the Feeds tab, and a tap on one opens it; a link to the user's posts lists them, and one to another user's lists that user's; My feeds shows the posts of the user's groups. */
@RunWith(RobolectricTestRunner.class)
public class UserPostListTest {
    private static String ned;

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("api.base.url", RestServer.start());
        ned = StubCalls.otherUser("Ned", "Ned's boat");
    }

    @Test
    public void theUsersPostsShow() throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        new AuthHelper(home).register("ola@example.com", "pw10", "Ola", null);
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());

        String group = StubCalls.call("group", "title=Ola+sails&description=Boats", true).getAsJsonObject("group").get("id").getAsString();
        StubCalls.call("post", "group_id=" + group + "&title=My+first+boat&coin=0", true);
        StubCalls.call("post", "group_id=" + group + "&title=My+second+boat&coin=0", true);

        // the user reads the posts from the Feeds tab of the home screen, opened again
        Activity again = launch(intentFor(""));
        feedsRowMenu(again, "My first boat").performClick();
        settle(1000); // past the navigator's guard against a second opening at once
        feedsRowMenu(again, "My second boat").performClick();

        // the Me tab's rows: my posts, and the read list
        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(3);
        runUntil(() -> home.findViewById(R.id.me_menu_head_lines).isShown()); // the rows act once the profile is loaded
        home.findViewById(R.id.me_like).performClick();
        Activity posts = launch(next(UserPostListActivity.class));
        runUntil(() -> visibleTexts(posts.getWindow().getDecorView()).contains("My first boat"));
        assertFalse(visibleTexts(posts.getWindow().getDecorView()).contains("Ned's boat"));
        // the list takes the screen below the toolbar
        assertEquals(posts.findViewById(android.R.id.content).getHeight() - posts.findViewById(R.id.toolbar).getHeight(),
                posts.findViewById(R.id.fragment_container).getHeight());
        home.findViewById(R.id.me_comment).performClick();
        Activity read = launch(next(UserPostListActivity.class));
        runUntil(() -> visibleTexts(read.getWindow().getDecorView()).containsAll(Arrays.asList("My first boat", "My second boat")));
        // a finger on a read post's words opens the post's screen, which stays and shows it
        FollowTest.tap(GroupNotifFragmentTest.find(read.getWindow().getDecorView(), "My second boat"));
        Intent open = PostJobsTest.started(read, SwipableCommentListActivity.class);
        assertTrue(open.getStringExtra("list_key").startsWith("user_posts_read_"));
        controllerOf(read).pause(); // the list leaves for the post's screen
        Activity post = launch(open);
        assertFalse(post.isFinishing());
        runUntil(() -> visibleTexts(post.getWindow().getDecorView()).contains("My second boat"));

        // a link to the user's posts lists them
        launch(intentFor("cookie://profile/posts?type=share&id=" + AppCore.getDefaultInstance().getSessionManager().getUserIdOrNull()));
        Activity linked = launch(next(UserPostListActivity.class));
        runUntil(() -> visibleTexts(linked.getWindow().getDecorView()).contains("My first boat"));
        // and a link to another user's posts lists that user's, not the viewer's
        launch(intentFor("https://app.example/u/" + ned + "/posts"));
        Activity neds = launch(next(UserPostListActivity.class));
        runUntil(() -> visibleTexts(neds.getWindow().getDecorView()).contains("Ned's boat"));
        assertFalse(visibleTexts(neds.getWindow().getDecorView()).contains("My first boat"));

        // the feed of the groups the user is in shows the user's group's post
        new AppNavigator(home).openMyFeeds();
        Activity feeds = launch(next(MyFeedsActivity.class));
        runUntil(() -> visibleTexts(feeds.getWindow().getDecorView()).contains("My first boat"));
        View row = GroupNotifFragmentTest.find(feeds.getWindow().getDecorView(), "My first boat");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        for (int i = list.getChildCount() - 1; i >= 0; i--) { // the upper of the user's two posts, whichever the feed lists first
            row = visibleTexts(list.getChildAt(i)).contains("My second boat") && list.getChildAt(i).getTop() < row.getTop() ? list.getChildAt(i) : row;
        }
        // the first post's row shows whole, with room below it for another as high
        assertTrue("two rows", row.getTop() >= 0 && row.getBottom() + row.getHeight() <= ((View) row.getParent()).getHeight());
    }

    /** The next screen of the class that the app started, passing over the others (the sign-up's own). */
    private static Intent next(Class<? extends Activity> screen) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** The menu button of the row with the title on the Feeds tab of the home screen, once the row shows. */
    public static View feedsRowMenu(Activity home, String title) throws Exception {
        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(1);
        runUntil(() -> visibleTexts(home.getWindow().getDecorView()).contains(title));
        View row = GroupNotifFragmentTest.find(home.getWindow().getDecorView(), title);
        while (row.findViewById(R.id.menuButton) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.menuButton);
    }
}

package com.lordelio.android.chat.component.user;

import android.app.Activity;

import com.lordelio.android.chat.base.BaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.AppNavigator;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 36: the Me tab's My posts list (MeMenuFragment.openPosts) shows the posts the user wrote and upvoted, and not another user's; My feeds shows the posts of the user's groups. */
@RunWith(RobolectricTestRunner.class)
public class UserPostListTest {
    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("api.base.url", RestServer.start());
        StubCalls.otherUser("Ned", "Ned's boat");
    }

    @Test
    public void theUsersPostsShow() throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        new AuthHelper(home).register("ola@example.com", "pw10", "Ola", null);
        runUntil(() -> AppCore.getDefaultInstance().getExecutor().hasUser());

        String group = StubCalls.call("group", "title=Ola+sails&description=Boats", true).getAsJsonObject("group").get("id").getAsString();
        StubCalls.call("post", "group_id=" + group + "&title=My+first+boat&coin=0", true);

        String me = AppCore.getDefaultInstance().getExecutor().getUserIdOrNull();
        AppNavigator nav = new AppNavigator(home);
        nav.openUserPostsFiltered(me, "upvote", "created_at", "My posts", false);
        Activity posts = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        runUntil(() -> visibleTexts(posts.getWindow().getDecorView()).contains("My first boat"));
        assertFalse(visibleTexts(posts.getWindow().getDecorView()).contains("Ned's boat"));

        // the feed of the groups the user is in shows the user's group's post
        nav.openMyFeeds();
        Activity feeds = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        runUntil(() -> visibleTexts(feeds.getWindow().getDecorView()).contains("My first boat"));
    }
}

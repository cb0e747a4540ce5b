package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.postlist.PostListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;

/** Job 35: the feeds of PostListActivity (featured is the default collection's list). */
@RunWith(RobolectricTestRunner.class)
public class PostFeedsTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void eachFeedShowsThePostsOfItsKind() throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        CommentJobsTest.postWithComments(home);
        String[][] feeds = {{"feed", null}, {"featured", null}, {"worldwide", "W1"}, {"local", "US"}};
        for (String[] f : feeds) {
            if (f[1] == null) {
                home.getNavHelper().openPostList(f[0], f[0]);
            } else {
                home.getNavHelper().openPostListWithCountry(f[0], f[0], f[1]);
            }
            Activity shown = launch(PostJobsTest.started(home, PostListActivity.class));
            runUntil(() -> visibleTexts(shown.getWindow().getDecorView()).contains("My cat sleeps"));
            settle(600); // the navigator drops an opening that repeats one within 500 ms
        }
    }
}

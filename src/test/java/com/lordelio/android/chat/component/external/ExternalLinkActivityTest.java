/*
 * Checks how links handed to the app are routed. Each link is started as the system would start
 * it, through one helper. The helper checks that the link activity finishes and returns the intent
 * of the screen it started, so the test can inspect its extras. Custom-scheme links and the site's
 * web links map to post, group, profile or user-post screens, and anything unknown falls back to
 * home. A separate test stores an install referrer from a broadcast and checks that the next home
 * start opens the stored link and blanks it.
 */
package com.lordelio.android.chat.component.external;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;


import com.lordelio.android.chat.component.group.comment.CommentListActivity;
import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.component.user.ProfileViewActivity;
import com.lordelio.android.chat.component.user.UserPostListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import stubs.server.RestServer;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links the system hands to ExternalLinkActivity open their screens; install attribution. */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkActivityTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    /** The navigator drops an opening that repeats one within 500 ms, also one of the test before. */
    @Before
    public void apart() throws InterruptedException {
        // Sleeping the full window before every test keeps each test's first opening from being
        // dropped, whatever order the tests run in.
        Thread.sleep(500);
    }

    @Test
    public void viewIntentsOpenPostGroupProfileOrHome() throws Exception {
        // The id query parameter becomes the extra for each scheme: post_id for a post, list_key
        // for a group, user_id for a profile.
        assertEquals("p1", opened("cookie://post?id=p1", CommentListActivity.class).getStringExtra("post_id"));
        assertEquals("g1", opened("ninechat://group?id=g1", CombinedGroupPostListActivity.class).getStringExtra("list_key"));
        assertEquals("u1", opened("ninechat://profile?id=u1", ProfileViewActivity.class).getStringExtra("user_id"));
        settle(500); // the navigator drops a second profile opening within 500 ms
        // An accountId parameter is passed as account_id rather than user_id.
        assertEquals("a1", opened("cookie://profile?accountId=a1", ProfileViewActivity.class).getStringExtra("account_id"));
        // A post link with no id, a profile link with no id and an unknown host all fall back to
        // the home screen.
        opened("cookie://post", HomeActivity.class);
        opened("ninechat://profile", HomeActivity.class);
        opened("ninechat://settings?id=1", HomeActivity.class);
    }

    @Test
    public void installReferrerIsStoredAndOpenedOnTheNextHomeStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The inner link is URL-encoded so its own ?id= does not split the outer query. It travels
        // as "cookie%3A%2F%2Fgroup%3Fid%3Dg7".
        String referrer = "utm_source=play&nc_ref_url=" + URLEncoder.encode("cookie://group?id=g7", "UTF-8")
                + "&nc_ref_channel=mail";
        // The broadcast uses the install-referrer action with the query in the referrer extra.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // A short settle gives the receiver time to run before the preferences are read.
        settle(100);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + ".aoc", 0);
        // The stored link is stored decoded, and the channel is stored on its own. utm_source is
        // not checked.
        assertEquals("cookie://group?id=g7", prefs.getString("install_referrer_url", null));
        assertEquals("mail", prefs.getString("install_referrer_channel", null));

        Activity home = launch(intentFor(""));
        settle(300);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CombinedGroupPostListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g7", next.getStringExtra("list_key"));
        // Once home has opened the link, the key stays present but holds an empty string, so the
        // link is blanked rather than removed.
        assertEquals("", prefs.getString("install_referrer_url", null));
    }

    @Test
    public void webLinksOfTheSiteOpenTheirScreens() throws Exception {
        // The /p/<id> path opens a post with that id as post_id.
        assertEquals("7", opened("https://app.example/p/7", CommentListActivity.class).getStringExtra("post_id"));
        // The /group/<name> path opens the group by canonical name, on http as well as https, and
        // the trailing ?ref is ignored.
        assertEquals("funny", opened("http://app.example/group/funny?ref=mail", CombinedGroupPostListActivity.class)
                .getStringExtra("group_canonical_name"));
        // The /u/<id>/posts path opens the user's post list by user_id.
        assertEquals("u5", opened("https://app.example/u/u5/posts", UserPostListActivity.class).getStringExtra("user_id"));
        // The /user/<name>/posts path opens a profile by username instead.
        assertEquals("bob", opened("https://app.example/user/bob/posts", ProfileViewActivity.class).getStringExtra("username"));
        // An unknown path on the site falls back to home.
        opened("https://app.example/x/1", HomeActivity.class);
    }

    /** Starts the link as the system does; the activity finishes and has started the given screen. */
    private static Intent opened(String link, Class<? extends Activity> screen) throws Exception {
        Activity activity = launch(intentFor(link));
        assertTrue(activity instanceof ExternalLinkActivity);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Passing the link as the assertion message makes a failure name the link that was routed
        // wrongly.
        assertEquals(link, screen.getName(), next.getComponent().getClassName());
        return next;
    }
}

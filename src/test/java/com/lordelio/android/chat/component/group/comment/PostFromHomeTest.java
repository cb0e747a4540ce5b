package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.group.category.group.mygroup.BrowseGroupsActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RestServer;
import unnamed.AocSettings;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: a post is started from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PostFromHomeTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void aUsedUpQuotaIsRefusedAndOtherwiseTheGroupPickerOpens() throws Exception {
        Activity home = launch(intentFor(""));
        AocSettings session = PostJobsTest.signInWithFacebook(home);
        Activity again = launch(intentFor(""));
        ((BottomBar) again.findViewById(R.id.bottomBar)).selectTabAtPosition(1);
        settle(500);

        RestServer.api().postQuotaPerDay = 0;
        toolbar(again).getMenu().performIdentifierAction(R.id.action_post_to, 0);
        runUntil(() -> "You reached today's post limit.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PostJobsTest.startedOrNull(again, BrowseGroupsActivity.class));

        RestServer.api().postQuotaPerDay = 10;
        toolbar(again).getMenu().performIdentifierAction(R.id.action_post_to, 0);
        runUntil(() -> PostJobsTest.startedOrNull(again, BrowseGroupsActivity.class) != null);
    }

    static Toolbar toolbar(Activity a) {
        return (Toolbar) a.findViewById(R.id.toolbar);
    }
}

/*
 * Drives the home screen's post-to toolbar action and the Me tab's popup composer against the stub
 * REST server, each ending at the composer for a group the test has just created. The first case
 * sets the server's daily post quota to zero and expects a toast and no group picker, then raises
 * the quota and expects the picker. pickedGroupsComposer does the shared tail: it waits for the
 * picker's intent, launches that screen, taps the group's row and returns the composer's intent.
 */
package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.group.category.group.mygroup.BrowseGroupsActivity;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragmentTest;
import com.lordelio.android.chat.component.group.postlist.create.PostCreateActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RestServer;
import unnamed.AocSettings;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A post is started from the home screen, in a group picked from the picker. */
@RunWith(RobolectricTestRunner.class)
public class PostFromHomeTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void aUsedUpQuotaIsRefusedAndOtherwiseAPickedGroupOpensTheComposer() throws Exception {
        Activity home = launch(intentFor(""));
        AocSettings session = PostJobsTest.signInWithFacebook(home);
        // A second home screen is launched after sign-in, and every later step drives this one,
        // not the first.
        Activity again = launch(intentFor(""));
        ((BottomBar) again.findViewById(R.id.bottomBar)).selectTabAtPosition(1);
        // Lets the tab change finish before the toolbar menu is used.
        settle(500);

        // With the stub API's daily quota at zero, the action must stop at a toast.
        RestServer.api().postQuotaPerDay = 0;
        toolbar(again).getMenu().performIdentifierAction(R.id.action_post_to, 0);
        runUntil(() -> "You reached today's post limit.".equals(ShadowToast.getTextOfLatestToast()));
        // startedOrNull consumes the started intents as it reads them, so the picker found later
        // comes from the second tap only.
        assertNull(PostJobsTest.startedOrNull(again, BrowseGroupsActivity.class));

        // The form is URL-encoded, so title=Home+Bakers creates a group titled Home Bakers, the
        // text the picker row is later matched on.
        String group = CommentJobsTest.call("POST", "/v1/group", session.getAccessToken(), "title=Home+Bakers")
                .getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
        RestServer.api().postQuotaPerDay = 10;
        toolbar(again).getMenu().performIdentifierAction(R.id.action_post_to, 0);
        // The composer must open for the group just created, which is passed in its group_id
        // extra.
        assertEquals(group, pickedGroupsComposer(again, "Home Bakers").getStringExtra("group_id"));
    }

    /** The home composer popup (the Me tab's button opens it) sends a post to the group picker, then the composer. */
    @Test
    public void thePopupComposerOpensThePickedGroupsComposer() throws Exception {
        AocSettings session = PostJobsTest.signInWithFacebook(launch(intentFor("")));
        Activity home = launch(intentFor(""));
        String group = CommentJobsTest.call("POST", "/v1/group", session.getAccessToken(), "title=Tea+Lovers")
                .getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(3);
        // The button may not exist or be shown right after the tab change, so the test polls for
        // both.
        runUntil(() -> home.findViewById(R.id.login_button) != null && home.findViewById(R.id.login_button).isShown());
        home.findViewById(R.id.login_button).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.image_container).getVisibility()); // no empty image with its remove button
        popup.findViewById(R.id.inline_input_submit).performClick();
        assertEquals(group, pickedGroupsComposer(home, "Tea Lovers").getStringExtra("group_id"));
    }

    /** The group picker the screen opened; the composer that tapping the group's row opens. */
    private static Intent pickedGroupsComposer(Activity from, String title) throws Exception {
        // A one-slot array lets the polling lambda keep the intent it finds, since a lambda can
        // only capture effectively final locals.
        Intent[] picker = new Intent[1];
        runUntil(() -> (picker[0] = PostJobsTest.startedOrNull(from, BrowseGroupsActivity.class)) != null);
        Activity groups = launch(picker[0]);
        // Waits until the group's title is among the visible texts before tapping its row.
        runUntil(() -> visibleTexts(groups.getWindow().getDecorView()).contains(title));
        tappable(groups.getWindow().getDecorView(), title).performClick();
        // Fails the test when no composer intent was started from the picker.
        return PostJobsTest.started(groups, PostCreateActivity.class);
    }

    static Toolbar toolbar(Activity a) {
        return (Toolbar) a.findViewById(R.id.toolbar);
    }

    /** The clickable view that holds a shown text, as a finger on that text reaches it. */
    static View tappable(View view, String text) {
        // The text must be shown, and some ancestor of its view must have a click listener; the
        // loop climbs from the first matching text view until it reaches one.
        View up = GroupNotifFragmentTest.find(view, text);
        while (!up.hasOnClickListeners()) {
            up = (View) up.getParent();
        }
        return up;
    }
}

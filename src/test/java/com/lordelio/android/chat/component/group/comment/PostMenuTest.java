package com.lordelio.android.chat.component.group.comment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.external.RoomChooserActivity;
import com.lordelio.android.chat.component.user.UserPostListTest;
import unnamed.ActionItemResources;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RestServer;
import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The post menu, and a post row's. */
@RunWith(RobolectricTestRunner.class)
public class PostMenuTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void theMenuReportsAnotherUsersPostWithAReasonAndDeletesOnesOwn() throws Exception {
        // The user's own post; bobsPost posts from a second account registered over HTTP, so the
        // second screen shows a post that is not the user's.
        String own = CommentJobsTest.postWithComments(launch(intentFor("")));
        String bobs = PostJobsTest.bobsPost();
        CommentListActivity a = PostJobsTest.postScreen(own);
        shadowOf(a).clickMenuItem(R.id.action_report);
        settle(300);
        // A report on one's own post stops at this toast, before any reason list.
        assertEquals("You can't report your own post", ShadowToast.getTextOfLatestToast());

        CommentListActivity b = PostJobsTest.postScreen(bobs);
        // Only the first eight items are read, in menu order, with the sort options last.
        assertEquals(Arrays.asList("Sort comments", "Upvote", "Downvote", "Share", "Report", "Delete", "Top comments first", "Newest comments first"),
                IntStream.range(0, 8).mapToObj(i -> PostFromHomeTest.toolbar(b).getMenu().getItem(i).getTitle().toString()).collect(Collectors.toList()));
        shadowOf(b).clickMenuItem(R.id.action_report);
        settle(300);
        // Picks the third reason in the dialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Waits until the toast equals the app string that the resource id names.
        runUntil(() -> b.getString(2131297267).equals(ShadowToast.getTextOfLatestToast()));

        // The item with the favorite id opens the share dialog, which is found by its fragment
        // tag.
        shadowOf(b).clickMenuItem(R.id.action_favorite);
        settle(300);
        DialogFragment share = (DialogFragment) b.getSupportFragmentManager().findFragmentByTag("share-post");
        GridView grid = (GridView) share.getDialog().findViewById(ActionItemResources.ActionItemIds.grid);
        runUntil(() -> grid.getAdapter().getCount() > 0);
        // Clicks the first share target, at position 0 with id 0.
        grid.performItemClick(grid, 0, 0);
        // The shared text is the post's web link: base, then /p/, then the post id.
        assertEquals(CommentJobsTest.base + "/p/" + bobs, PostJobsTest.started(b, RoomChooserActivity.class).getStringExtra(Intent.EXTRA_TEXT));

        // Back on the own post's screen, which is still open.
        shadowOf(a).clickMenuItem(R.id.action_delete);
        settle(300);
        DialogFragment confirm = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("delete post dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the server until a lookup of the post's id returns an empty posts array.
        runUntil(() -> CommentJobsTest.call("GET", "/v1/post?ids=" + own, AppCore.getDefaultInstance().getApiClient().getAccessToken(), "").getAsJsonObject("data").getAsJsonArray("posts").size() == 0);

        // a row's menu on the Feeds tab of the home screen, opened again, reports another post of Bob's
        String swims = PostJobsTest.bobsPost("My+dog+swims");
        UserPostListTest.feedsRowMenu(launch(intentFor("")), "My dog swims").performLongClick();
        settle(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Report post
        settle(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // copyright
        runUntil(() -> RestServer.api().reports.stream().anyMatch(r -> swims.equals(r.get("id")) && "3".equals(r.get("type"))));
    }
}

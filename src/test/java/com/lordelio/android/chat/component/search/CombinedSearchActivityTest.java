package com.lordelio.android.chat.component.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.comment.CommentListActivity;
import com.lordelio.android.chat.component.group.comment.PostJobsTest;
import com.lordelio.android.chat.component.group.comment.SwipableCommentListActivity;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragmentTest;
import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;
import com.lordelio.android.chat.Services;
import com.lordelio.android.chat.component.search.post.PostSearchFilterDialog;
import com.lordelio.android.chat.component.search.post.PostSearchFragmentV2;
import com.lordelio.android.chat.component.search.user.UserSearchFragment;
import com.lordelio.android.chat.component.user.FollowTest;
import com.lordelio.android.chat.component.user.ProfileViewActivity;
import com.lordelio.android.chat.ui.dialog.CustomConfirmationDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AppCore;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Combined search finds the server's posts, groups and users, the posts most commented first or, as the filter picks, newest first or of the past 24 hours only; the post query is kept in the history, and each history's header clears it; the results' header opens the post filter; a found post's menu reports another user's post and deletes one's own. */
@RunWith(RobolectricTestRunner.class)
public class CombinedSearchActivityTest {
    private static String base;
    private static String catPost;

    @BeforeClass
    public static void startServers() throws Exception {
        base = RestServer.start();
        System.setProperty("api.base.url", base);
        String token = post("account/register", null, "method=email&auth_id=ann@example.com&auth_secret=pw1&fullname=Annabel")
                .getAsJsonObject("token").get("access_token").getAsString();
        String group = post("group", token, "title=Cat+Lovers&description=All+about+cats")
                .getAsJsonObject("group").get("id").getAsString();
        catPost = post("post", token, "group_id=" + group + "&title=Look+at+my+cat&coin=0").getAsJsonObject("post").get("id").getAsString();
        post("post", token, "group_id=" + group + "&title=Kittens+nap&coin=0");
        post("comment-sys/comment", token, "post_id=" + catPost + "&text=So+fluffy"); // the more commented of two cat posts
        String chess = post("group", token, "title=Chess+Club&description=Openings").getAsJsonObject("group").get("id").getAsString();
        Thread.sleep(1100); // the server keeps times in seconds: this post is the newer
        post("post", token, "group_id=" + chess + "&title=A+cat+at+the+board&coin=0");
        post("post", token, "group_id=" + chess + "&title=New+dog+photo&coin=0");
        RestServer.api().backdatePost(post("post", token, "group_id=" + chess + "&title=Old+dog+photo&coin=0")
                .getAsJsonObject("post").get("id").getAsString(), 2 * 86400); // posted two days ago
        // the group with the most members is the app's home group, which group search leaves out
        String town = post("group", token, "title=Town+Square&description=News").getAsJsonObject("group").get("id").getAsString();
        String bob = post("account/register", null, "method=email&auth_id=bob@example.com&auth_secret=pw2&fullname=Bob")
                .getAsJsonObject("token").get("access_token").getAsString();
        post("group/member", bob, "id=" + town);
    }

    /** A form posted to the stub server as another user's client would. */
    private static JsonObject post(String path, String token, String form) {
        HttpRequest request = HttpRequest.post(base + "/v1/" + path).contentType(HttpRequest.CONTENT_TYPE_FORM);
        if (token != null) {
            request.header("X-REQUEST-TOKEN", token);
        }
        return new JsonParser().parse(request.send(form).body()).getAsJsonObject().getAsJsonObject("data");
    }

    private static Fragment page(Activity search, Class<?> type) {
        for (Fragment f : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** A finger's tap on the view, which must be shown with a height. */
    private static void tapAt(View view, String what) throws Exception {
        assertTrue(what, view != null && view.isShown() && view.getHeight() > 0);
        FollowTest.tap(view);
    }

    /**
     * Taps the tab showing its title (Posts, Groups, Users) and waits for the pager to show its page, then types the
     * query into the page's action-bar search field and submits it with the keyboard's search key. The Posts tab shows
     * its field at once; the Groups and Users tabs show theirs once the toolbar's Search item is tapped. The pager's
     * smooth scroll to the page never settles under Robolectric (nothing draws), so the wait is for its current page.
     */
    public static void submit(Activity search, int tab, String query) throws Exception {
        ViewPager pager = (ViewPager) search.findViewById(R.id.pager);
        tapAt(GroupNotifFragmentTest.find(search.findViewById(R.id.tabs), new String[] {"Search posts", "Search groups", "Search users"}[tab]), "tab " + tab);
        Services.runUntil(() -> pager.getCurrentItem() == tab);
        Toolbar toolbar = (Toolbar) search.findViewById(R.id.toolbar);
        if (toolbar.findViewById(R.id.search_src_text) == null || !toolbar.findViewById(R.id.search_src_text).isShown()) {
            tapAt(toolbar.findViewById(R.id.actionSearch), "Search item");
            Services.runUntil(() -> true);
        }
        EditText field = (EditText) toolbar.findViewById(R.id.search_src_text);
        assertTrue("search field", field != null && field.isShown() && field.getHeight() > 0);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper(); // the screen is laid out while the search is on its way, as on a device
    }

    /**
     * Whether the screen shows the text. Submitting hides the keyboard, which on a device lays the window out
     * again; the host has no keyboard, so the window is laid out here.
     */
    public static boolean shows(Activity activity, String text) {
        activity.getWindow().getDecorView().requestLayout();
        return visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Whether the screen shows the first text above the second. */
    private static boolean above(Activity activity, String first, String second) {
        int[] a = new int[2], b = new int[2];
        GroupNotifFragmentTest.find(activity.getWindow().getDecorView(), first).getLocationInWindow(a);
        GroupNotifFragmentTest.find(activity.getWindow().getDecorView(), second).getLocationInWindow(b);
        return a[1] < b[1];
    }

    /** Whether the screen's menu holds the item. */
    private static boolean offers(Activity screen, int item) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(item) != null;
    }

    /** Taps the word in the tab's list, which must show it with a height. */
    private static void tap(Activity search, Class<?> tab, int list, String word) throws Exception {
        View view = GroupNotifFragmentTest.find(page(search, tab).getView().findViewById(list), word);
        assertTrue(word, view != null && view.isShown() && view.getHeight() > 0);
        view.performClick();
        Services.runUntil(() -> true);
    }

    /** Picks the choice with a finger in the post filter that the results' header's Change opens. */
    private static void filter(Activity search, String choice) throws Exception {
        tap(search, PostSearchFragmentV2.class, R.id.listview, "Change");
        Fragment filter = page(search, PostSearchFragmentV2.class).getChildFragmentManager().getFragments().get(0);
        assertTrue(filter instanceof PostSearchFilterDialog);
        ListView choices = ((android.app.AlertDialog) ((DialogFragment) filter).getDialog()).getListView();
        View item = GroupNotifFragmentTest.find(choices, choice);
        assertTrue(choice, item != null && item.isShown() && item.getHeight() > 0);
        choices.performItemClick(item, choices.indexOfChild(item), 0);
    }

    /** Answers yes to the confirmation the screen asks. */
    private static void confirm(Activity search) {
        DialogFragment asked = (DialogFragment) ((FragmentActivity) search).getSupportFragmentManager().findFragmentByTag(CustomConfirmationDialogFragment.class.getName());
        ((AlertDialog) asked.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the result row showing the text; returns what it opens. */
    public static Intent tapRow(Activity search, String text) throws Exception {
        View row = GroupNotifFragmentTest.find(search.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Services.runUntil(() -> true);
        row.performClick();
        Intent next;
        do {
            next = shadowOf(search).getNextStartedActivity();
        } while (next.getComponent().getClassName().endsWith("WelcomeActivity")); // the guest's start opened it
        return next;
    }

    @Test
    public void findsPostsGroupsAndUsers() throws Exception {
        List<Throwable> uncaught = Services.uncaught();
        Activity home = launch(intentFor(""));
        // the start signs in as a guest first
        Services.runUntil(() -> AppCore.getDefaultInstance().getApiClient().getAccessToken() != null);
        home.findViewById(R.id.search_src_text).performClick(); // the Groups tab's search field
        Activity search = launch(shadowOf(home).getNextStartedActivity());

        // a query under three letters is not sent: the screen says so
        submit(search, 0, "ca");
        Services.runUntil(() -> "Type at least 3 characters to search".equals(ShadowToast.getTextOfLatestToast()));

        submit(search, 0, "telescope");
        Services.runUntil(() -> shows(search, "No posts match your search"));
        submit(search, 0, "dog"); // found at any age, then only the new one in the past 24 hours
        Services.runUntil(() -> shows(search, "Old dog photo") && shows(search, "New dog photo"));
        filter(search, "Past 24 hours");
        Services.runUntil(() -> shows(search, "New dog photo") && !shows(search, "Old dog photo"));
        submit(search, 0, "cat");
        Services.runUntil(() -> shows(search, "Look at my cat") && shows(search, "A cat at the board"));
        assertTrue("most commented first", above(search, "Look at my cat", "A cat at the board")); // Most relevant, the first order
        View found = GroupNotifFragmentTest.find(search.getWindow().getDecorView(), "Look at my cat");
        while (found.getId() != R.id.post_item_view) {
            found = (View) found.getParent();
        }
        // the found post's row shows whole under the results' header, with room below it for another as high
        assertTrue("two rows", found.getTop() >= 0 && found.getBottom() + found.getHeight() <= ((View) found.getParent()).getHeight());
        filter(search, "Newest");
        Services.runUntil(() -> shows(search, "Look at my cat") && above(search, "A cat at the board", "Look at my cat"));
        Activity post = launch(tapRow(search, "Look at my cat")); // the post's screen
        assertTrue(post instanceof SwipableCommentListActivity && shows(post, "Look at my cat"));
        assertTrue(offers(post, R.id.menu_action_report_post) && !offers(post, R.id.menu_action_delete_post)); // another user's post
        while (shadowOf(post).getNextStartedActivity() != null) ; // what the start opened before
        shadowOf(post).clickMenuItem(R.id.menu_action_report_post); // a guest's report first asks for a sign-in
        assertTrue(shadowOf(post).getNextStartedActivity().getComponent().getClassName().endsWith("WelcomeActivity"));
        String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        assertTrue(AppController.getInstance().getUserState().getPostSearchHistory(userId).contains("cat"));
        // an emptied field lists the searches made
        submit(search, 0, "");
        Services.runUntil(() -> shows(search, "cat") && !shows(search, "Look at my cat"));
        tap(search, PostSearchFragmentV2.class, R.id.listview, "Clear"); // Recent searches' Clear, once confirmed, empties them
        confirm(search);
        Services.runUntil(() -> !shows(search, "cat") && TextUtils.isEmpty(AppController.getInstance().getUserState().getPostSearchHistory(userId)));

        // a group the app has not seen before
        submit(search, 1, "Chess");
        Services.runUntil(() -> shows(search, "Chess Club"));
        assertEquals(CombinedGroupPostListActivity.class.getName(), tapRow(search, "Chess Club").getComponent().getClassName());

        submit(search, 2, "Annabel");
        Services.runUntil(() -> shows(search, "annabel"));
        assertEquals(ProfileViewActivity.class.getName(), tapRow(search, "annabel").getComponent().getClassName());
        submit(search, 2, ""); // the users found before, under a header whose button clears them once confirmed
        Services.runUntil(() -> shows(search, "annabel"));
        tap(search, UserSearchFragment.class, R.id.listView, "Clear");
        confirm(search);
        Services.runUntil(() -> !shows(search, "annabel") && TextUtils.isEmpty(AppController.getInstance().getUserState().getUserSearchHistory(userId)));

        launch(intentFor("cookie://post?id=" + catPost)); // the guest opens the post by its link
        Activity linked = launch(PostJobsTest.started(home, CommentListActivity.class));
        Services.runUntil(() -> linked.findViewById(R.id.list_view) != null
                && ((ListView) linked.findViewById(R.id.list_view)).getCount() > 3); // the post, More posts, its group's other post
        ListView list = (ListView) linked.findViewById(R.id.list_view);
        list.scrollListBy(list.getChildAt(0).getHeight()); // past the post
        Services.runUntil(() -> shows(linked, "More posts") && shows(linked, "Kittens nap"));
        assertEquals(Collections.emptyList(), uncaught);

        // a user signed up here finds a post of theirs: its screen deletes the post and does not report it
        new AuthHelper((BaseActivity) home).register("cy@example.com", "pw3", "Cy", null);
        Services.runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        post("post", token, "group_id=" + post("group", token, "title=Naps").getAsJsonObject("group").get("id").getAsString() + "&title=My+cat+naps&coin=0");
        submit(search, 0, "naps");
        Services.runUntil(() -> shows(search, "My cat naps"));
        while (shadowOf(search).getNextStartedActivity() != null) ; // what the sign-up opened
        Activity own = launch(tapRow(search, "My cat naps"));
        Services.runUntil(() -> offers(own, R.id.menu_action_delete_post));
        assertFalse(offers(own, R.id.menu_action_report_post));
    }
}

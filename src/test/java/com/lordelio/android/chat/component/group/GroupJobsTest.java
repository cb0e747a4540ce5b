package com.lordelio.android.chat.component.group;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.Services;
import com.lordelio.android.chat.StartApp;
import com.lordelio.android.chat.component.group.availableGroup.GroupCreateActivity;
import com.lordelio.android.chat.component.group.category.GroupCategoryActivity;
import com.lordelio.android.chat.component.group.comment.CommentListActivity;
import com.lordelio.android.chat.component.group.category.group.MultiCategorizedGroupListActivity;
import com.lordelio.android.chat.component.group.category.group.mygroup.BrowseGroupsActivity;
import com.lordelio.android.chat.component.group.category.group.mygroup.JoinGroupsActivity;
import com.lordelio.android.chat.component.group.category.group.nearby.GeneralNearbyGroupActivity;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragmentTest;
import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;
import com.lordelio.android.chat.component.group.postlist.GroupDetailActivity;
import com.lordelio.android.chat.component.group.postlist.create.PostCreateActivity;
import com.lordelio.android.chat.component.group.postlist.myfeeds.FeedsTabTest;
import com.lordelio.android.chat.component.search.group.GroupSearchActivity;
import com.lordelio.android.chat.component.user.FollowTest;
import com.lordelio.android.chat.component.search.group.GroupSearchFragment;
import com.lordelio.android.chat.ui.NotiEntryPointActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AppCore;
import unnamed.AuthHelper;
import unnamed.GroupPostPagerAdapter;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group screens, from the start against the stub server, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GroupJobsTest {
    private static String base;
    private static String bob;

    @BeforeClass
    public static void startServers() throws Exception {
        base = RestServer.start();
        System.setProperty("api.base.url", base);
        bob = call("POST", "/v1/account/register", null, "method=email&auth_id=bob@example.com&auth_secret=pw1&fullname=Bob")
                .getAsJsonObject("token").get("access_token").getAsString();
    }

    /** The screens of a test stop when it ends: the app's bus outlives them, and later tests' events would reach them. */
    @After
    public void leaveScreens() {
        StartApp.Host.leaveScreens();
    }

    /** A request to the stub server as another client would send it; its data. */
    private static JsonObject call(String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("X-Request-Token", token);
        }
        if (!form.isEmpty()) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("data");
    }

    /**
     * Starts the app and signs a new user in with the token a Facebook sign-in hands over (joining
     * and voting ask for a social or phone login); the home screen.
     */
    private static BaseActivity signedUp(String facebookToken) throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        AocSettings session = AppCore.getDefaultInstance().getApiClient();
        runUntil(() -> !TextUtils.isEmpty(session.getAccessToken()));
        String before = session.getAccessToken(); // a user of an earlier test may still be signed in (AppCore is static)
        new AuthHelper(home).loginFacebook(facebookToken, null, 0);
        runUntil(() -> session.isLoggedIn() && !before.equals(session.getAccessToken()));
        return home;
    }

    /** The screen of the given class that the app started, opened as the system would (the sign-up's screens are passed over). */
    private static Activity next(Activity from, Class<? extends Activity> screen) throws Exception {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        return launch(intent);
    }

    /**
     * A group link opens the group's screen, which shows its posts; its composer bar opens the post composer for
     * it, as do its photo button and send, and closes once the post is made; the user joins from the details a
     * push opens, goes back and opens the group again, which offers no Join and whose list, dragged to its end, ends
     * above the composer; the details offer a member and a group's owner no request to join, and the member leaves there.
     */
    @Test
    public void aGroupLinkShowsItsPostsAndTheUserJoinsAndLeaves() throws Exception {
        String group = call("POST", "/v1/group", bob, "title=Cat+Lovers").getAsJsonObject("group").get("id").getAsString();
        call("POST", "/v1/post", bob, "group_id=" + group + "&title=My+cat+sleeps&coin=0");
        signedUp("ann-fb");

        Activity screen = groupScreen(group, "My cat sleeps");
        assertTrue(visibleTexts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.regular_category_title_all))); // the tabs' titles
        // the header, toolbar and tabs, lies over the list's top spacer: the first post starts just below the tabs
        FeedsTabTest.assertJustBelow(screen.findViewById(R.id.tabLayout), GroupNotifFragmentTest.find(screen.findViewById(R.id.pager), "My cat sleeps"));
        assertEquals(0, memberType(group));
        FollowTest.tapWithin(screen, R.id.menuButton); // the list's one row's menu opens the post
        assertEquals(CommentListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        EditText bar = (EditText) screen.findViewById(R.id.input_container_hits_box); // the group's composer bar
        assertEquals(screen.getString(R.string.hint_write_something), bar.getHint().toString());
        bar.performClick();
        assertEquals(group, next(screen, PostCreateActivity.class).getIntent().getStringExtra("group_id"));
        screen.findViewById(R.id.addMediaFromCapture).performClick();
        assertEquals(group, next(screen, PostCreateActivity.class).getIntent().getStringExtra("group_id"));
        screen.findViewById(R.id.inline_input_submit).performClick();
        Activity create = next(screen, PostCreateActivity.class);
        assertEquals(group, create.getIntent().getStringExtra("group_id"));
        ((EditText) create.findViewById(R.id.editText)).setText("Ann's cat naps");
        shadowOf(create).clickMenuItem(R.id.done);
        runUntil(create::isFinishing); // once the server holds the post
        Activity detail = groupDetail(screen, group, "Request to join");
        assertFalse(detail.findViewById(R.id.group_description).isShown()); // a group with no description shows no blank line
        detail.findViewById(R.id.group_join_button).performClick();
        runUntil(() -> memberType(group) == 1);
        detail.onBackPressed();
        screen.onBackPressed();

        for (int i = 0; i < 6; i++) {
            call("POST", "/v1/post", bob, "group_id=" + group + "&title=Cat+photo&coin=0");
        }
        Activity again = groupScreen(group, "Cat photo");
        View composer = again.findViewById(R.id.composer_view); // the list dragged to its end ends above the composer
        RecyclerView list = (RecyclerView) ((View) composer.getParent()).findViewById(R.id.recycler_view);
        runUntil(() -> !dragUp(list));
        View last = list.getChildAt(list.getChildCount() - 1);
        int[] end = new int[2], top = new int[2];
        last.getLocationInWindow(end);
        composer.getLocationInWindow(top);
        assertTrue(end[1] + last.getHeight() <= top[1]);
        assertFalse(visibleTexts(again.getWindow().getDecorView()).contains("Join"));
        assertFalse(visibleTexts(again.getWindow().getDecorView()).contains(group)); // the group's composer holds no group id
        Activity member = groupDetail(again, group, "Joined");
        member.findViewById(R.id.group_join_button).performClick();
        runUntil(() -> memberType(group) == 0);

        String own = call("POST", "/v1/group", AppCore.getDefaultInstance().getApiClient().getAccessToken(), "title=Ann+Club&description=Cats+only")
                .getAsJsonObject("group").get("id").getAsString();
        String ann = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        String loved = call("POST", "/v1/post", ann, "group_id=" + own + "&title=Old+but+loved&coin=0").getAsJsonObject("post").get("id").getAsString();
        call("POST", "/v1/post/" + loved + "/vote", bob, "score=1");
        Thread.sleep(1100); // a second later, by the server's clock
        call("POST", "/v1/post", ann, "group_id=" + own + "&title=New+and+plain&coin=0");
        Activity club = groupScreen(own, "Ann Club");
        FollowTest.tap(GroupNotifFragmentTest.find(club.findViewById(R.id.tabLayout), club.getString(R.string.regular_category_title_all)));
        runUntil(() -> ((ViewPager) club.findViewById(R.id.pager)).getCurrentItem() == 1);
        View all = ((FragmentActivity) club).getSupportFragmentManager().findFragmentByTag(GroupPostPagerAdapter.makeFragmentTag(1)).getView();
        runUntil(() -> visibleTexts(all).indexOf("Old but loved") >= 0 && visibleTexts(all).indexOf("Old but loved") < visibleTexts(all).indexOf("New and plain")); // the All tab lists the best voted post first
        Activity owner = groupDetail(club, own, "Joined");
        assertFalse(visibleTexts(owner.getWindow().getDecorView()).contains("Request to join"));
        assertTrue(visibleTexts(owner.getWindow().getDecorView()).contains("Cats only"));
    }

    /** Two groups' web links, by name, opened one after the other: the second screen shows its own group, not the one answered first. */
    @Test
    public void aGroupWebLinkOpenedBehindAnotherShowsItsOwnGroup() throws Exception {
        String kit = call("POST", "/v1/account/register", null, "method=email&auth_id=kit@example.com&auth_secret=pw1&fullname=Kit")
                .getAsJsonObject("token").get("access_token").getAsString(); // bob's posts of the day are the other tests'
        JsonObject naps = call("POST", "/v1/group", kit, "title=Cat+Naps").getAsJsonObject("group");
        JsonObject runs = call("POST", "/v1/group", kit, "title=Dog+Runs").getAsJsonObject("group");
        call("POST", "/v1/post", kit, "group_id=" + naps.get("id").getAsString() + "&title=A+cat+naps&coin=0");
        call("POST", "/v1/post", kit, "group_id=" + runs.get("id").getAsString() + "&title=A+dog+runs&coin=0");
        runUntil(() -> Services.sinceLastCall("group-postlist") > 500);
        Activity first = next(launch(intentFor("https://app.example/group/" + naps.get("name").getAsString())), CombinedGroupPostListActivity.class);
        StartApp.Host.controllerOf(first).pause().stop(); // behind the second, before its group has come
        Thread.sleep(600); // the navigator opens no group within 500 ms of the last
        Activity second = next(launch(intentFor("https://app.example/group/" + runs.get("name").getAsString())), CombinedGroupPostListActivity.class);
        runUntil(() -> visibleTexts(second.getWindow().getDecorView()).contains("A dog runs"));
        assertFalse(visibleTexts(second.getWindow().getDecorView()).contains("A cat naps"));
    }

    /** The group's screen that its link opens, once it shows the text; the navigator opens no group within 500 ms of the last. */
    public static Activity groupScreen(String group, String text) throws Exception {
        runUntil(() -> Services.sinceLastCall("group-postlist") > 500);
        Activity screen = next(launch(intentFor("cookie://group?id=" + group)), CombinedGroupPostListActivity.class);
        runUntil(() -> visibleTexts(screen.getWindow().getDecorView()).contains(text));
        return screen;
    }

    /** A finger's upward drag across the middle of the list; whether it can scroll further down. */
    private static boolean dragUp(View list) throws Exception {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = list.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y + 100, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 100, 0));
        settle(100);
        return list.canScrollVertically(1);
    }

    /** The group's details that a tap on a push about the group opens, once its join button reads the label. */
    private static Activity groupDetail(Activity from, String group, String label) throws Exception {
        Activity push = launch(new Intent(from, NotiEntryPointActivity.class).putExtra("from_notification", true)
                .putExtra("notif_id", "n" + group).putExtra("notif_source", 2).putExtra("type", 9).putExtra("group_id", group));
        Activity detail = next(push, GroupDetailActivity.class);
        runUntil(() -> visibleTexts(detail.getWindow().getDecorView()).contains(label));
        return detail;
    }

    private static int memberType(String group) throws Exception {
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        return call("GET", "/v1/account/groups/status?ids=" + group, token, "").getAsJsonArray("groups")
                .get(0).getAsJsonObject().get("member_type").getAsInt();
    }

    /** The group picker of post creation lists the user's groups, from the device's store; its search opens the group search screen. */
    @Test
    public void thePickerListsTheGroupsAndTheSearchOpens() throws Exception {
        BaseActivity home = signedUp("cid-fb");
        call("POST", "/v1/group", AppCore.getDefaultInstance().getApiClient().getAccessToken(), "title=Dog+Walkers");

        home.getNavHelper().openBrowseGroups();
        Activity picker = next(home, BrowseGroupsActivity.class);
        runUntil(() -> visibleTexts(picker.getWindow().getDecorView()).contains("Dog Walkers"));

        shadowOf(picker).clickMenuItem(R.id.action_search); // the picker's search
        Activity search = next(picker, GroupSearchActivity.class);
        runUntil(() -> ((FragmentActivity) search).getSupportFragmentManager().findFragmentById(R.id.container) instanceof GroupSearchFragment);
    }

    /** A new group with a title and tags, one with an emoji (a surrogate pair), is made on the server; an empty title is refused on the form. */
    @Test
    public void aGroupIsCreatedAndAnEmptyTitleRefused() throws Exception {
        BaseActivity home = signedUp("dan-fb");
        home.getNavHelper().openCreateGroup();
        Activity form = next(home, GroupCreateActivity.class);
        EditText title = (EditText) form.findViewById(R.id.groupTitle);
        assertTrue(form.findViewById(R.id.category_layout).getHeight() > 0); // the cover's control can be tapped
        ((EditText) form.findViewById(R.id.groupTags)).setText("birds, nature \uD83E\uDD89");
        ((EditText) form.findViewById(R.id.groupDescription)).setText("Birds we saw");
        shadowOf(form).clickMenuItem(R.id.id_046c);
        settle(300);
        assertNotNull(title.getError());
        assertFalse(form.isFinishing());

        title.setText("Bird Watchers");
        shadowOf(form).clickMenuItem(R.id.id_046c);
        assertTrue(form.isFinishing());
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        runUntil(() -> call("GET", "/v1/group/search?query=bird", token, "").getAsJsonArray("groups").size() == 1);
        JsonObject made = call("GET", "/v1/group/search?query=bird", token, "").getAsJsonArray("groups").get(0).getAsJsonObject();
        assertEquals("Bird Watchers", made.get("title").getAsString());
        assertEquals("birds,nature \uD83E\uDD89", made.get("keyword").getAsString());
    }

    /** The review list, started as -Dstart= starts it: nothing in the app posts RequestOpenReviewPostListEvent, its only opener. */
    private static Activity openReviewList(String group) throws Exception {
        return launch(intentFor("intent:#Intent;component=com.lordelio.android.chat/"
                + ".component.group.postlist.review.ReviewPostListActivity;S.list_key=" + group + ";end"));
    }

    /** A post waiting in a reviewed group shows in its admin's review list, which fills the screen; the admin hides it from its menu and it leaves the list. */
    @Test
    public void theReviewListShowsAPendingPostToTheAdminWhoHidesIt() throws Exception {
        BaseActivity home = signedUp("gus-fb");
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        String group = call("POST", "/v1/group", token, "title=Quiet+Pond&type=2").getAsJsonObject("group").get("id").getAsString();
        call("POST", "/v1/post", bob, "group_id=" + group + "&title=Frogs+at+dusk&coin=0");
        new AuthHelper(home).loginFacebook("gus-fb", null, 0); // a new sign-in carries the admin's permissions
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasPermission("can_hide_post"));

        Activity review = openReviewList(group);
        runUntil(() -> visibleTexts(review.getWindow().getDecorView()).contains("Frogs at dusk"));
        assertTrue(review.findViewById(R.id.list_view).getHeight() > 400); // most of the 640 px screen
        review.findViewById(R.id.action_menu).performClick();
        settle(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle(300);
        assertEquals(review.getString(R.string.ui_admin_option_hide), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1]);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String pending = "/v1/account/group/posts/review?group_keys=id:" + group;
        runUntil(() -> call("GET", pending, token, "").getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("posts").size() == 0);
        runUntil(() -> !visibleTexts(review.getWindow().getDecorView()).contains("Frogs at dusk"));
    }

    /** A review list longer than its page of 20 gets the next page as the admin scrolls down it. */
    @Test
    public void theReviewListLoadsItsNextPageAsTheAdminScrollsDown() throws Exception {
        BaseActivity home = signedUp("hal-fb");
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        String group = call("POST", "/v1/group", token, "title=Busy+Pond&type=2").getAsJsonObject("group").get("id").getAsString();
        List<String> waiting = new ArrayList<>();
        String poster = null;
        for (int i = 1; i <= 21; i++) { // seven posts from each of three members: a member posts ten a day at most
            poster = i % 7 != 1 ? poster : call("POST", "/v1/account/register", null, "method=email&auth_id=pond" + i
                    + "@example.com&auth_secret=pw1&fullname=Pond").getAsJsonObject("token").get("access_token").getAsString();
            call("POST", "/v1/post", poster, "group_id=" + group + "&title=Pond+note+" + i + "&coin=0");
            waiting.add("Pond note " + i);
        }
        new AuthHelper(home).loginFacebook("hal-fb", null, 0); // a new sign-in carries the admin's permissions
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasPermission("can_hide_post"));

        Activity review = openReviewList(group);
        View list = review.findViewById(R.id.list_view);
        List<String> seen = new ArrayList<>();
        runUntil(() -> {
            seen.addAll(visibleTexts(list));
            dragUp(list);
            return seen.containsAll(waiting);
        });
    }

    /** A group's admin long-presses a post's row on the group's screen and bans its author, not the admin. */
    @Test
    public void theAdminBansAPostsAuthorFromItsRow() throws Exception {
        BaseActivity home = signedUp("ida-fb");
        String group = call("POST", "/v1/group", AppCore.getDefaultInstance().getApiClient().getAccessToken(), "title=Still+Lake")
                .getAsJsonObject("group").get("id").getAsString();
        call("POST", "/v1/post", bob, "group_id=" + group + "&title=Ducks+at+noon&coin=0");
        new AuthHelper(home).loginFacebook("ida-fb", null, 0); // a new sign-in carries the admin's permissions
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasPermission("can_ban_user"));
        Activity screen = groupScreen(group, "Ducks at noon");
        View row = GroupNotifFragmentTest.find(screen.getWindow().getDecorView(), "Ducks at noon");
        while (row.findViewById(R.id.menuButton) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.menuButton).performLongClick();
        settle(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Delete and ban user
        settle(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // Ban user
        runUntil(() -> call("GET", "/v1/account/groups/status?ids=" + group, bob, "").getAsJsonArray("groups")
                .get(0).getAsJsonObject().get("member_type").getAsInt() == -1);
    }

    /** The Feeds tab's "Browse by category" lists the server's categories; a category opens the groups in it, and keeps its title when turned. */
    @Test
    public void aCategoryOpensItsGroups() throws Exception {
        call("POST", "/v1/group", bob, "title=Jokes+Daily&category_id=funny");
        BaseActivity home = signedUp("eve-fb");
        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(1); // the Feeds tab's menu
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        Activity categories = next(home, GroupCategoryActivity.class);
        runUntil(() -> visibleTexts(categories.getWindow().getDecorView()).contains("Funny"));
        categories.findViewById(R.id.root).performClick();
        Activity groups = next(categories, MultiCategorizedGroupListActivity.class);
        runUntil(() -> visibleTexts(groups.getWindow().getDecorView()).contains("Jokes Daily"));
        // turned on its side, the screen keeps the category's name as its title
        Activity turned = StartApp.Host.controllerOf(groups).recreate().get();
        runUntil(() -> "Funny".equals(String.valueOf(((BaseActivity) turned).getSupportActionBar().getTitle())));
    }


    /** From the category picker (started with -Dstart=: nothing in the app opens it), the suggested groups of the picked categories are joined. */
    @Test
    public void pickedCategoriesLeadToSuggestionsThatAreJoined() throws Exception {
        List<String> ids = new ArrayList<>();
        for (String title : new String[]{"Chess+Club&category_id=news", "Go+Players&category_id=games", "Card+Tricks&category_id=games"}) {
            ids.add(call("POST", "/v1/group", bob, "title=" + title).getAsJsonObject("group").get("id").getAsString());
        }
        signedUp("fay-fb");
        Activity picker = launch(intentFor("intent:#Intent;component=com.lordelio.android.chat/"
                + ".component.group.category.SelectGroupCategoryActivity;S.sort=time;S.direction=desc;S.filter=all;end"));
        runUntil(() -> visibleTexts(picker.getWindow().getDecorView()).contains("News"));
        rowWith(picker.getWindow().getDecorView(), "News").performClick();
        rowWith(picker.getWindow().getDecorView(), "Gaming").performClick();
        picker.findViewById(R.id.doneView).performClick();

        Activity suggestions = next(picker, JoinGroupsActivity.class);
        runUntil(() -> visibleTexts(suggestions.getWindow().getDecorView()).contains("Join 3 Groups"));
        suggestions.findViewById(R.id.action_join).performClick();
        for (String id : ids) {
            runUntil(() -> memberType(id) == 1);
        }
    }

    /** The nearby groups are those of the user's country. */
    @Test
    public void nearbyGroupsAreThoseOfTheUsersCountry() throws Exception {
        String carl = call("POST", "/v1/account/register", null, "method=email&auth_id=carl@example.com&auth_secret=pw1&fullname=Carl")
                .getAsJsonObject("token").get("access_token").getAsString();
        call("POST", "/v1/account/profile", carl, "country=DE");
        call("POST", "/v1/group", carl, "title=Berlin+Bikers");
        call("POST", "/v1/group", bob, "title=Boston+Bikers");
        BaseActivity home = signedUp("hal-fb");

        home.getNavHelper().openNearbyGroups();
        Activity nearby = next(home, GeneralNearbyGroupActivity.class);
        runUntil(() -> visibleTexts(nearby.getWindow().getDecorView()).contains("Boston Bikers"));
        assertFalse(visibleTexts(nearby.getWindow().getDecorView()).contains("Berlin Bikers"));
    }

    /** The row (a view with the id root) that shows the text. */
    private static View rowWith(View view, String text) {
        if (view.getId() == R.id.root && visibleTexts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}

/*
 * Builds an explicit intent for each app screen, fills it with the extras that screen reads, and
 * starts it from one BaseActivity, some of them for a result with a fixed request code. That
 * activity is either passed in directly or resolved once, at construction, from a Navigatable that
 * is a BaseActivity or a BaseFragment. Many openers first ask RecentCallTracker whether their key
 * was used recently and return silently if so, which stops rapid repeat taps from stacking
 * duplicate screens. Convenience overloads fill in defaults and delegate to a fuller variant, so
 * that variant's guard, tracking and extras apply to them too.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.afollestad.materialcamera.ui.CameraSupportActivity;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.component.auth.AuthActivity;
import com.lordelio.android.chat.component.auth.SocialConnectActivity;
import com.lordelio.android.chat.component.auth.WelcomeActivity;
import com.lordelio.android.chat.component.coin.reward.RewardListActivity;
import com.lordelio.android.chat.component.country.CountryListActivity;
import com.lordelio.android.chat.component.external.ExternalLinkActivity;
import com.lordelio.android.chat.component.feedback.ui.FeedbackActivity;
import com.lordelio.android.chat.component.group.availableGroup.GroupCreateActivity;
import com.lordelio.android.chat.component.group.category.GroupCategoryActivity;
import com.lordelio.android.chat.component.group.category.group.MultiCategorizedGroupListActivity;
import com.lordelio.android.chat.component.group.category.group.joined.JoinedGroupActivity;
import com.lordelio.android.chat.component.group.category.group.mygroup.BrowseGroupsActivity;
import com.lordelio.android.chat.component.group.category.group.mygroup.JoinGroupsActivity;
import com.lordelio.android.chat.component.group.category.group.nearby.GeneralNearbyGroupActivity;
import com.lordelio.android.chat.component.group.comment.CommentListActivity;
import com.lordelio.android.chat.component.group.comment.SwipableCommentListActivity;
import com.lordelio.android.chat.component.group.overlay.MultiImageOverlayActivity;
import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;
import com.lordelio.android.chat.component.group.postlist.GroupDetailActivity;
import com.lordelio.android.chat.component.group.postlist.GroupWallActivity;
import com.lordelio.android.chat.component.group.postlist.PostListActivity;
import com.lordelio.android.chat.component.group.postlist.create.PostCreateActivity;
import com.lordelio.android.chat.component.group.postlist.myfeeds.MyFeedsActivity;
import com.lordelio.android.chat.component.group.postlist.review.ReviewPostListActivity;
import com.lordelio.android.chat.component.group.userlist.ChatRequestUserListActivity;
import com.lordelio.android.chat.component.group.userlist.UserListActivity;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.component.map.MapActivity;
import com.lordelio.android.chat.component.msg.MsgActivity;
import com.lordelio.android.chat.component.search.CombinedSearchActivity;
import com.lordelio.android.chat.component.search.group.GroupSearchActivity;
import com.lordelio.android.chat.component.setting.DebugOptionsActivity;
import com.lordelio.android.chat.component.setting.LinkedAccountOptionsActivity;
import com.lordelio.android.chat.component.setting.SettingsActivity;
import com.lordelio.android.chat.component.setting.SettingsOptionsActivity;
import com.lordelio.android.chat.component.user.ProfileEditActivity;
import com.lordelio.android.chat.component.user.ProfileIntroActivity;
import com.lordelio.android.chat.component.user.ProfileViewActivity;
import com.lordelio.android.chat.component.user.UserPostListActivity;
import com.lordelio.android.chat.component.user.editor.PasswordTextFieldActivity;
import com.lordelio.android.chat.otto.post.EnteringPostEvent;
import com.lordelio.android.chat.ui.screen.ForceUpgradeActivity;
import com.lordelio.android.chat.ui.screen.ProductListActivity;
import com.lordelio.android.chat.ui.screen.PostRulesActivity;
import com.lordelio.android.chat.ui.screen.TokenWebViewActivity;
import com.lordelio.android.group.core.upload.AvatarSourceActivity;
import com.lordelio.android.group.core.upload.UploadSourceActivity;

import java.util.ArrayList;

/**
 * Builds intents for each screen and starts them, from the activity given or the one a
 * Navigatable resolves to when the navigator is made.
 */
public class AppNavigator {

    /**
     * The context that nearly every method builds its intent from and starts it on. It is set
     * directly, or resolved through getActivity() in the Navigatable constructor, and most methods
     * read it without resolving again.
     */
    BaseActivity activity;
    /**
     * Null when the navigator was built from an activity. Otherwise it holds the fragment or
     * activity given, and getActivity() and openSwipeComments consult it.
     */
    Navigatable navigatable;

    /**
     * Leaves navigatable null, so getActivity() returns this activity for as long as it is
     * non-null.
     */
    public AppNavigator(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets navigatable and the activity it resolves to now (a fragment's, once it is attached).
     */
    public AppNavigator(Navigatable navigatable) {
        // Must be assigned before the next line, because activity is still null there and
        // getActivity() falls through to navigatable. A navigatable that is neither a BaseActivity
        // nor a BaseFragment makes this constructor throw IllegalArgumentException.
        this.navigatable = navigatable;
        this.activity = getActivity();
    }

    /**
     * CLEAR_TOP finishes any screens stacked above an existing HomeActivity in the task, instead
     * of pushing another Home on top of them.
     */
    public void openHomeTab(String tagTab) {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("tab", tagTab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }
    public void openChatMessages(String tag, boolean shouldFinishOnBack) {
        Intent intent = new Intent(getActivity(), HomeActivity.class);

        // Forces the chat tab and its messages sub-tab. The caller's tag travels as "source", and
        // "back" tells Home whether to finish when back is pressed.
        intent.putExtra("source", tag);
        intent.putExtra("back", shouldFinishOnBack);
        intent.putExtra("tab", "chat");
        intent.putExtra("activities_tab", "messages");
        intent.putExtra("activities_show_back", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    /**
     * The intent is built from getActivity() but started on the field, so both must refer to the
     * same activity.
     */
    public void openActivitiesTab(String tag) {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("tab", "chat");
        intent.putExtra("activities_tab", tag);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public void openNotifications() {
        // Unlike the other Home openers here, this one adds no CLEAR_TOP flag.
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("tab", "noti");
        intent.putExtra("activities_tab", "notifications");
        activity.startActivity(intent);
    }

    public void openSettings() {
        // Delegates, so the "settings" recent-call guard in openGeneralSettings applies here too.
        openGeneralSettings();
    }
    public void openHome() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /** Leaves the current screen for the one below it. */
    public void navigateBack() {
        // Finishes the whole host activity, even when this navigator was built from a fragment.
        activity.finish();
    }

    public void logout() {
        // Logout is not done here. Home is brought to the top with "should_logout" set and acts on
        // that extra.
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("should_logout", true);
        activity.startActivity(intent);
    }

    public void openChat(RoomItem item) {
        // Passes no text, so EXTRA_TEXT is put as null.
        openMessage(item.getJid(), null);
    }

    public void openChatWithText(RoomItem item, String text) {
        openMessage(item.getJid(), text);
    }

    public void openMessage(String jid, String text) {
        Intent intent = new Intent(activity, MsgActivity.class);
        intent.putExtra("jid", jid);
        // Every conversation opened through this method is marked as coming from outside, whatever
        // the caller.
        intent.putExtra("from_external", true);
        intent.putExtra(Intent.EXTRA_TEXT, text);

        activity.startActivity(intent);
    }

    public void openWelcome() {
        Intent i = new Intent(activity, WelcomeActivity.class);
        activity.startActivity(i);
    }

    public void openWelcomeFromReferrer(String referrer) {
        openWelcomeWithReferrer(referrer, null);
    }
    public void openWelcomeWithReferrer(String referrer, String referrerType) {
        // Records the referrer only when one is given. For example, referrer "push" with type
        // "daily" is stored as "push-daily", and with an empty type just "push".
        if (!TextUtils.isEmpty(referrer)) {
            AnalyticsTracker oneMoment = AppController.getInstance().getOmSdk();
            oneMoment.setReferrer(referrer + (TextUtils.isEmpty(referrerType) ? "" : "-" + referrerType));
        }
        openWelcome();
    }

    public void openSocialConnect() {
        // No referrer is passed, so the analytics referrer is left unchanged.
        openSocialConnectWithReferrer(null, null);
    }
    public void openSocialConnectWithReferrer(String referrer, String referrerType) {
        // Returns before any referrer is recorded, so a suppressed repeat call also leaves
        // analytics untouched.
        if (RecentCallTracker.isRecentlyCalled("social-connect")) {
            return;
        }

        if (!TextUtils.isEmpty(referrer)) {
            AnalyticsTracker oneMoment = AppController.getInstance().getOmSdk();
            oneMoment.setReferrer(referrer + (TextUtils.isEmpty(referrerType) ? "" : "-" + referrerType));
        }

        Intent i = new Intent(activity, SocialConnectActivity.class);
        i.putExtra("referrer_type", referrer);
        activity.startActivity(i);
    }

    public void openSignup() {
        // AuthActivity serves signup, login, forgot-password and social binding; the "type" extra
        // chooses the mode.
        Intent i = new Intent(activity, AuthActivity.class);
        i.putExtra("type", "signup");
        activity.startActivity(i);
    }

    public void openLogin() {
        Intent i = new Intent(activity, AuthActivity.class);
        i.putExtra("type", "login");
        activity.startActivity(i);
    }

    public void openForgotPassword() {
        Intent i = new Intent(activity, AuthActivity.class);
        i.putExtra("type", "forgot_password");
        activity.startActivity(i);
    }

    public void openBindSocialAccount() {
        Intent i = new Intent(activity, AuthActivity.class);
        i.putExtra("type", "bind_social_account");
        activity.startActivity(i);
    }

    public void openCombinedSearch() {
        Intent i = new Intent(activity, CombinedSearchActivity.class);
        // Opens tab position 2, while openSearch lands on position 1 through
        // openCombinedSearchTab.
        i.putExtra("tab_pos", 2);
        activity.startActivity(i);
        // overridePendingTransition has to follow startActivity directly to replace the default
        // window animation with a cross-fade.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openSearch() {
        openSearchTab(null);
    }
    public void openSearchTab(String tag) {
        openCombinedSearchTab(1);
    }
    public void openGroupSearch(String scope) {
        // Uses renderer type 0 as the default.
        openGroupSearch(scope, 0);
    }
    public void openGroupSearch(String scope, int rendererType) {
        Intent i = new Intent(activity, GroupSearchActivity.class);
        i.putExtra("scope", scope);
        i.putExtra("renderer_type", rendererType);
        activity.startActivity(i);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openCombinedSearchTab(int pos) {
        Intent i = new Intent(activity, CombinedSearchActivity.class);
        i.putExtra("tab_pos", pos);
        activity.startActivity(i);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openGroupMembers(String groupId) {
        Intent intent = new Intent(activity, UserListActivity.class);
        // Members are listed newest first, 20 at a time.
        intent.putExtra("title", "Members");
        intent.putExtra("group_id", groupId);
        intent.putExtra("sort", "time");
        intent.putExtra("direction", "desc");
        intent.putExtra("limit", 20);
        intent.putExtra("type", "members");
        activity.startActivity(intent);
    }

    public void openUserFollowList(String userId, String type) {
        // The "user-follow" key is shared with openFollowingWithPost, so a call to either
        // suppresses a quick follow-up call to the other.
        if (RecentCallTracker.isRecentlyCalled("user-follow")) {
            return;
        }

        Intent intent = new Intent(activity, UserListActivity.class);
        // "user-following" selects one title string; any other type, such as a followers list,
        // selects the other.
        intent.putExtra("title", "user-following".equals(type) ? activity.getString(2131297026) : activity.getString(2131297025));
        intent.putExtra("group_id", userId);// reuse this field
        intent.putExtra("object_id", userId);
        intent.putExtra("sort", "time");
        intent.putExtra("direction", "desc");
        intent.putExtra("limit", 20);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public void openFollowingWithPost(String tag) {
        if (RecentCallTracker.isRecentlyCalled("user-follow")) {
            return;
        }

        // Only the title, type and the caller's tag as "external_scope" are set; no user id is
        // passed, unlike openUserFollowList.
        Intent intent =
                new Intent(activity, UserListActivity.class)
                        .putExtra("title",
                                activity.getString(2131297026))
                        .putExtra("type",
                                "user-following-with-post")
                        .putExtra("external_scope", tag);
        activity.startActivity(intent);
    }

    public void openRecommendedUsersWithPost() {
        // The list is scoped to the id that the settings store holds for the current user.
        Intent intent =
                new Intent(activity, UserListActivity.class)
                        .putExtra("title",
                                activity.getString(2131296707))
                        .putExtra("object_id",
                                AppController.getInstance().getSettingsStore().getUserIdOrNull())
                        .putExtra("type",
                                "user-recommended-with-post");
        activity.startActivity(intent);
    }

    public void openRecommendedUsers() {
        Intent intent =
                new Intent(activity, UserListActivity.class)
                        .putExtra("title",
                                activity.getString(2131297064))
                        .putExtra("object_id",
                                AppController.getInstance().getSettingsStore().getUserIdOrNull())
                        .putExtra("type",
                                "user-recommended");

        activity.startActivity(intent);
    }

    public void openGroupPostList(String listKey) {
        // Chain: openGroupPostList passes fromExternal false, and openGroupPostListForGroup then
        // receives an empty group canonical name.
        openGroupPostListExternal(listKey, false);
    }

    public void openGroupPostListExternal(String listKey, boolean fromExternal) {
        openGroupPostListForGroup(listKey, "", fromExternal);
    }

    public void openGroupPostListForGroup(String listKey, String group, boolean fromExternal) {
        if (RecentCallTracker.isRecentlyCalled("group-postlist")) {
            return;
        }
        // track performance
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").start();
        Intent intent = new Intent(activity, CombinedGroupPostListActivity.class);
        intent.putExtra("list_key", listKey);

        intent.putExtra("group_canonical_name", group);
        intent.putExtra("from_external", fromExternal);
        activity.startActivity(intent);
    }

    public void openGroupWall(String listKey, String wallId, boolean fromExternal) {
        if (RecentCallTracker.isRecentlyCalled("group-wall")) {
            return;
        }
        Intent intent = new Intent(activity, GroupWallActivity.class);
        intent.putExtra("list_key", listKey);
        // The wall id is sent as "highlight_id", the same key that post and comment highlights
        // use.
        intent.putExtra("highlight_id", wallId);

        intent.putExtra("from_external", fromExternal);
        activity.startActivity(intent);
    }

    public void openGroupPostHighlight(String listKey, String postId, boolean fromExternal) {
        // This guard key differs from the comment-list key, so a post highlight is not blocked by
        // a recently opened comment list.
        if (RecentCallTracker.isRecentlyCalled("post-group-comment")) {
            return;
        }
        Intent intent = new Intent(activity, CombinedGroupPostListActivity.class);
        intent.putExtra("list_key", listKey);
        intent.putExtra("highlight_id", postId);

        intent.putExtra("from_external", fromExternal);
        activity.startActivity(intent);
    }

    public void openPostComments(String postId) {
        // "post-comment-listing" is shared with openPostCommentsFull, openCommentsHighlight and
        // openCommentsOnly, so any of them blocks the others for a short time.
        if (RecentCallTracker.isRecentlyCalled("post-comment-listing")) {
            return;
        }
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra("scroll_comment", false);
        intent.putExtra("post_id", postId);
        intent.putExtra("readonly", false);
        intent.putExtra("should_finish_on_click_group", false);
        // Unlike the four-flag variant, this single-argument version always marks the screen as
        // opened from outside, not scrolled to comments and not read-only.
        intent.putExtra("from_external", true);
        activity.startActivity(intent);
    }

    public void openPostInHome(String postId) {
        // Shows the post inside Home's "post" tab rather than in CommentListActivity.
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("tab", "post");
        intent.putExtra("post_id", postId);

        activity.startActivity(intent);
    }

    public void openPostFromGroupList(String postId, boolean scrollComment) {
        // Cancels the open-post timer before delegating, even when the delegate's guard then
        // suppresses the screen.
        PerformanceTracker.getInstance("PERF_OPEN_POST_FROM_GROUP_POST_LIST").cancel();
        openPostComments(postId, scrollComment, false);
    }

    public void openPostComments(String postId, boolean scrollComment, boolean readonly) {
        // Fills in false for shouldFinishOnClickGroup.
        openPostCommentsFull(postId, scrollComment, readonly, false);
    }

    public void openPostCommentsFull(String postId, boolean scrollComment, boolean readonly, boolean shouldFinishOnClickGroup) {
        // The event is posted before the guard, so "nav_event" listeners hear about the post even
        // when the screen is not opened again.
        EventBus2.post("nav_event", new EnteringPostEvent(postId));
        if (RecentCallTracker.isRecentlyCalled("post-comment-listing")) {
            return;
        }
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra("scroll_comment", scrollComment);
        intent.putExtra("post_id", postId);
        intent.putExtra("readonly", readonly);
        intent.putExtra("should_finish_on_click_group", shouldFinishOnClickGroup);
        activity.startActivity(intent);
    }

    public void openSwipeCommentsAt(String postId, long position, Bundle extras) {
        if (RecentCallTracker.isRecentlyCalled("post-swipe-comment-listing")) {
            return;
        }

        Intent intent = new Intent(activity, SwipableCommentListActivity.class);
        // The caller's bundle is copied first, so the fixed keys written after it win over
        // same-named keys in the bundle.
        intent.putExtras(extras);
        // The position is written as a long under "loader_position".
        intent.putExtra("loader_position", position);
        intent.putExtra("trigger_refresh", true);
        intent.putExtra("post_id", postId);
        activity.startActivity(intent);
    }

    public void openSwipeComments(String postId, Bundle extras) {
        if (RecentCallTracker.isRecentlyCalled("post-swipe-comment-listing")) {
            return;
        }
        // Built from getActivity(), which re-resolves through navigatable when the field is null.
        Intent intent = new Intent(getActivity(), SwipableCommentListActivity.class);
        intent.putExtras(extras);
        intent.putExtra("trigger_refresh", true);
        intent.putExtra("post_id", postId);
        // When a navigatable was given, the request goes through it with code 9018. Otherwise the
        // activity starts it with the same code.
        if(navigatable != null) {
            navigatable.startActivityForResult(intent, 9018);
        } else {
            activity.startActivityForResult(intent, 9018);
        }
    }
    public void ignore(String postId, String extra) {
    }

    /**
     * Private and static, so it is shared by every navigator instance. No method here clears it,
     * so the upgrade screen opens at most once per process.
     */
    private static boolean forceUpgradeShown = false;
    public void openForceUpgrade() {
        if (forceUpgradeShown) {
            return;
        }
        // The flag is set before the screen starts, so a second call made while the first is still
        // starting is already blocked.
        forceUpgradeShown = true;

        Intent intent = new Intent(activity, ForceUpgradeActivity.class);
        activity.startActivity(intent);
    }

    public void openPostRules(Intent nextIntent) {
        Intent intent = new Intent(activity, PostRulesActivity.class);
        // The follow-up intent rides along as a Parcelable extra; the result returns under request
        // code 9006.
        intent.putExtra("next_intent", nextIntent);
        activity.startActivityForResult(intent, 9006);
    }

    public boolean clearSessionToken() {
        String sessionToken = AppController.getInstance().getSettingsStore().getAccessToken();
        AppController.getInstance().getUserState().setAccessToken(sessionToken);

        return false;
    }

    public void openBrowseGroups() {
        Intent intent = new Intent(activity, BrowseGroupsActivity.class);
        // The list opens with the fixed title "Upload to".
        intent.putExtra("title", "Upload to");
        activity.startActivity(intent);
    }
    public void openJoinGroups(ArrayList<String> ids) {
        final String sessionToken = AppController.getInstance().getSettingsStore().getAccessToken();
        // The last-shown time is stored against the current access token, and only when a token
        // exists; the screen opens either way.
        if (!TextUtils.isEmpty(sessionToken)) {
            AppController.getInstance().getUserState().setJoinGroupsLastShown(sessionToken, Clock.now());
        }

        Intent intent = new Intent(activity, JoinGroupsActivity.class);
        intent.putStringArrayListExtra("category_ids", ids);
        intent.putExtra("title", "Suggestions");
        // Category ids travel as a string list, and the result returns under code 9012.
        activity.startActivityForResult(intent, 9012);
    }

    public void openPostCreate(String groupId, boolean makeDefault, String listKey) {
        // Fills in false for gotoPostAfter.
        openPostCreateWithFlag(groupId, makeDefault, listKey, false);
    }
    public void openPostCreateWithFlag(String groupId, boolean makeDefault, String listKey, boolean gotoPostAfter) {
        Intent intent = new Intent(activity, PostCreateActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("default", makeDefault);
        intent.putExtra("list_key", listKey);
        intent.putExtra("go_post_from_home", gotoPostAfter);
        // "go_post_from_home" carries gotoPostAfter; the result returns under code 9001.
        activity.startActivityForResult(intent, 9001);
    }

    public void openCommentsForPost(String postId, String commentId) {
        // Fills in false for fromExternal.
        openCommentsHighlight(postId, commentId, false);
    }
    public void openCommentsHighlight(String postId, String commentId, boolean fromExternal) {
        if (RecentCallTracker.isRecentlyCalled("post-comment-listing")) {
            return;
        }
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra("post_id", postId);
        // The comment to highlight is sent as "highlight_id".
        intent.putExtra("highlight_id", commentId);
        intent.putExtra("from_external", fromExternal);
        activity.startActivity(intent);
    }
    public void openCommentsOnly(String postId, String commentId) {
        if (RecentCallTracker.isRecentlyCalled("post-comment-listing")) {
            return;
        }
        Intent intent = new Intent(activity, CommentListActivity.class);
        // Sends only the post id, with no highlight and no source flag.
        intent.putExtra("post_id", postId);
        activity.startActivity(intent);
    }

    public void openReviewPosts(String listKey) {
        Intent intent = new Intent(activity, ReviewPostListActivity.class);
        intent.putExtra("list_key", listKey);

        activity.startActivity(intent);
    }

    public void openCreateGroup() {
        Intent intent = new Intent(activity, GroupCreateActivity.class);
        // The result returns under request code 9003.
        activity.startActivityForResult(intent, 9003);
    }

    public void openCoverImages(String userId, int position) {
        // MultiImageOverlayActivity runs in three modes. This one sends a user id with "isCover"
        // and a start position, openPostImages sends a post id with a position, and
        // openAvatarOverlay sends a user id with "is_avatar".
        Intent intent = new Intent(activity, MultiImageOverlayActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("isCover", true);
        intent.putExtra("position", position);

        activity.startActivity(intent);
    }

    public void openPostImages(String postId, int position) {
        Intent intent = new Intent(activity, MultiImageOverlayActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("position", position);

        activity.startActivity(intent);
    }

    public void openAvatarOverlay(String userId) {
        Intent intent = new Intent(activity, MultiImageOverlayActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("is_avatar", true);

        activity.startActivity(intent);
    }

    public void openGalleryUpload() {
        Intent intent = new Intent(activity, UploadSourceActivity.class);
        // Gallery and capture uploads share request code 9002 and differ only in the "source"
        // extra.
        intent.putExtra("source", "gallery");
        activity.startActivityForResult(intent, 9002);
    }

    public void openCaptureUpload() {
        Intent intent = new Intent(activity, UploadSourceActivity.class);
        intent.putExtra("source", "capture");
        activity.startActivityForResult(intent, 9002);
    }

    public void openGalleryAvatar() {
        Intent intent = new Intent(activity, AvatarSourceActivity.class);
        // Avatar picks share request code 9014, kept apart from the 9002 used for uploads.
        intent.putExtra("source", "gallery");
        activity.startActivityForResult(intent, 9014);
    }

    public void openCaptureAvatar() {
        Intent intent = new Intent(activity, AvatarSourceActivity.class);
        intent.putExtra("source", "capture");
        activity.startActivityForResult(intent, 9014);
    }
    /**
     * Static and built on AppController's context, so it needs no navigator. The caller must start
     * the returned intent itself.
     */
    public static Intent createCameraIntent(String returnUrl) {
        Intent intent = new Intent(AppController.getInstance().context, CameraSupportActivity.class);
        intent.putExtra("original_image_url", returnUrl);
        return intent;
    }
    public void openPostList(String type, String title) {
        Intent intent = new Intent(activity, PostListActivity.class);
        intent.putExtra("postlist_type", type);
        intent.putExtra("title", title);

        activity.startActivity(intent);
    }

    public void openPostListWithCountry(String type, String title, String countryCode) {
        Intent intent = new Intent(activity, PostListActivity.class);
        intent.putExtra("postlist_type", type);
        intent.putExtra("title", title);
        // The same as openPostList, with a country code added under "country".
        intent.putExtra("country", countryCode);

        activity.startActivity(intent);
    }

    ///////////////////////////////////////////////////////////////
    // START PROFILE FEATURE
    ///////////////////////////////////////////////////////////////

    public void openCreatedPosts(String userId, boolean fromExternal) {
        // Lists the user's posts sorted by "created_at" under the title "Posts".
        openUserPostsExternal(userId, "created_at",
                "Posts", fromExternal);
    }

    public void openUserPosts(String userId, String sort, String title) {
        openUserPostsExternal(userId, sort, title, false);
    }
    public void openUserPostsExternal(String userId, String sort, String title, boolean fromExternal) {
        Intent intent = new Intent(activity, UserPostListActivity.class);
        // The list key is derived from the user id and sort alone, without a filter.
        String postsKey = CoreDataController.buildPostsKeyWithoutUser(userId, sort);
        intent.putExtra("from_external", fromExternal);
        intent.putExtra("list_key", postsKey);
        intent.putExtra("user_id", userId);
        intent.putExtra("sort", sort);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public void openUserPostsFiltered(String userId, String filter, String sort, String title, boolean showUpload) {
        Intent intent = new Intent(activity, UserPostListActivity.class);
        // Here the filter also goes into the key, so each filter gets its own list key.
        String postsKey = CoreDataController.buildPostsKey(userId, sort, filter);
        intent.putExtra("list_key", postsKey);
        intent.putExtra("user_id", userId);
        intent.putExtra("sort", sort);
        intent.putExtra("filter", filter);
        intent.putExtra("title", title);
        intent.putExtra("show_upload", showUpload);

        activity.startActivity(intent);
    }

    public void openUserPostsFilteredAlt(String userId, String filter, String sort, String title, boolean showUpload) {
        Intent intent = new Intent(activity, UserPostListActivity.class);
        String postsKey = CoreDataController.buildPostsKey(userId, sort, filter);
        intent.putExtra("list_key", postsKey);
        intent.putExtra("user_id", userId);
        intent.putExtra("sort", sort);
        intent.putExtra("filter", filter);
        intent.putExtra("title", title);
        intent.putExtra("show_upload", showUpload);

        activity.startActivity(intent);
    }

    public void openChatRequests(boolean includePending, boolean includeApproved) {
        // The key carries both flags, for example "user-chat-requests-true_false", so each
        // combination is throttled on its own.
        if (RecentCallTracker.isRecentlyCalled("user-chat-requests-" + includePending + "_" + includeApproved)) {
            return;
        }
        Intent intent = new Intent(activity, ChatRequestUserListActivity.class);
        intent.putExtra("title", "Chat Requests");
        intent.putExtra("show_received_pending", includePending);
        intent.putExtra("show_sent_approved", includeApproved);

        activity.startActivity(intent);
    }

    public void openProfile(String userId, String userName, boolean editMode, boolean firstTime) {
        openProfileFull(userId, userName, editMode, firstTime, false);
    }

    public void openProfileFull(String userId, String userName, boolean editMode, boolean firstTime, boolean fromExternal) {
        // At least one of id or name must be non-empty; with both empty, nothing opens.
        boolean valid = !TextUtils.isEmpty(userId) || !TextUtils.isEmpty(userName);

        if (!valid) {
            return;
        }
        if (RecentCallTracker.isRecentlyCalled("user-profile")) {
            return;
        }
        // Neither edit nor first time opens the view screen with an empty account id. First time
        // opens the intro, even when edit mode is also set. Edit mode alone opens the editor, with
        // "signup_mode" therefore false.
        if (!editMode && !firstTime) {
            openProfileView("", userId, userName, fromExternal);
        } else if (firstTime) {
            openProfileIntro();
        } else {
            Intent intent = new Intent(activity, ProfileEditActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("username", userName);
            intent.putExtra("edit_mode", editMode);
            intent.putExtra("signup_mode", firstTime);
            intent.putExtra("type", 0);
            intent.putExtra("from_external", fromExternal);

            activity.startActivity(intent);
        }
    }

    public void openProfileById(String userId, int type) {
        if (RecentCallTracker.isRecentlyCalled("user-profile")) {
            return;
        }

        // The id goes in as the account id, with empty user id and username, and the screen is
        // marked as opened from outside.
        openProfileView(userId, "", "", true);
    }

    public void openProfileIntro() {
        if (RecentCallTracker.isRecentlyCalled("user-profile-intro")) {
            return;
        }
        Intent intent = new Intent(activity, ProfileIntroActivity.class);
        activity.startActivity(intent);
    }

    public void openProfileView(String accountId, String userId, String username, boolean fromExternal) {
        // Sits behind the "user-profile" guard of its callers plus its own key, so both must be
        // clear before the view opens.
        if (RecentCallTracker.isRecentlyCalled("user-profile-view")) {
            return;
        }
        // track performance
        PerformanceTracker.getInstance("PERF_PROFILE").start();

        Intent intent = new Intent(activity, ProfileViewActivity.class);

        intent.putExtra("account_id", accountId);
        intent.putExtra("user_id", userId);
        intent.putExtra("username", username);
        intent.putExtra("from_external", fromExternal);

        activity.startActivity(intent);
    }

    ///////////////////////////////////////////////////////////////
    // END PROFILE FEATURE
    ///////////////////////////////////////////////////////////////

    public void openMyLevelsPlaceholder() {
    }

    public void openMyFeeds() {
        Intent intent = new Intent(activity, MyFeedsActivity.class);
        activity.startActivity(intent);
    }

    public void openMyLevel(boolean fromExternal) {
        // The access token from the activity's login controller fills the third %s. The package
        // name and version name fill the first two, in the order given.
        String token = activity.getGroupLoginController().getAccessToken();
        openWebView(String.format("https://app.example/account/level?package=%s&version=%s&token=%s", AppController.getInstance().appInfo.packageName, AppController.getInstance().appInfo.versionName, token), "My Level", fromExternal);
    }
    public void openLevelRules() {
        activity.getGroupLoginController().getAccessToken();

        openWebView("http://about.app.example/level/rule/", "Level", false);
    }

    public void openBadgeRules() {
        String customBadgeRuleLink = AppController.getInstance().getUserState().getBadgeRuleLink();
        String defaultLink = "ninechat://post?id=apbPxggLb";

        // A non-empty link stored in user state takes precedence over the built-in default.
        String link = !TextUtils.isEmpty(customBadgeRuleLink) ? customBadgeRuleLink : defaultLink;

        // handleUri reports whether the app could route the link itself; when it returns false,
        // the same link is opened in the web view.
        boolean handled = ExternalLinkActivity.handleUri(activity, Uri.parse(link), "", false);
        if (!handled) {
            openWebView(link, "User Badge Rules", false);
        }
    }

    public void openBadgeRulesLink() {
        String customBadgeRuleLink = "ninechat://post?id=aoqlX0AWd";
        String defaultLink = "ninechat://post?id=aoqlX0AWd";
        String link = !TextUtils.isEmpty(customBadgeRuleLink) ? customBadgeRuleLink : defaultLink;
        String postIdMarker = "post?id=";
        // Everything after "post?id=" is taken as the post id. For a link ending "post?id=abc",
        // the post id is "abc" and the post opens directly.
        int lnIdx = link.indexOf(postIdMarker);

        if (lnIdx >= 0) {
            String postId = link.substring(lnIdx + postIdMarker.length());
            openPostFromGroupList(postId, false);
            return;
        }

        boolean handled = ExternalLinkActivity.handleUri(activity, Uri.parse(link), "", false);
        if (!handled) {
            openWebView(link, "User Badge Rules", false);
        }
    }

    public void openLevelRulesLink() {
        String levelRuleLink = AppController.getInstance().getUserState().getLevelRuleLink();
        // With no stored link this does nothing at all.
        if (TextUtils.isEmpty(levelRuleLink)) return;
        boolean handled = ExternalLinkActivity.handleUri(activity, Uri.parse(levelRuleLink), "", false);
        if (!handled) {
            openWebView(levelRuleLink, "User Level Rules", false);
        }
    }

    public void openCoinStore() {
        activity.startActivity(new Intent(activity, ProductListActivity.class));
    }

    public void openRewards() {
        Intent intent = new Intent(activity, RewardListActivity.class);
        activity.startActivity(intent);
    }
    public void openWebView(String url, String title, boolean fromExternal) {
        // The web view screen gets the URL, its title and the source flag.
        Intent intent = new Intent(activity, TokenWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("from_external", fromExternal);
        activity.startActivity(intent);

    }

    public void openPasswordEdit() {
        Intent i = new Intent(activity, PasswordTextFieldActivity.class);
        activity.startActivity(i);
    }

    public void openLinkedAccounts() {
        Intent i = new Intent(activity, LinkedAccountOptionsActivity.class);
        activity.startActivity(i);
    }


    ///////////////////////////////////////////////////////////////
    // START SETTINGS FEATURE
    ///////////////////////////////////////////////////////////////

    public void openNotificationSettings() {
        Intent i = new Intent(activity, SettingsOptionsActivity.class);
        // SettingsOptionsActivity shows notification options or general options, depending on this
        // flag.
        i.putExtra("notification", true);
        activity.startActivity(i);
    }

    public void openSettingsOptions() {
        Intent intent = new Intent(activity, SettingsOptionsActivity.class);
        intent.putExtra("notification", false);
        activity.startActivity(intent);
    }

    public void openGeneralSettings() {
        // Guarded by the "settings" key, so openSettings is throttled together with this method.
        if (RecentCallTracker.isRecentlyCalled("settings")) {
            return;
        }

        Intent i = new Intent(activity, SettingsActivity.class);
        activity.startActivity(i);
    }

    public void openDebugOptions() {
        Intent i = new Intent(activity, DebugOptionsActivity.class);
        activity.startActivity(i);
    }

    ///////////////////////////////////////////////////////////////
    // END SETTINGS FEATURE
    ///////////////////////////////////////////////////////////////

    public void ignoreAction() {
    }

    public void openFacebookPage() {
        // Both fixed pages go through openUri rather than an in-app screen.
        openUri("https://www.facebook.com/examplepage");
    }

    public void openStorePage() {
        openUri("market://details?id=com.example.app");
    }

    public void openUri(String uri) {
        // The system chooses the handler for the URI; if no installed app handles it,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        activity.startActivity(intent);
    }

    public void openFeedback(String action, int rating) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        // The action and the rating travel as "feedback_type" and "rating".
        intent.putExtra("feedback_type", action);
        intent.putExtra("rating", rating);

        activity.startActivity(intent);
    }

    public void openMap(String longitude, String latitude) {
        // The coordinates are passed as strings, with longitude first in the parameter list.
        Intent i = new Intent(activity, MapActivity.class);
        i.putExtra("longitude", longitude);
        i.putExtra("latitude", latitude);
        activity.startActivity(i);
    }

    public void openGroupDetail(String groupId) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra("group_id", groupId);
        activity.startActivity(intent);
    }

    public void openCategoryGroups(String categoryId) {
        // Fills in false for nearby.
        openCategoryGroupsNearby(categoryId, false);

    }

    public void openCategoryGroupsNearby(String categoryId, boolean nearby) {
        Intent intent = new Intent(activity, MultiCategorizedGroupListActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("show_nearby", nearby);
        activity.startActivity(intent);
    }

    public void openGroupCategories() {
        // Defaults to newest first with the "all" filter.
        openGroupCategoriesSorted("time", "desc", "all");
    }
    public void openGroupCategoriesSorted(String sort, String direction, String filter) {
        if (RecentCallTracker.isRecentlyCalled("group-category")) {
            return;
        }
        Intent intent = new Intent(activity, GroupCategoryActivity.class);
        intent.putExtra("sort", sort);
        intent.putExtra("direction", direction);
        intent.putExtra("filter", filter);
        activity.startActivity(intent);
    }

    public void openNearbyGroups() {
        Intent intent = new Intent(activity, GeneralNearbyGroupActivity.class);
        activity.startActivity(intent);
    }

    public void openJoinedGroups(String groupCategoryId) {
        Intent intent = new Intent(activity, JoinedGroupActivity.class);
        // JoinedGroupActivity writes its own extras for the category id, so the key names stay
        // with that screen.
        JoinedGroupActivity.fillIntent(intent, groupCategoryId);
        activity.startActivity(intent);
    }

    public void openCountryPicker() {
        openCountryPickerWithResult(true, false);
    }

    public void openCountryPickerWithResult(boolean shouldShowBack, boolean startForResult) {
        Intent intent = new Intent(activity, CountryListActivity.class);
        intent.putExtra("enable_back_btn", shouldShowBack);
        // Only the for-result path uses request code 9009; otherwise the picker's choice is not
        // returned to the caller.
        if (startForResult) {
            activity.startActivityForResult(intent, 9009);
        } else {
            activity.startActivity(intent);
        }
    }

    public BaseActivity getActivity() {
        BaseActivity result;
        // Resolution order is the stored activity, then a BaseActivity navigatable, then a
        // BaseFragment's activity. Any other navigatable throws IllegalArgumentException.
        if (activity != null) {
            result = activity;
        } else if (navigatable instanceof BaseActivity) {
            result = (BaseActivity) navigatable;
        } else if (navigatable instanceof BaseFragment) {
            result = ((BaseFragment) navigatable).getBaseActivity2();
        } else {
            throw new IllegalArgumentException("Navigatable should be either a BaseFragment or BaseActivity");
        }
        return result;
    }
}

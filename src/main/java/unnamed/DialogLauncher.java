/*
 * Opens the app's dialog fragments on the support FragmentManager of the FragmentActivity given at
 * construction. Each show method builds one fragment, through a newInstance factory or by direct
 * construction plus a setter or an arguments Bundle, then calls show with a fixed tag. Tags are
 * not unique across methods: "alert", "delete", "share" and "post menu" are each used by more than
 * one dialog, so a lookup by tag can match any of them. Only showShareAppDialog does work beyond
 * display, logging an analytics event first.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lordelio.android.chat.component.smartshare.GeneralShareDialogFragment;
import com.lordelio.android.chat.component.smartshare.PostShareDialogFragment;
import com.lordelio.android.chat.component.smartshare.ShareAppDialogFragment;
import com.lordelio.android.chat.ui.dialog.AccountLoginUnbindConfirmDialogFragment;
import com.lordelio.android.chat.ui.dialog.AdminOptionMenuDialogFragment;
import com.lordelio.android.chat.ui.dialog.AvatarSourceChooserDialogFragment;
import com.lordelio.android.chat.ui.dialog.BlockConfirmDialogFragment;
import com.lordelio.android.chat.ui.dialog.ChatConnectionOptionDialogFragment;
import com.lordelio.android.chat.ui.dialog.ClearCachesConfirmDialogFragment;
import com.lordelio.android.chat.ui.dialog.DatePickerFragment;
import com.lordelio.android.chat.ui.dialog.DeleteConversationConfirmDialogFragment;
import com.lordelio.android.chat.ui.dialog.DeleteMessageConfirmDialogFragment;
import com.lordelio.android.chat.ui.dialog.DeletePostConfirmDialogFragment;
import com.lordelio.android.chat.ui.dialog.EditProfileAvatarDialogFragment;
import com.lordelio.android.chat.ui.dialog.ImagePickerItemActionDialogFragment;
import com.lordelio.android.chat.ui.dialog.LogoutConfirmDialogFragment;
import com.lordelio.android.chat.ui.dialog.MsgActionDialogFragment;
import com.lordelio.android.chat.ui.dialog.NoNetworkDialogFragment;
import com.lordelio.android.chat.ui.dialog.PostOptionMenuDialogFragment;
import com.lordelio.android.chat.ui.dialog.ReachMsgCharLimitDialogFragment;
import com.lordelio.android.chat.ui.dialog.ReachNewChatLimitDialogFragment;
import com.lordelio.android.chat.ui.dialog.ReportPostDialogFragment;
import com.lordelio.android.chat.ui.dialog.RoomItemActionDialogFragment;
import com.lordelio.android.chat.ui.dialog.ShowLocationDialogFragment;
import com.lordelio.android.chat.ui.dialog.SimpleNoticeDialogFragment;
import com.lordelio.android.chat.ui.dialog.UserChatRequestMessageDialogFragment;
import com.lordelio.android.chat.ui.dialog.UserChatRequestRespondDialogFragment;
import com.lordelio.android.chat.ui.dialog.UserConfirmSignupInfoDialog;
import com.lordelio.android.chat.ui.dialog.UserCountryOptionMenuDialogFragment;
import com.lordelio.android.chat.ui.dialog.UserLevelsDialogFragment;
import com.lordelio.android.chat.ui.dialog.UserReportConfirmDialogFragment;
import com.lordelio.android.chat.ui.dialog.UsernameChangeSaveDialog;

public class DialogLauncher {
    /**
     * Package-private and not final; every show call reads it through getFragmentManager, so it
     * must be non-null when any show method runs.
     */
    FragmentActivity activity;

    public DialogLauncher(FragmentActivity activity) {
        this.activity = activity;
    }

    public void showEditProfileAvatarDialog() {
        EditProfileAvatarDialogFragment fragment = EditProfileAvatarDialogFragment.newInstance();
        // Not cancelable, so the back key and outside taps do not close it; the only dialog here
        // made so.
        fragment.setCancelable(false);
        fragment.show(getFragmentManager(), "edit profile avatar");
    }

    /**
     * The three values pass unchanged to the factory; no range checks are done here.
     */
    public void showDatePickerDialog(int year, int month, int day) {
        DatePickerFragment fragment = DatePickerFragment.newInstance(year, month, day);
        fragment.show(getFragmentManager(), "date picker");
    }

    /**
     * Both ids go to the fragment factory as given; the tag is the same for every post, so only
     * the fragment's own arguments tell two reports apart.
     */
    public void showReportPostDialog(String postId, String postType) {
        ReportPostDialogFragment fragment = ReportPostDialogFragment.newInstance(postId, postType);
        fragment.show(getFragmentManager(), "report post dialog");
    }

    /**
     * The user id travels with the post id, so the fragment receives both.
     */
    public void showDeletePostConfirmDialog(String userId, String postId) {
        DeletePostConfirmDialogFragment fragment = DeletePostConfirmDialogFragment.newInstance(userId, postId);
        fragment.show(getFragmentManager(), "delete post dialog");
    }

    public void showPostOptionMenuDialog(String postId,
                                         String postUrl,
                                         String postTitle,
                                         boolean isNsfw,
                                         boolean deleted) {
        // Uses the tag "post menu", the same one the admin menu uses.
        PostOptionMenuDialogFragment fragment = PostOptionMenuDialogFragment.newInstance(postId,
                postUrl,
                postTitle,
                isNsfw,
                deleted);
        fragment.show(getFragmentManager(), "post menu");
    }

    public void showAdminOptionMenuDialog(String postId,
                                          String postUrl,
                                          String postTitle,
                                          boolean isNsfw,
                                          boolean deleted,
                                          boolean removed) {
        // Takes the post menu's fields plus removed, and shares its "post menu" tag.
        AdminOptionMenuDialogFragment fragment = AdminOptionMenuDialogFragment.newInstance(postId,
                postUrl,
                postTitle,
                isNsfw,
                deleted,
                removed);
        fragment.show(getFragmentManager(), "post menu");
    }

    public void showUserCountryOptionMenuDialog(String country) {
        // The current country is handed to the factory so the menu can start from it.
        UserCountryOptionMenuDialogFragment fragment = UserCountryOptionMenuDialogFragment
                .newInstance(country);
        fragment.show(getFragmentManager(), "user country");
    }

    /**
     * Takes no arguments; the fragment works out its own options.
     */
    public void showChatConnectionOptionDialog() {
        ChatConnectionOptionDialogFragment fragment = ChatConnectionOptionDialogFragment
                .newInstance();
        fragment.show(getFragmentManager(), "chat connection");
    }

    public void showUserLevelsDialog() {
        // Built directly with no arguments.
        UserLevelsDialogFragment fragment = new UserLevelsDialogFragment();

        fragment.show(getFragmentManager(), "user levels");
    }

    public void showAvatarSourceChooserDialog(PhotoItem profile) {
        // The profile is passed through setProfile, not through a factory or an arguments Bundle
        // as most methods here do.
        AvatarSourceChooserDialogFragment fragment = new AvatarSourceChooserDialogFragment();
        fragment.setProfile(profile);
        fragment.show(getFragmentManager(), "avatar-source-chooser");
    }

    public void showLogoutConfirmDialog() {
        // Built directly with no arguments; the confirmation itself lives in the fragment.
        LogoutConfirmDialogFragment fragment = new LogoutConfirmDialogFragment();
        fragment.show(getFragmentManager(), "logout");
    }

    public void showAccountLoginUnbindConfirmDialog(String userId, boolean isLastAccount,
                                                    String providerName) {
        // isLastAccount and providerName go along with the user id to the factory.
        AccountLoginUnbindConfirmDialogFragment fragment = AccountLoginUnbindConfirmDialogFragment
                .newInstance(userId, isLastAccount, providerName);
        fragment.show(getFragmentManager(), "account-unlink-login");
    }

    public void showReportUserConfirmDialog(String userName, String roomKey, String origin) {
        // Origin is passed through with the user name and room key.
        UserReportConfirmDialogFragment fragment = UserReportConfirmDialogFragment
                .newInstance(userName, roomKey, origin);
        fragment.show(getFragmentManager(), "report-user");
    }

    public void showImagePickerItemActionDialog(boolean showTakePhoto,
                                                boolean showPhotoLibrary) {
        // The two flags choose which picker actions the fragment offers; uses the shared "alert"
        // tag.
        ImagePickerItemActionDialogFragment fragment = ImagePickerItemActionDialogFragment
                .newInstance(showTakePhoto, showPhotoLibrary);
        fragment.show(getFragmentManager(), "alert");
    }

    public void showMsgActionDialog(ChatMessage chatMessage) {
        // Built from the whole ChatMessage through newInstanceFromMessage.
        MsgActionDialogFragment fragment = MsgActionDialogFragment
                .newInstanceFromMessage(chatMessage);
        fragment.show(getFragmentManager(), "msg-action");
    }

    /** The actions on one conversation row: delete, block or unblock, report. */
    public void showRoomItemActionDialog(String roomKey, String username, String userId, boolean blocked) {
        // Built directly, with arguments under literal keys; RoomItemActionDialogFragment has to
        // read the same keys ("room_key", "username", "user_id", "blocked").
        RoomItemActionDialogFragment fragment = new RoomItemActionDialogFragment();
        Bundle args = new Bundle();
        args.putString("room_key", roomKey);
        args.putString("username", username);
        args.putString("user_id", userId);
        args.putBoolean("blocked", blocked);
        fragment.setArguments(args);
        fragment.show(getFragmentManager(), "room-action");
    }

    public void showDeleteMessageConfirmDialog(long messageId) {
        // Takes the message id as a long; shares the "delete" tag with the conversation delete
        // dialog.
        DeleteMessageConfirmDialogFragment fragment = DeleteMessageConfirmDialogFragment
                .newInstance(messageId);
        fragment.show(getFragmentManager(), "delete");
    }

    public void showReachNewChatLimitDialog() {
        // One of four dialogs shown under "alert" (with the image picker, char limit and location
        // dialogs).
        ReachNewChatLimitDialogFragment fragment = new ReachNewChatLimitDialogFragment();
        fragment.show(getFragmentManager(), "alert");
    }

    public void showReachMsgCharLimitDialog() {
        ReachMsgCharLimitDialogFragment fragment = new ReachMsgCharLimitDialogFragment();
        fragment.show(getFragmentManager(), "alert");
    }

    public void showDeleteConversationConfirmDialog(String name, String userId) {
        // Shares the "delete" tag with the message delete dialog.
        DeleteConversationConfirmDialogFragment fragment = DeleteConversationConfirmDialogFragment
                .newInstance(name, userId);
        fragment.show(getFragmentManager(), "delete");
    }

    public void showBlockConfirmDialog(String name, String origin, String userId) {
        // The arguments are handed over in the order name, origin, userId.
        BlockConfirmDialogFragment fragment = BlockConfirmDialogFragment
                .newInstance(name, origin, userId);
        fragment.show(getFragmentManager(), "block");
    }

    public void showLocationDialog() {
        ShowLocationDialogFragment fragment = new ShowLocationDialogFragment();
        fragment.show(getFragmentManager(), "alert");
    }

    public void showShareAppDialog() {
        // Logs a Misc/ShareApp event before the dialog is created, so the count is of requests to
        // open it.
        AppController.getInstance().getOmSdk().trackEvent("Misc", "ShareApp");
        ShareAppDialogFragment fragment = new ShareAppDialogFragment();
        fragment.show(getFragmentManager(), "share");
    }

    public void showPostShareDialog(String title, String imageUrl, String postUrl) {
        // The image URL is stored under the key "message"; showGeneralShareDialog uses the same
        // three keys but a different fragment and the tag "share".
        PostShareDialogFragment fragment = new PostShareDialogFragment();
        Bundle args = new Bundle();
        args.putString("subject", title);
        args.putString("message", imageUrl);
        args.putString("url", postUrl);
        fragment.setArguments(args);
        fragment.show(getFragmentManager(), "share-post");
    }

    public void showGeneralShareDialog(String subject, String imageUrl, String postUrl) {
        // Same arguments as the post share dialog, shown under "share", the tag also used by the
        // app share dialog.
        GeneralShareDialogFragment fragment = new GeneralShareDialogFragment();
        Bundle args = new Bundle();
        args.putString("subject", subject);
        args.putString("message", imageUrl);
        args.putString("url", postUrl);
        fragment.setArguments(args);
        fragment.show(getFragmentManager(), "share");
    }

    public void showNoNetworkDialog() {
        // Shown under the tag "error", used by no other method here.
        NoNetworkDialogFragment fragment = new NoNetworkDialogFragment();
        fragment.show(getFragmentManager(), "error");
    }

    public void showUserConfirmSignupInfoDialog(String origin) {
        // Only the origin is passed.
        UserConfirmSignupInfoDialog fragment = UserConfirmSignupInfoDialog
                .newInstance(origin);
        fragment.show(getFragmentManager(), "signup-info-confirm");
    }

    public void showUsernameChangeSaveDialog() {
        // Factory takes no arguments.
        UsernameChangeSaveDialog fragment = UsernameChangeSaveDialog.newInstance();
        fragment.show(getFragmentManager(), "username-change-save");
    }

    public void showUserChatRequestRespondDialog(String userId, String username) {
        // Passes both the user id and the user name.
        UserChatRequestRespondDialogFragment fragment = UserChatRequestRespondDialogFragment
                .newInstance(userId, username);
        fragment.show(getFragmentManager(), "user-chat-request-respond-dialog");
    }

    public void showSimpleNoticeDialog(String msg, String preferenceName, String tag) {
        SimpleNoticeDialogFragment fragment = SimpleNoticeDialogFragment
                .newInstance(msg, preferenceName, tag);
        // preferenceName is appended to the tag, so notices for different preferences get distinct
        // tags; the separate tag parameter goes to the fragment, not to show.
        fragment.show(getFragmentManager(), "user-vote-notice-" + preferenceName);
    }

    public void showUserChatRequestMessageDialog(String userId, int targetScore) {
        // targetScore is passed as an int alongside the user id.
        UserChatRequestMessageDialogFragment fragment = UserChatRequestMessageDialogFragment
                .newInstance(userId, targetScore);
        fragment.show(getFragmentManager(), "user-chat-request-message-dialog");
    }

    public void showClearCachesConfirmDialog() {
        // Built directly with no arguments; the confirm action lives in the fragment.
        ClearCachesConfirmDialogFragment fragment = new ClearCachesConfirmDialogFragment();
        fragment.show(getFragmentManager(), "clear-caches");
    }

    /**
     * Called by every show method; reads the activity field on each call.
     */
    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}

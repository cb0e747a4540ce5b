/*
 * Handles the room list's bus events for the normal room screen: opening a chat or a profile,
 * offering per-room actions, blocking and unblocking, deleting a conversation, and reloading the
 * rooms. Blocking goes through RoomDataModel.followUser and unblocking through unfollowUser. A
 * failure event for either is undone with the opposite call. New text messages and sync events
 * reload the list. The two fetch requests turn room keys into account ids and pass them to
 * inviteAccounts.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.chat.otto.DeleteConversationEvent;
import com.lordelio.android.chat.otto.PromptBlockConversationEvent;
import com.lordelio.android.chat.otto.PromptDeleteConversationEvent;
import com.lordelio.android.chat.otto.room.BlockRoomEvent;
import com.lordelio.android.chat.otto.room.RequestFetchIncompleteUserInfoEvent;
import com.lordelio.android.chat.otto.room.RequestFetchUserInfoEvent;
import com.lordelio.android.chat.otto.room.SyncRoomEvent;
import com.lordelio.android.chat.otto.room.UnblockRoomEvent;
import com.lordelio.android.chat.otto.user.PromptReportUserEvent;
import com.lordelio.android.chat.otto.user.UserProfileEvent;
import com.lordelio.android.group.core.otto.BlockUserFailedEvent;
import com.lordelio.android.group.core.otto.UnblockUserFailedEvent;
import com.evmevo.android.lib.chat.otto.TextMsgReceivedEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class RoomEventPresenter extends UserInfoSyncController {

    public RoomEventPresenter(Context context, AppNavigator navigator, DialogLauncher dialogLauncher, RoomDataModel model) {
        super(context, navigator, dialogLauncher, model);
    }

    @Subscribe
    public void onRoomUserClickEvent(UserClickEvent event) {
        // A null item is ignored. The cast assumes every UserClickEvent reaching this presenter
        // wraps a RoomItem.
        final RoomItem item = (RoomItem) event.item;
        if (item != null) {
            EventBus2.post(new UserProfileEvent("", item.getName()));
        }
    }

    @Subscribe
    public void onItemClick(ItemClickEvent event) {
        RoomItem item = (RoomItem) event.item;
        getUserStore().openChat(item);
    }

    @Subscribe
    public void onItemLongClick(ItemLongClickEvent event) {
        final RoomItem item = (RoomItem) event.item;
        // A selected row is a blocked room (RoomDataModel).
        getRoomStore().showRoomItemActionDialog(item.getJid(), item.getName(), item.getJid(), item.isSelected());
    }

    @Subscribe
    public void onBlockRoom(BlockRoomEvent event) {
        // When offline, only the no-network dialog is shown. When online, the room is blocked by
        // following the user, which marks its row selected.
        if(!isConnected()) {
            getRoomStore().showNoNetworkDialog();
        }
        else {
            getUserInfoSync().followUser(event.userId);
        }
    }

    @Subscribe
    public void onBlockUserFailed(BlockUserFailedEvent event) {
        // The dialog appears only when offline, but the block is undone with unfollowUser in
        // either case.
        if(!isConnected()) {
            getRoomStore().showNoNetworkDialog();
        }
        getUserInfoSync().unfollowUser(event.userId);
    }

    @Subscribe
    public void onUnblockRoom(UnblockRoomEvent evetn) {
        // Mirrors onBlockRoom, using unfollowUser.
        if(!isConnected()) {
            getRoomStore().showNoNetworkDialog();
        }
        else {
            getUserInfoSync().unfollowUser(evetn.userId);
        }
    }

    @Subscribe
    public void onUnblockUserFailed(UnblockUserFailedEvent event) {
        // Undoes a failed unblock by following again, whether or not the device is offline.
        if(!isConnected()) {
            getRoomStore().showNoNetworkDialog();
        }
        getUserInfoSync().followUser(event.userId);
    }

    @Subscribe
    public void onPromptBlockConversation(PromptBlockConversationEvent event) {
        getRoomStore().showBlockConfirmDialog(event.userId, null, event.username);
    }

    @Subscribe
    public void onPromptReportUser(PromptReportUserEvent event) {
        getRoomStore().showReportUserConfirmDialog(event.userId, event.loginName, event.source);
    }

    @Subscribe
    public void onPromptDeleteConversation(PromptDeleteConversationEvent event) {
        getRoomStore().showDeleteConversationConfirmDialog(event.title, event.message);
    }

    @Subscribe
    public void onDeleteConversation(DeleteConversationEvent event) {
        // Runs the deletion on BackgroundExecutor's executor instead of the default AsyncTask
        // executor; the task reloads the list when it finishes.
        new DeleteConversationFromListTask(this, event).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Subscribe
    public void onTextMsgReceived(TextMsgReceivedEvent event) {
        // Any incoming text message reloads the whole room list.
        getUserInfoSync().getLoader().load();
    }

    @Subscribe
    public void onSyncRoomEvent(SyncRoomEvent event) {
        getUserInfoSync().getLoader().load();
    }

    /**
     * The rooms' users, looked up by the account id of their jids (the first load asks for all of them, later
     * loads for those without an avatar); each fetched profile updates its room (HomeController.refreshRoom).
     */
    @Subscribe
    public void onRequestFetchUserInfo(RequestFetchUserInfoEvent event) {
        // Collects every room key, including those of rooms that already have an avatar.
        ArrayList<String> keys = new ArrayList<>();
        for (RoomItem item : getUserInfoSync().rooms) {
            keys.add(item.getKey());
        }
        fetchRoomUsers(keys);
    }

    @Subscribe
    public void onRequestFetchIncompleteUserInfo(RequestFetchIncompleteUserInfoEvent event) {
        // Copies the incomplete id set as it stands now, as filled by the latest load.
        fetchRoomUsers(new ArrayList<>(getUserInfoSync().getIncompleteUserIds()));
    }

    private void fetchRoomUsers(ArrayList<String> roomKeys) {
        ArrayList<String> accountIds = new ArrayList<>();
        for (String key : roomKeys) {
            // A key "7@x" becomes account id "7". Keys are not deduplicated.
            accountIds.add(StringUtil.substringBefore(key, "@"));
        }
        // No request is made when there are no keys, for example when every room already has an
        // avatar.
        if (!accountIds.isEmpty()) {
            AppController.getInstance().getProfile().inviteAccounts(accountIds, 0, -1L);
        }
    }
}

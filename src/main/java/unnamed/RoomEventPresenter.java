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

/**
 * Handles events for the normal room list, with no target conversation. RoomController registers
 * it on the bus only between onStart and onStop.
 */
public class RoomEventPresenter extends UserInfoSyncController {

    public RoomEventPresenter(Context fragmentActivity, AppNavigator repository, DialogLauncher config, RoomDataModel sessionHelper) {
        super(fragmentActivity, repository, config, sessionHelper);
    }

    @Subscribe
    public void onRoomUserClickEvent(UserClickEvent rxEvent) {
        // A null item is ignored, so no profile event is posted.
        final RoomItem item = (RoomItem) rxEvent.item;
        if (item != null) {
            EventBus2.post(new UserProfileEvent("", item.getName()));
        }
    }

    @Subscribe
    public void onItemClick(ItemClickEvent rxEvent) {
        RoomItem item = (RoomItem) rxEvent.item;
        // The item is cast without a null check, so a click event must carry a RoomItem.
        getUserStore().openChat(item);
    }

    @Subscribe
    public void onItemLongClick(ItemLongClickEvent rxEvent) {
        final RoomItem item = (RoomItem) rxEvent.item;
        // A selected row is a blocked room (RoomDataModel).
        getRoomStore().showRoomItemActionDialog(item.getJid(), item.getName(), item.getJid(), item.isSelected());
    }

    @Subscribe
    public void onBlockRoom(BlockRoomEvent rxEvent) {
        // With no connection only a notice is shown, and the follow mark is left unchanged.
        if(!isConnected()) {
            getRoomStore().showNoNetworkDialog();
        }
        else {
            getUserInfoSync().followUser(rxEvent.userId);
        }
    }

    /**
     * Each failure handler calls the opposite of its request's handler: block leads to followUser
     * and its failure to unfollowUser. Unblock and its failure mirror that, so a failed request
     * reverts the list mark.
     */
    @Subscribe
    public void onBlockUserFailed(BlockUserFailedEvent rxEvent) {
        if(!isConnected()) {
            getRoomStore().showNoNetworkDialog();
        }
        getUserInfoSync().unfollowUser(rxEvent.userId);
    }

    @Subscribe
    public void onUnblockRoom(UnblockRoomEvent evetn) {
        if(!isConnected()) {
            getRoomStore().showNoNetworkDialog();
        }
        else {
            getUserInfoSync().unfollowUser(evetn.userId);
        }
    }

    @Subscribe
    public void onUnblockUserFailed(UnblockUserFailedEvent rxEvent) {
        if(!isConnected()) {
            getRoomStore().showNoNetworkDialog();
        }
        getUserInfoSync().followUser(rxEvent.userId);
    }

    @Subscribe
    public void onPromptBlockConversation(PromptBlockConversationEvent rxEvent) {
        getRoomStore().showBlockConfirmDialog(rxEvent.userId, null, rxEvent.username);
    }

    @Subscribe
    public void onPromptReportUser(PromptReportUserEvent rxEvent) {
        getRoomStore().showReportUserConfirmDialog(rxEvent.userId, rxEvent.loginName, rxEvent.source);
    }

    @Subscribe
    public void onPromptDeleteConversation(PromptDeleteConversationEvent rxEvent) {
        getRoomStore().showDeleteConversationConfirmDialog(rxEvent.title, rxEvent.message);
    }

    @Subscribe
    public void onDeleteConversation(DeleteConversationEvent rxEvent) {
        // Deletion runs on the shared background executor rather than the default serial AsyncTask
        // executor.
        new DeleteConversationFromListTask(this, rxEvent).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Subscribe
    public void onTextMsgReceived(TextMsgReceivedEvent rxEvent) {
        // Any received text message reloads the whole room list.
        getUserInfoSync().getLoader().load();
    }

    @Subscribe
    public void onSyncRoomEvent(SyncRoomEvent rxEvent) {
        // A sync request reloads the list the same way.
        getUserInfoSync().getLoader().load();
    }

    /**
     * The rooms' users, looked up by the account id of their jids (the first load asks for all of them, later
     * loads for those without an avatar); each fetched profile updates its room (HomeController.refreshRoom).
     */
    @Subscribe
    public void onRequestFetchUserInfo(RequestFetchUserInfoEvent rxEvent) {
        ArrayList<String> keys = new ArrayList<>();
        for (RoomItem item : getUserInfoSync().rooms) {
            keys.add(item.getKey());
        }
        fetchRoomUsers(keys);
    }

    @Subscribe
    public void onRequestFetchIncompleteUserInfo(RequestFetchIncompleteUserInfoEvent rxEvent) {
        fetchRoomUsers(new ArrayList<>(getUserInfoSync().getIncompleteUserIds()));
    }

    private void fetchRoomUsers(ArrayList<String> roomKeys) {
        ArrayList<String> accountIds = new ArrayList<>();
        for (String key : roomKeys) {
            accountIds.add(StringUtil.substringBefore(key, "@"));
        }
        if (!accountIds.isEmpty()) {
            AppController.getInstance().getProfile().inviteAccounts(accountIds, 0, -1L);
        }
    }
}

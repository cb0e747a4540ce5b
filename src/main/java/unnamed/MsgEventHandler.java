/*
 * Handles the conversation's bus events for MsgConversationController. Long clicks and prompt
 * events open dialogs through DialogLauncher, and message delete and resend events update
 * MessageListController. Block and unblock events update the local session store, user counts and
 * the server. Draft events are saved through a delayed timer. backupTimer is touched both from the
 * event handlers and from the timer's own thread, and it is only cleared through the synchronized
 * cancelBackupTimer.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordelio.android.chat.component.msg.MsgFragment;
import com.lordelio.android.chat.otto.DeleteConversationEvent;
import com.lordelio.android.chat.otto.PromptBlockConversationEvent;
import com.lordelio.android.chat.otto.PromptDeleteConversationEvent;
import com.lordelio.android.chat.otto.msg.BackupUserTypedMessageEvent;
import com.lordelio.android.chat.otto.msg.CopyMsgEvent;
import com.lordelio.android.chat.otto.msg.DeleteMessageEvent;
import com.lordelio.android.chat.otto.msg.PromptDeleteMessageEvent;
import com.lordelio.android.chat.otto.msg.ReachMsgCharLimitEvent;
import com.lordelio.android.chat.otto.msg.ReachNewChatLimitEvent;
import com.lordelio.android.chat.otto.msg.ResendMessageEvent;
import com.lordelio.android.chat.otto.msg.SetRoomDirtyEvent;
import com.lordelio.android.chat.otto.room.BlockRoomEvent;
import com.lordelio.android.chat.otto.room.RequestFetchIncompleteUserInfoEvent;
import com.lordelio.android.chat.otto.room.RoomsUpdatedEvent;
import com.lordelio.android.chat.otto.room.UnblockRoomEvent;
import com.lordelio.android.chat.otto.user.UserProfileEvent;
import com.lordelio.android.group.core.otto.BlockUserFailedEvent;
import com.lordelio.android.group.core.otto.UnblockUserFailedEvent;
import com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent;
import com.evmevo.android.lib.chat.otto.ResendSuccessEvent;

import java.util.Timer;
import com.squareup.otto.Subscribe;

public class MsgEventHandler extends BaseDataHelper {


    /**
     * Package-visible because CancelTimerRunnable and DeleteConversationTask read it.
     */
    MsgFragment fragment;
    private Context context;
    private RoomEntity room;
    private MessageListController messageList;
    private ListViewHolder listHelper;
    private DialogLauncher messageActions;
    private String selfId;
    private Handler mainHandler;
    /**
     * Holds at most one pending draft save; each new draft event cancels the previous one first.
     */
    private Timer backupTimer;


    public MsgEventHandler(MsgFragment fragment, RoomEntity room, MessageListController messageList, ListViewHolder listHelper) {
        this.fragment = fragment;
        // The application context is kept here, while getActivityContext returns the live activity
        // for the clipboard and toast.
        this.context = this.fragment.getActivity().getApplicationContext();
        this.messageActions = fragment.getDialogHelper2();
        this.room = room;
        this.messageList = messageList;
        this.listHelper = listHelper;
        this.selfId = getFeedStore().getAccount();
        // new Handler() binds to the looper of the thread that builds this object, so
        // CancelTimerRunnable runs there.
        this.mainHandler = new Handler();
    }



    @Subscribe
    public void onItemClick(ItemClickEvent event) {
    }

    @Subscribe
    public void onItemLongClick(ItemLongClickEvent event) {
        ChatMessage message = event.message;
        messageActions.showMsgActionDialog(message);
    }

    @Subscribe
    public void onRoomsUpdated(RoomsUpdatedEvent event) {
        // Reloads the room from its DAO before copying its status into the list rows.
        getSessionStore().getDatabase().getRoomDao().refresh(this.room);
        this.messageList.updateRoomStatus();
    }

    @Subscribe
    public void onCopyMessage(CopyMsgEvent event) {
        ClipboardHelper.copyToClipboard(
                this.getActivityContext(),
                event.messageText,
                "Sample Messenger"
        );

        Toast.makeText(
                this.getActivityContext(),
                R.string.chat_message_copied_to_clipboard,
                Toast.LENGTH_LONG
        ).show();
    }

    @Subscribe
    public void onResendMessage(ResendMessageEvent event) {
    }


    @Subscribe
    public void onResendSuccess(ResendSuccessEvent event) {
        // loadOlder calls loader.loadLatest, so a successful resend rebuilds the list from the
        // newest page.
        this.messageList.loadOlder();
    }

    @Subscribe
    public void onDeleteMessage(DeleteMessageEvent event) {
        // The row is removed both locally and from the database, then a SetRoomDirtyEvent names
        // this room.
        this.messageList.removeMessage(event.messageId);
        EventBus2.post(
                new SetRoomDirtyEvent(this.room.getName())
        );
    }

    @Subscribe
    public void onPromptDeleteMessage(PromptDeleteMessageEvent event) {
        this.messageActions.showDeleteMessageConfirmDialog(event.messageId);
    }

    @Subscribe
    public void onPromptDeleteConversation(PromptDeleteConversationEvent event) {
        this.messageActions.showDeleteConversationConfirmDialog(event.title, event.message);
    }

    @Subscribe
    public void onDeleteConversation(DeleteConversationEvent event) {
        // The deletes run on BackgroundExecutor's executor, and the task finishes the activity
        // afterwards.
        new DeleteConversationTask(this, event).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Subscribe
    public void onPromptBlockConversation(PromptBlockConversationEvent event) {
        this.messageActions.showBlockConfirmDialog(event.userId, null, event.username);
    }

    @Subscribe
    public void onBlockRoom(BlockRoomEvent event) {
        // Blocking needs a network connection; offline only the no-network dialog appears and
        // nothing changes.
        if (!isConnected()) {
            messageActions.showNoNetworkDialog();
        } else {
            // uid is event.userId cut with substringBefore at '@'. It is parsed as a double and
            // cast to long for the count update.
            String uid = StringUtil.substringBefore(event.userId, "@");
            long userId = (long) StringUtil.parseDoubleSafe(uid);

            // The local block comes first, then the user count, then the server request through
            // blockUser, and finally the screen closes.
            this.getSessionStore().blockRoom(this.getFeedStore().getAccount(), event.userId);
            // The last argument is 1 when blocking and -1 when unblocking or undoing a failed
            // block. A false result falls back to inviteAccountsAction.
            boolean dirty = this.getApiService().getUserListStore().applyUserCountDelta(null, userId, 0, 0, 1);
            if (!dirty) {
                AppController.getInstance().getProfile().inviteAccountsAction(StringUtil.singletonList(uid), 0, -1L, 101);
            }
            AppController.getInstance().getProfile().blockUser(null, uid, true, null);
            this.fragment.getActivity().finish();
        }
    }

    @Subscribe
    public void onBlockUserFailed(BlockUserFailedEvent event) {
        // Undoes onBlockRoom's local changes after the server block failed: ignoreRoom puts the
        // room back and the count change is reversed. No server call is made.
        String uid = StringUtil.substringBefore(event.userId, "@");
        long userId = (long) StringUtil.parseDoubleSafe(uid);

        this.getSessionStore().ignoreRoom(this.getFeedStore().getAccount(), event.userId);
        boolean dirty = this.getApiService().getUserListStore().applyUserCountDelta(null, userId, 0, 0, -1);
        if (!dirty) {
            AppController.getInstance().getProfile().inviteAccountsAction(StringUtil.singletonList(uid), 0, -1L, 102);
        }
    }

    @Subscribe
    public void onUnblockRoom(UnblockRoomEvent event) {
        if (!isConnected()) {
            this.messageActions.showNoNetworkDialog();
        } else {
            String uid = StringUtil.substringBefore(event.userId, "@");
            long userId = (long) StringUtil.parseDoubleSafe(uid);

            // Mirrors onBlockRoom in reverse but keeps the screen open. The options menu is
            // invalidated so it is rebuilt for the unblocked state.
            this.fragment.getActivity().invalidateOptionsMenu();
            this.getSessionStore().ignoreRoom(this.getFeedStore().getAccount(), event.userId);
            boolean dirty = this.getApiService().getUserListStore().applyUserCountDelta(null, userId, 0, 0, -1);

            if (!dirty) {
                AppController.getInstance().getProfile().inviteAccountsAction(StringUtil.singletonList(uid), 0, -1L, 102);
            }
            AppController.getInstance().getProfile().blockUser(null, uid, false, null);
        }
    }

    /**
     * Shares its name with the UnblockRoomEvent handler, and the bus tells them apart by parameter
     * type. After a failed server unblock, the room is blocked again locally and the count change
     * is reversed.
     */
    @Subscribe
    public void onUnblockRoom(UnblockUserFailedEvent event) {
        String uid = StringUtil.substringBefore(event.userId, "@");
        long userId = (long) StringUtil.parseDoubleSafe(uid);

        this.fragment.getActivity().invalidateOptionsMenu();
        this.getSessionStore().blockRoom(this.getFeedStore().getAccount(), event.userId);
        boolean dirty = this.getApiService().getUserListStore().applyUserCountDelta(null, userId, 0, 0, 1);

        if (!dirty) {
            AppController.getInstance().getProfile().inviteAccountsAction(StringUtil.singletonList(uid), 0, -1L, 102);
        }
    }

    @Subscribe
    public void onAvatarAction(AvatarActionEvent event) {
        // Posts a profile request with an empty first argument and the room's last-message field.
        EventBus2.post(new UserProfileEvent("", this.room.getLastMessage()));
    }

    @Subscribe
    public void onReachNewChatLimit(ReachNewChatLimitEvent event) {
        // Each limit event is logged to the tracker, with the char limit value in the message
        // case, before its dialog opens.
        this.getTracker().logMessageLimitReached();

        this.messageActions.showReachNewChatLimitDialog();
    }

    @Subscribe
    public void onReachMsgCharLimit(ReachMsgCharLimitEvent event) {
        this.getTracker().logCharLimitReached(event.charLimit);

        this.messageActions.showReachMsgCharLimitDialog();
    }

    @Subscribe
    public void onRequestFetchIncompleteUserInfoEvent(RequestFetchIncompleteUserInfoEvent event) {
        if (TextUtils.isEmpty(this.room.getStatus())) {
        }
    }

    @Subscribe
    public void onConnectionStatusChanged(ConnectionStatusChangedEvent event) {
        // Posted through mainHandler so the fragment update runs on that handler's thread rather
        // than the one delivering the event.
        mainHandler.post(new CancelTimerRunnable(this));
    }

    /**
     * Synchronized because it is called from the event handlers and from BackupMessageTimerTask on
     * the timer's thread. cancel stops the timer's thread, and nulling the field lets the next
     * draft start a new Timer.
     */
    synchronized void cancelBackupTimer(String tag) {
        try {
            if (backupTimer != null) {
                backupTimer.cancel();
                backupTimer = null;
            }
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onBackupUserTypedMessageEvent(BackupUserTypedMessageEvent event) {
        try {
            cancelBackupTimer("Cancel existing timer");
            // An empty draft is saved at once; a non-empty one is saved 2000 ms later unless a
            // newer event cancels it first. Example: drafts 'h' then 'hi' sent 1500 ms apart
            // cancel the 'h' save, and 'hi' is written 2000 ms after its own event.
            if (TextUtils.isEmpty(event.draftText)) {
                // Clear user typed message
                getSessionStore().setRoomDescription(getFeedStore().getAccount(), event.roomId, event.draftText);
            } else {
                // Add user typed message timer
                backupTimer = new Timer("backupMsg");
                backupTimer.schedule(new BackupMessageTimerTask(this, event), 2000);
            }
        } catch (Exception e) {
            // On any failure the pending timer is dropped, so a stale draft is not saved later.
            cancelBackupTimer("Cancel existing on exception");
        }
    }


    private Context getActivityContext() {
        return this.fragment.getActivity();
    }

    private boolean isConnected() {
        return AppContext.getInstance().isNetworkConnected();
    }

}

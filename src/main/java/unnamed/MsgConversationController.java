/*
 * Wires one conversation screen together. The constructor builds the message list, its list view
 * helper, the bus event handler, the input module and a blocked banner, then adds them as
 * listeners. onStart registers a local broadcast receiver and the event bus, loads the latest
 * messages and binds views, and onStop undoes those registrations. Bus events for this room
 * trigger loads and scrolls through MessageListController. Connection broadcasts come back through
 * ConnectionReceiver and refresh the send button on the main thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ListView;
import android.support.v4.content.LocalBroadcastManager;

import com.lordelio.android.chat.component.msg.MsgFragment;
import com.lordelio.android.chat.otto.NetworkStateChangeEvent;
import com.lordelio.android.chat.otto.msg.MsgScrollBottomEvent;
import com.lordelio.android.chat.otto.msg.MsgScrollToSpecifyPositionEvent;
import com.lordelio.android.chat.otto.msg.RequestMsgLoadMoreEvent;
import com.lordelio.android.chat.otto.notif.UnreadMessageUpdate;
import com.lordelio.android.chat.otto.room.RequestFetchIncompleteUserInfoEvent;
import com.lordelio.android.chat.otto.room.UnblockRoomEvent;
import com.lordelio.android.chat.otto.user.UserProfileEvent;
import com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent;
import com.evmevo.android.lib.chat.otto.TextMsgReceivedEvent;
import com.squareup.otto.Subscribe;

public class MsgConversationController extends ToastPresenter {
    MsgFragment fragment;
    RoomEntity room;
    String roomId;
    String fallbackName;
    ListView listView;
    MessageListController messageList;
    ListViewHolder listHelper;
    MsgEventHandler messageEvents;
    MsgInputModule headerView;
    /**
     * True until the first onStart, which uses it to scroll to the bottom only once.
     */
    boolean isFirstResume = true;
    IntentFilter networkFilter;
    BroadcastReceiver networkReceiver;
    NetworkStateBanner blockedBanner;
    /**
     * Read from the session store in the constructor and cleared by onUnblockRoomEvent;
     * BlockStateProvider reports it to the banner.
     */
    boolean isBlocked;
    Handler handler;

    public MsgConversationController(MsgFragment fragment, RoomEntity room, String fallbackName, ListView listView, String headerText) {
        this.fragment = fragment;
        this.room = room;
        this.roomId = room.getName();
        this.fallbackName = fallbackName;
        this.listView = listView;
        this.listView.setDivider(null);
        // The input module gets the current user's name, or fallbackName when no current user is
        // set.
        String firstName = getFeedStore().getCurrentUser() != null ?
                getFeedStore().getCurrentUserName() : fallbackName;
        this.messageList = new MessageListController(this.roomId);
        this.listHelper = new ListViewHolder(this.listView);
        this.messageEvents = new MsgEventHandler(this.fragment, this.room, this.messageList, listHelper);
        this.headerView = new MsgInputModule(fragment.getActivity(), this.room, firstName);
        this.headerView.setHeaderText(headerText);
        String currentRoomName = room.getLastMessage();
        // The banner text uses the room's last-message value as the name, and BlockStateProvider
        // supplies its state.
        this.blockedBanner = new NetworkStateBanner(currentRoomName + " is blocked", createBlockStateProvider());
        this.listView.setAdapter(this.messageList.getAdapter());
        handler = new Handler();
        this.addListener(this.headerView);
        this.addListener(this.messageList);
        this.addListener(this.messageEvents);
        this.addListener(this.blockedBanner);

        String accountName = getFeedStore().getAccount();
        isBlocked = getSessionStore().isRoomBlocked(accountName, roomId);


        // ConnectionReceiver picks its handling by action string, so only actions added to this
        // filter reach it.
        networkFilter = new IntentFilter();
        networkFilter.addAction("com.lordelio.android.group.core.otto.ACTION_UPDATE_NETWORK_STATE_EVENT");
        networkFilter.addAction("com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent.ACTION_CONNECTION_STATUS_CHANGED_EVENT");
        networkReceiver = new ConnectionReceiver(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Register network receiver
        LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(networkReceiver, networkFilter);
        // Both this controller and messageEvents have subscribe methods, so they are registered
        // together here and unregistered together in onStop.
        EventBus2.register(this);
        EventBus2.register(messageEvents);
        EventBus2.post(new UnreadMessageUpdate());
        // Each start reloads the newest page, and onLatestLoaded replaces the rows with it.
        this.messageList.getLoader().loadLatest();
        if (this.isFirstResume) {
            this.scrollToBottomDelayed(0);
            this.isFirstResume = false;
        }
        // Views are bound again on every start, using the fragment's current view.
        this.headerView.bindViews(fragment.getView());
        blockedBanner.bindViews(
                ViewFinder.findTextView(fragment.getView(), R.id.invitationTxt),
                ViewFinder.findTextView(fragment.getView(), R.id.connectionProgressTxt)
        );
        // cancelAll is called on the fragment's notification helper each time the conversation
        // starts.
        fragment.getNotificationHelper2().cancelAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes every registration made in onStart.
        LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(networkReceiver);
        EventBus2.unregister(this);
        EventBus2.unregister(this.messageEvents);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Reloads the room entity from its DAO so updateRoomStatus below copies a fresh
            // status. A failure is logged through the tracker and the remaining steps still run.
            getSessionStore().getDatabase().getRoomDao().refresh(this.room);
        } catch (Exception e) {
            getTracker().logException("MsgModule", e);
        }
        this.messageList.updateRoomStatus();
        EventBus2.post(new RequestFetchIncompleteUserInfoEvent());
        this.headerView.updateSendButton();
    }



    @Subscribe
    public void onUnblockRoomEvent(UnblockRoomEvent unblockRoomEvent) {
        // The unblocked id is compared with this room's id. MsgEventHandler also subscribes to
        // UnblockRoomEvent and does the store and server work, while this handler only clears the
        // flag and refreshes the banner.
        if (TextUtils.equals(this.roomId, unblockRoomEvent.userId)) {
            this.isBlocked = false;
            this.blockedBanner.updateVisibility();
        }
    }

    @Subscribe
    public void onTextMsgReceived(TextMsgReceivedEvent event) {
        // Only messages for this room trigger a fetch of messages newer than lastMessageId. The
        // result path in onSinceLoaded also posts a scroll to the bottom.
        if (isCurrentRoom(event.roomId)) {
            this.messageList.loadNewer();
            this.scrollToBottomDelayed(0);
            // Tracking only happens when the event carries a message.
            if (event.message != null) {
                getTracker().addNavigationStep("conversation:rcv_msg", false);
                getTracker().trackEvent("ChatCounter", "ReceiveMessage", getNetworkHelper().getConnectionType());
            }
        }
    }


    @Subscribe
    public void onMsgScrollBottom(MsgScrollBottomEvent event) {
        this.scrollToBottomDelayed(0);
    }

    @Subscribe
    public void onMsgScrollSpecifyPosition(MsgScrollToSpecifyPositionEvent event) {
        scrollToPosition(event.position);
    }

    private void scrollToPosition(int position) {
        this.listView.setSelection(position);
    }

    @Subscribe
    public void onRequestMsgLoadMoreEvent(RequestMsgLoadMoreEvent event) {
        // The load-more request removes the top row and asks for the older page.
        this.messageList.removeFirstItem();
    }


    private boolean isCurrentRoom(String roomId) {
        return TextUtils.equals(roomId, this.roomId);
    }

    /**
     * The scroll is posted to the list view, so it runs later on the UI thread.
     * ScrollToLastRunnable reads the row count only when it runs, so rows added in between are
     * included.
     */
    private void scrollToBottomDelayed(long delay) {
        this.listView.postDelayed(new ScrollToLastRunnable(this), delay);
    }

    private NetworkStateBanner.NetworkStateProvider createBlockStateProvider() {
        return new BlockStateProvider(this);
    }




    @Subscribe
    public void onMsgUserClickEvent(MsgUserClickEvent event) {
        if (this.room != null) {
            // Requests the profile named by the room's last-message field, as
            // MsgEventHandler.onAvatarAction does.
            EventBus2.post(new UserProfileEvent("", room.getLastMessage()));
        }
    }

    /**
     * Called by ConnectionReceiver; the refresh is posted to the main looper so the send button is
     * updated on the UI thread.
     */
    public void onNetworkStateChanged(NetworkStateChangeEvent event) {
        new Handler(Looper.getMainLooper()).post(new NetworkRefreshRunnable(this));
    }

    /**
     * Called by ConnectionReceiver, and also posted to the main looper before the send button is
     * touched.
     */
    public void onConnectionChanged(ConnectionStatusChangedEvent event) {
        new Handler(Looper.getMainLooper()).post(new ConnectionRefreshRunnable(this));
    }
}

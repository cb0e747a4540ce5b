/*
 * Displays one conversation, keyed by the room key from its arguments, and manages its read state
 * and menu actions. onCreate loads the room from the cache for the current account, and
 * onCreateView hands it, the current user name and the prefill text to a MsgConversationController
 * bound to the list view; both helpers are registered as lifecycle hooks. Resuming sets the title,
 * increments the room's session count and clears unread messages in the background; pausing
 * decrements the count, zeroes the unread count and refreshes the room's last-message summary.
 * Menu choices are posted as events on the bus.
 */
package com.lordelio.android.chat.component.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.base.BaseChatFragment;
import com.lordelio.android.chat.otto.PromptBlockConversationEvent;
import com.lordelio.android.chat.otto.PromptDeleteConversationEvent;
import com.lordelio.android.chat.otto.room.UnblockRoomEvent;
import com.lordelio.android.chat.otto.user.PromptReportUserEvent;
import com.lordelio.android.chat.otto.user.UserProfileEvent;

import java.util.List;

import unnamed.AppController;
import unnamed.ClearUnreadTask;
import unnamed.MsgConversationController;
import unnamed.UserProfilePresenter;
import unnamed.UserReportTask;
import unnamed.AppContext;
import unnamed.ChatMessageEntity;
import unnamed.RoomEntity;
import unnamed.EventBus2;
import unnamed.BackgroundExecutor;
import unnamed.ViewFinder;

public class MsgFragment extends BaseChatFragment {

    private RoomEntity conversation;

    private String userId;
    private String roomKey;
    private String displayName;
    private String prefillText;

    private MsgConversationController conversationController;

    private UserProfilePresenter messagePresenter;

    /**
     * Stores the three values under fixed keys that onCreate reads back; any of them may be null.
     */
    public static MsgFragment newInstance(String roomKey, String displayName, String prefillText) {
        Bundle args = new Bundle();
        args.putString("roomKey", roomKey);
        args.putString("displayName", displayName);
        args.putString("prefillText", prefillText);

        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static String getRoomKey(MsgFragment fragment) {
        return fragment.roomKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messagePresenter = new UserProfilePresenter(getBaseActivity2());
        addLifecycleHook(messagePresenter);

        roomKey = getArguments().getString("roomKey");
        displayName = getArguments().getString("displayName");
        prefillText = getArguments().getString("prefillText");

        String myUsername = getSettings().getAccount();
        if (myUsername != null) {
            // conversation stays null when no account is set, and the controller created in
            // onCreateView receives it as it is.
            conversation = getCacheManager().getRoom(myUsername, roomKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        View container = inflater.inflate(R.layout.fragment_msg, parent, false);

        String me = getSettings().getCurrentUserName();
        // Falls back to the settings store's username only when the current user name is empty and
        // that fallback is non-empty.
        if (TextUtils.isEmpty(me) && !TextUtils.isEmpty(AppController.getInstance().getSettingsStore().getUsernameOrNull())) {
            me = AppController.getInstance().getSettingsStore().getUsernameOrNull();
        }

        conversationController = new MsgConversationController(this, conversation, me, ViewFinder.findListView(container, R.id.container), prefillText);
        addLifecycleHook(conversationController);

        return container;
    }

    @Override
    public void onResume() {
        super.onResume();

        setHasOptionsMenu(true);
        getBaseActivity2().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseActivity2().getSupportActionBar().setHomeButtonEnabled(true);

        syncTitle();

        // Incremented here and decremented in onPause with the same key, so each resume is
        // balanced by one decrement.
        AppContext.getInstance().sessionHolder.increment(roomKey);

        // Runs off the UI thread on the shared background executor.
        new ClearUnreadTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());

        getBaseActivity2().getMetricsController().addNavigationStep("conversation:open", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppContext.getInstance().sessionHolder.decrement(roomKey);

        String myUsername = getSettings().getAccount();
        if (myUsername != null) {
            getCacheManager().getRoom(myUsername, roomKey);
            // Leaving the screen marks the conversation as fully read.
            getCacheManager().setUnreadCount(myUsername, roomKey, 0);

            // Refresh the room's last message from the newest stored one
            List<ChatMessageEntity> messages = getCacheManager().getMessages(myUsername, roomKey, 0L, 0L, 1);
            // An empty result means the room holds no stored messages, so the summary is cleared;
            // otherwise the first entry's body, timestamp and status become the summary.
            if (messages.size() == 0) {
                getCacheManager().clearLastMessage(myUsername, roomKey);
            } else {
                getCacheManager().updateLastMessage(myUsername, roomKey, null, messages.get(0).getBody(), messages.get(0).getTimestamp(), messages.get(0).getStatus());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_msg, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_delete_conversation) {
            EventBus2.post(new PromptDeleteConversationEvent(roomKey, displayName));
        } else if (itemId == R.id.action_view_profile) {
            // Sends the room's last-message value as the profile target, the same value
            // MsgActivity uses as the user name.
            EventBus2.post(new UserProfileEvent(userId, conversation.getLastMessage()));
        } else if (itemId == R.id.action_report_user) {
            EventBus2.post(new PromptReportUserEvent(roomKey, displayName, UserReportTask.TYPE_ONE));
        } else if (itemId == R.id.action_block_user) {
            EventBus2.post(new PromptBlockConversationEvent(roomKey, displayName));
        } else if (itemId == R.id.action_unblock_user) {
            EventBus2.post(new UnblockRoomEvent(roomKey));
        }
        // Returns false even after posting an event, so the item is reported as not consumed.
        return false;
    }

    /**
     * Sets the action bar title to displayName when the settings hold an owner jid and to the app
     * name otherwise, logging and returning early if the activity or action bar is missing.
     */
    public void syncTitle() {
        // Settings are refreshed first so that hasOwnerJid reflects their current state.
        getSettings().refreshState();
        if (getBaseActivity2() == null) {
            getLogger().logUnexpectedState("MsgFragment", "getBaseActivity() is null when syncTitle");
            return;
        }

        if (getBaseActivity2().getSupportActionBar() == null) {
            getLogger().logUnexpectedState("MsgFragment", "getSupportActionBar() is null when syncTitle");
            return;
        }

        try {
            if (!getSettings().hasOwnerJid()) {
                getBaseActivity2().getSupportActionBar().setTitle(getString(R.string.app_name));
            } else {
                getBaseActivity2().getSupportActionBar().setTitle(displayName);
            }
        } catch (Exception e) {
            getLogger().logException("MsgFragment", e);
        }
    }
}

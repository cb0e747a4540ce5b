/*
 * Drives the chat input box: it restores the draft or shared text into the field, keeps the send
 * button's enabled state in step with the network, the feed connection and the typed text, and
 * sends the trimmed text through the chat service. A new conversation first shows a progress
 * dialog and asks for the user's scope. The answer comes back as a ChatQuotaResponseEvent, which
 * reaches this module only while it is registered between onStart and onStop. bindViews must run
 * before any send or updateSendButton call, since both use the views it looks up.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordelio.android.chat.otto.ProgressDialogDisplayEvent;
import com.lordelio.android.chat.otto.msg.BackupUserTypedMessageEvent;
import com.lordelio.android.chat.otto.msg.ReachMsgCharLimitEvent;
import com.lordelio.android.chat.otto.msg.UserChatMessageEvent;
import com.lordelio.android.chat.service.GagChatService;
import com.lordelio.android.group.core.otto.response.ChatQuotaResponseEvent;
import com.squareup.otto.Subscribe;

/**
 * Handling the message input box: draft, send button ui and sending
 */
public class MsgInputModule extends BaseDataHelper {

    Context context;
    String roomName;
    RoomEntity room;
    String jid;
    String draft;
    String headerText;

    View sendButton;
    EditText inputView;

    boolean newConversation;

    TextWatcher textWatcher;

    public MsgInputModule(Context context, RoomEntity room, String jid) {
        this.context = context;
        this.room = room;
        this.roomName = room.getName();
        this.jid = jid;
        // A null creation time counts as zero, so a room with no recorded creation time is treated
        // as a new conversation.
        newConversation = toLong(room.getCreatedAt()) == 0;
        // watches the text of the input box
        textWatcher = new MsgInputTextWatcher(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering under this key is what delivers onChatQuotaResponse; onStop undoes it.
        EventBus2.register("msg-input-module", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister("msg-input-module", this);
    }

    /**
     * Sends whatever is in the input box, trimmed, to the given target.
     */
    private void sendDraft(String jid) {
        sendMessage(jid, getInputText());
    }

    private void sendMessage(String jid, String text) {
        // Without an owner id nothing is sent and the unexpected state is logged; the input keeps
        // its text.
        if (!getFeedStore().hasOwnerJid()) {
            // bad state
            getTracker().logUnexpectedState("MsgInputBoxModule", "ownerJid is null in sendChat");
            return;
        }

        // The text is already trimmed here, so whitespace-only input counts as empty and is
        // dropped.
        if (text == null || text.length() == 0) {
            return;
        }

        if (newConversation) {
            UserChatMessageEvent event = new UserChatMessageEvent();
            event.setIds("user-chat-message", null);
            // If the login check fails, the message is not sent and the typed text stays in the
            // box.
            if (AppController.getInstance().getAppData().checkLogin(event, null) == false) {
                return;
            }

            UserProfile2 user = getApiService().getUserListStore().findOrCreateUser(null, room.getLastMessage());
            if(user == null){
                return;
            }
            ProfileModel profile = ProfileModel.forProfile(user);

            // non-staff users send a chat request instead
            if (profile.isStaff() == false) {
                AppController.getInstance().getProfile().fetchUserPostsFiltered(
                        "msg_room_chat_request",
                        "",
                        1,
                        true,
                        null,
                        StringUtil.singletonList(profile.getUid())
                );
                // On this path the text is neither sent nor cleared and newConversation stays
                // true, so the next send goes through the same login and staff checks.
                return;
            }
        }

        // check for length
        int length = text.length();
        // The limit applies to the trimmed length: 2000 characters are sent, while 2001 only post
        // ReachMsgCharLimitEvent and leave the box untouched.
        if (length > 2000) {
            EventBus2.post(new ReachMsgCharLimitEvent(length));
        } else {
            // The flag flips only on the first message that actually goes out, so the new-chat
            // count and the InitiateConversation event are recorded once per module.
            if (newConversation) {
                newConversation = false;
                getPreferences().incrementNewChatCount(1);
                getTracker().trackEvent("ChatCounter", "InitiateConversation", getNetworkHelper().getConnectionType());
            }

            // Clearing happens before the service starts and also posts an empty typed-message
            // backup for this room.
            clearInput();
            // The chat service sends it, as the nick given to this module.
            Intent intent = new Intent(context, GagChatService.class);
            intent.setAction("chat_send");
            intent.putExtra("target", jid);
            intent.putExtra("message", text);
            intent.putExtra("nick", this.jid);
            context.startService(intent);
            getTracker().trackEvent("ChatCounter", "SendMessage", getNetworkHelper().getConnectionType());
            TaplyticsHelper.logEvent("sendMessage");
            getTracker().logRemoteDebug("conversation:send_msg", false);
        }
    }

    public void bindViews(View view) {
        inputView = ViewFinder.findEditText(view, R.id.msg_box);
        sendButton = ViewFinder.findView(view, R.id.send_btn);

        // The draft is read from the room's extra field each time views are bound, which replaces
        // any value given earlier to setDraft.
        draft = room.getExtra();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.send_btn) {
                    onSendClicked();
                }
            }
        });

        // Removing the watcher before adding it keeps a repeated bindViews from attaching it
        // twice.
        if (textWatcher != null) {
            inputView.removeTextChangedListener(textWatcher);
            inputView.addTextChangedListener(textWatcher);
        }
        updateSendButton();

        inputView.setText(draft == null ? "" : draft);
        // Text handed to the conversation (a shared text) replaces the draft.
        if (!TextUtils.isEmpty(headerText)) {
            inputView.setText(headerText);
        }
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    final void onSendClicked() {
        // For a new conversation, the send waits for the scope reply handled in
        // onChatQuotaResponse. An unknown user gives an empty username.
        if (newConversation) {
            EventBus2.post(ProgressDialogDisplayEvent.showWithMessage("Sending..."));

            UserProfile2 user = getApiService().getUserListStore().findOrCreateUser(null, room.getLastMessage());
            String username = user != null ? user.getUsername() : "";
            new GroupApiTaskController(context).fetchUserScope("msg-input-module", username );
        } else {
            // Existing conversations send straight away, with the room name as the target.
            sendDraft(roomName);
        }
    }

    public void updateSendButton() {
        // Sending needs a network, a connected feed and non-blank text; the forceSendEnabled
        // setting overrides all three.
        boolean canSend =
                AppContext.getInstance().isNetworkConnected()
                        && getFeedStore().isConnected()
                        && getInputText().length() != 0;

        if (getSettings().forceSendEnabled) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(canSend);
        }
    }

    private void clearInput() {
        inputView.setText("");
        EventBus2.post(new BackupUserTypedMessageEvent(roomName, ""));
    }

    private String getInputText() {
        return inputView.getText().toString().trim();
    }

    @Subscribe
    public void onChatQuotaResponse(final ChatQuotaResponseEvent event) {
        // Hiding the dialog, sending and showing the toast are posted to the main looper, since
        // they touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus2.post(ProgressDialogDisplayEvent.hide());
                if (event.success) {
                    sendDraft(roomName);
                } else {
                    Toast.makeText(context, event.message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private long toLong(Long n) {
        return n == null ? 0 : n;
    }
}

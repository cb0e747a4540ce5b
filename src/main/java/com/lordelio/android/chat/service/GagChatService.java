/*
 * Runs the chat connection as an Android service and turns the chat library's background events
 * into the app's own events on the bus. onCreate sets up the app controller and switches off debug
 * output before the base service starts, then registers two bus listeners, which onDestroy
 * unregisters. ChatResponseListener folds user lookups into the chat store and re-posts search,
 * random-user, push-token, registration and settings results as app events. TextMsgNotifier stores
 * an unread message for each incoming text whose chat is not open, then posts a
 * DelayedConnectTask. Host and port both come from one "host:port" value.
 */
package com.lordelio.android.chat.service;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.explore.RandomResultEvent;
import com.lordelio.android.chat.otto.room.RoomsUpdatedEvent;
import com.lordelio.android.chat.otto.search.SearchResultEvent;
import com.lordelio.android.chat.otto.settings.RemoveTokenSuccessEvent;
import com.lordelio.android.chat.otto.settings.SettingsUpdatedEvent;
import com.lordelio.android.chat.otto.settings.UpdateTokenSuccessEvent;
import com.evmevo.android.lib.chat.api.User;
import com.evmevo.android.lib.chat.otto.ChatRegisterFailEvent;
import com.evmevo.android.lib.chat.otto.FindByJidBackgroundResponseEvent;
import com.evmevo.android.lib.chat.otto.FindByUsernameBackgroundResponseEvent;
import com.evmevo.android.lib.chat.otto.PushTokenFailBackgroundEvent;
import com.evmevo.android.lib.chat.otto.PushTokenSuccessBackgroundEvent;
import com.evmevo.android.lib.chat.otto.RandomUsersBackgroundResponseEvent;
import com.evmevo.android.lib.chat.otto.RegisterFailBackgroundEvent;
import com.evmevo.android.lib.chat.otto.SettingsUpdatedBackgroundEvent;
import com.evmevo.android.lib.chat.otto.TextMsgReceivedEvent;
import com.evmevo.android.lib.chat.service.ChatService;

import java.util.HashMap;

import org.jivesoftware.smack.SmackConfiguration;

import unnamed.AppContext;
import unnamed.AppController;
import unnamed.ChatStore;
import unnamed.DelayedConnectTask;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.InstallPreferences;
import unnamed.NotificationHelper;

public class GagChatService extends ChatService {
    public NotificationHelper chatManager;
    TextMsgNotifier textMsgNotifier;
    ChatResponseListener responseListener;

    @Override
    public void onCreate() {
        // The app controller is initialised with the application context before super.onCreate, so
        // it is ready before the base service runs.
        AppController.getInstance().init2(this.getApplicationContext());

        // Disable debug mode
        SmackConfiguration.DEBUG = false;
        AppContext.setDebugMode(false);

        super.onCreate();

        chatManager = new NotificationHelper(this.getApplicationContext());

        // Textmsg receiver
        textMsgNotifier = new TextMsgNotifier();
        responseListener = new ChatResponseListener();

        // Registration comes after super.onCreate, so events posted before this point reach
        // neither listener; each register here has a matching unregister in onDestroy.
        EventBus2.register(textMsgNotifier);
        EventBus2.register(responseListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both listeners leave the bus so that the destroyed service receives no more events.
        EventBus2.unregister(textMsgNotifier);
        EventBus2.unregister(responseListener);
    }

    @Override
    public String getHost(){
        // The host is the text before the first colon, e.g. "a:5222" gives "a".
        return chatServer()[0];
    }

    @Override
    protected int getPort() {
        // The port is the second segment, e.g. "a:5222" gives 5222; a value with no colon throws
        // ArrayIndexOutOfBoundsException, and a non-numeric port throws NumberFormatException.
        return Integer.parseInt(chatServer()[1]);
    }

    /** The chat server as host:port: the setting chat_server, which the system property chat.server overrides. */
    private String[] chatServer() {
        // split(":") cuts at every colon, and only segments 0 and 1 are used by getHost and
        // getPort.
        return System.getProperty("chat.server", getString(R.string.chat_server)).split(":");
    }

    @Override
    public String getServiceName() {
        return "com.ninechat.android.chat";
    }

    @Override
    public String getNamespace() {
        return "9chat-android";
    }

    // --------------------
    // Callback
    // --------------------
    public class ChatResponseListener {
        @Subscribe
        public void onFindByJidBackgroundResponse(FindByJidBackgroundResponseEvent event) {
            // Without a logged-in account, nothing is stored and no RoomsUpdatedEvent is posted.
            String ownerJid = getConfig().getAccount();

            if (ownerJid == null) {
                return;
            }

            // Update jid -> user map
            HashMap<String, User> map = new HashMap<String, User>();

            // If two users share a jid, the later one replaces the earlier one in the map.
            for (User user : event.users) {
                map.put(user.jid, user);
            }

            // The store is updated before RoomsUpdatedEvent is posted, so subscribers that reload
            // rooms see the new user data.
            getChatStore().updateRoomsWithUsers(ownerJid, map);
            postEvent(new RoomsUpdatedEvent());
        }

        @Subscribe
        public void onFindByUsernameBackgroundResponse(FindByUsernameBackgroundResponseEvent event) {
            // Username based search result
            postEvent(new SearchResultEvent(event.users));
        }

        @Subscribe
        public void onRandomUsersBackgrounResponse(RandomUsersBackgroundResponseEvent event) {
            // random useres
            postEvent(new RandomResultEvent(event.users));
        }

        @Subscribe
        public void onPushTokenSuccessBackground(PushTokenSuccessBackgroundEvent event) {
            // Only requestId 0 counts as an add; any other value is handled as a removal and
            // clears the registered flag.
            if (event.requestId == 0) { // Add
                getInstallPreferences().setPushTokenRegistered(true);
                postEvent(new UpdateTokenSuccessEvent(event.resultCode));
            } else { // Remove
                getInstallPreferences().setPushTokenRegistered(false);
                postEvent(new RemoveTokenSuccessEvent(event.resultCode));
            }
        }

        @Subscribe
        public void onPushTokenFailBackground(PushTokenFailBackgroundEvent event) {
        }

        @Subscribe
        public void onRegisterFailBackground(RegisterFailBackgroundEvent event) {
            // Re-posts the failure with the same username and reason as a library
            // ChatRegisterFailEvent.
            postEvent(new ChatRegisterFailEvent(event.username, event.reason));
        }

        @Subscribe
        public void onSettingsUpdatedBackground(SettingsUpdatedBackgroundEvent event) {
            postEvent(new SettingsUpdatedEvent(event.flags));
        }
    }

    public class TextMsgNotifier {
        /**
         * Exposes the outer service to code that holds only this notifier, such as the
         * DelayedConnectTask built below.
         */
        public final GagChatService service = GagChatService.this;

        @Subscribe
        public void onTextMsgReceived(TextMsgReceivedEvent event) {
            // The sender's jid keys the unread message, and the stored text is "name: body", e.g.
            // "sender: hello".
            String ownerJid = event.fromJid;
            String msg = event.senderName + ": " + event.body;

            // Events without a message object are ignored completely, including the remote debug
            // log.
            if (event.message != null) {
                boolean showNotification = shouldNotify(ownerJid);

                if (showNotification) {
                    // The server name is checked for null here, then read again for the store
                    // call.
                    String serverName = getServerName();
                    if (serverName != null) {
                        getChatStore().addUnreadMessage(getServerName(), ownerJid, msg);

                        // The task is posted to the service handler only after the unread message
                        // has been stored.
                        getHandler().post(new DelayedConnectTask(this));
                    } else {
                        getLogger().logInfo("GagChatService", "ownerJid is null in NotificationChecker.onTextMsgReceived");
                        // Returning here skips the remote debug log below.
                        return;
                    }
                }

                // Log
                AppController.getInstance().getOmSdk().logRemoteDebug("xmpp_service:rcv_msg", false);
            }
        }
    }

    // --------------------
    // MISC
    // --------------------
    private ChatStore getChatStore() {
        // Rooms and unread messages live in the base service's account store.
        return this.getAccountStore();
    }

    // Notify only when the chat with this jid is not currently active
    private boolean shouldNotify(String ownerJid) {
        // isInUse is queried for the sender's jid, so a message in the chat currently open adds no
        // unread entry.
        return !AppContext.getInstance().sessionHolder.isInUse(ownerJid);
    }

    private InstallPreferences getInstallPreferences() {
        // Push-token state is kept in the base service's user store.
        return this.getUserStore();
    }
}

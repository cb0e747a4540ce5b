/*
 * Runs an Android service that keeps one XMPP connection through Smack and turns start intents
 * with chat_* actions into calls on the auth, search, push-token, message and account controllers.
 * onStartCommand throttles a few repeatable actions and posts the rest to a background
 * HandlerThread. handleIntent parks any intent that needs an authenticated connection in
 * pendingIntents and posts RequestConnectXmppEvent; a chat_login connects, logs in and then
 * flushes the parked intents. connectXmpp either reconnects the current XmppConnection or builds a
 * new one through newConnection and setupConfigs, and addConnectionPacketListeners stores it and
 * wires its response listeners. ping and resume keep the session alive, and a failed ping drops
 * the connection so a later request rebuilds it.
 */
package com.evmevo.android.lib.chat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.evmevo.android.lib.chat.connection.SASLLordelioMechanism;
import com.evmevo.android.lib.chat.extension.setting.ResponseSettingsIQ;
import com.evmevo.android.lib.chat.extension.setting.SettingsIQProvider;
import com.evmevo.android.lib.chat.extension.user.FindByJidIQ;
import com.evmevo.android.lib.chat.extension.user.FindByJidIQProvider;
import com.evmevo.android.lib.chat.extension.user.FindByUsernameIQ;
import com.evmevo.android.lib.chat.extension.user.RandomUsersIQ;
import com.evmevo.android.lib.chat.otto.RequestConnectXmppEvent;
import com.evmevo.android.lib.chat.service.controller.AuthActionController;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.NinegagSASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.android.AndroidSmackInitializer;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.ping.PingManager;

import unnamed.AppContext;
import unnamed.AesCipherUtil;
import unnamed.CertPinTrustManager;
import unnamed.ChatCallbackRegistry;
import unnamed.ChatLogger;
import unnamed.ChatMessagePacketListener;
import unnamed.ChatServiceThread;
import unnamed.ChatStore;
import unnamed.Clock;
import unnamed.ConnectionConfig;
import unnamed.ConnectionErrorHandler;
import unnamed.ConnectionStatusListener;
import unnamed.EventBus2;
import unnamed.FindByJidResponseListener;
import unnamed.FindByUsernameResponseListener;
import unnamed.InstallPreferences;
import unnamed.IqResponseListener;
import unnamed.LoginSuccessHandler;
import unnamed.MessageActionController;
import unnamed.PushTokenResponseListener;
import unnamed.PushTokenSender;
import unnamed.RandomUsersResponseListener;
import unnamed.ServiceEventTask;
import unnamed.BroadcastTask;
import unnamed.SettingsResponseListener;
import unnamed.SslTrustManager;
import unnamed.StartCommandTask;
import unnamed.StreamResponseListener;
import unnamed.AccountActionController;
import unnamed.UserSearchActionController;
import unnamed.XmppConnection;

/**
 * Subclasses supply the server host and service name, and may override getPort. The connection,
 * its config builder, the login fields and the pending-action map are shared between the main
 * thread, which runs the service callbacks, and the worker thread that receives the posted start
 * commands.
 */
public abstract class ChatService extends Service {

    private static final String LOG = "ChatService";

    /**
     * Read once when the class loads, so it follows the value AppContext.debugMode had at that
     * moment; every debug-only log in this class checks this copy.
     */
    private static final boolean debug = AppContext.debugMode;

    /**
     * Created in onCreate and passed to each IqResponseListener and PushTokenResponseListener, so
     * the result and error listeners of every new connection share one callback registry.
     */
    private ChatCallbackRegistry listenerRegistry;

    private Handler mainHandler;
    /**
     * Bound to workerThread's looper in onCreate; onStartCommand posts every accepted command
     * here, so command handling runs one task at a time, off the main thread.
     */
    private Handler workerHandler;
    private HandlerThread workerThread;
    /**
     * Set only by addConnectionPacketListeners after a new connection has connected, and cleared
     * by disconnectXmpp; null means no usable session, which makes needWaitForConnection park most
     * actions.
     */
    private XmppConnection connection;
    /**
     * Non-null exactly while a connection built by newConnection exists, because disconnectXmpp
     * clears it together with connection and only acts when both are set.
     */
    private XMPPTCPConnectionConfiguration.Builder connectionConfig;

    private AuthActionController authController;
    private UserSearchActionController userController;
    private PushTokenSender pushTokenController;
    private MessageActionController messageController;
    private AccountActionController settingsController;

    /**
     * Loaded from the user store in onCreate and overwritten by login; after a chat_login,
     * loginSecret holds the decrypted password that login received, not the encrypted extra.
     * chat_logout clears all three.
     */
    private String loginType;
    private String loginId;
    private String loginSecret;

    private ArrayBlockingQueue<Intent> intentQueue;
    private ArrayBlockingQueue<Intent> pendingIntents; // intents waiting for a ready connection
    /**
     * Compared with createdTime in onStartCommand; both start at the same clock reading in
     * onCreate and can be changed through the static setters.
     */
    private long lastStartTime;
    private long createdTime;

    private ConnectionStatusListener connectionListener;
    /**
     * Maps a throttled action name to the Clock time it was last accepted; guarded by
     * pendingActionsLock because onStartCommand adds on the main thread while handleIntent removes
     * on the worker thread.
     */
    private HashMap<String, Long> pendingActions;
    private final Object pendingActionsLock = new Object();

    /**
     * Starts at zero and is set only after pingMyServer returns, so a ping that throws does not
     * start the one-second skip window in ping.
     */
    private long lastPingTime;

    /**
     * Used both as the socket host and as the XMPP service name in setupConfigs, and passed to the
     * XmppConnection constructor.
     */
    public abstract String getHost();

    public abstract String getServiceName();

    /**
     * These static helpers give code outside the class access to private fields and methods; the
     * setters return the value they stored.
     */
    public static long setCreatedTime(ChatService service, long createdTime) {
        service.createdTime = createdTime;
        return createdTime;
    }

    /**
     * The only caller of registerIqProviders in this class, which is not invoked from onCreate
     * itself.
     */
    public static void runRegisterIqProviders(ChatService service) {
        service.registerIqProviders();
    }

    public static void runHandleIntent(ChatService service, Intent intent) {
        service.handleIntent(intent);
    }

    public static long setLastStartTime(ChatService service, long lastStartTime) {
        service.lastStartTime = lastStartTime;
        return lastStartTime;
    }

    public static XmppConnection getConnection(ChatService service) {
        return service.connection;
    }

    public static void runDisconnectXmpp(ChatService service) {
        service.disconnectXmpp();
    }

    public static boolean isDebug() {
        return debug;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both timestamps take a clock reading here, so onStartCommand sees a difference near zero
        // until a setter changes one of them.
        createdTime= Clock.now();
        lastStartTime = Clock.now();
        pendingActions = new HashMap<String, Long>();
        // Both queues hold 100 intents; an intent parked past that is dropped.
        pendingIntents = new ArrayBlockingQueue<Intent>(100);
        intentQueue = new ArrayBlockingQueue<Intent>(100);

        // Initialize Smack
        long startup = System.currentTimeMillis();
        // Smack is initialised for Android before any SASL mechanism is registered or any
        // connection config is built further down.
        new AndroidSmackInitializer().initialize();

        if (debug) {
            Log.d(LOG, "onCreate");
        }

        // The no-argument Handler binds to the looper of the calling thread, which for onCreate is
        // the main thread; postEvent and sendBroadcastIntent rely on it to run their tasks there.
        mainHandler = new Handler();

        AppContext.getInstance().init(getApplicationContext());

        // Background priority keeps command handling, which blocks on network calls such as
        // connect and ping, off the UI thread's priority.
        workerThread = new HandlerThread("chat-bg", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();

        if (debug) {
            Log.d(LOG, "looper " + workerThread.getLooper());
        }

        // Must follow workerThread.start(), because getLooper only returns a looper once the
        // thread is running.
        workerHandler = new Handler(workerThread.getLooper());

        // Created before any connection exists, because addConnectionPacketListeners passes this
        // registry into the IQ listeners it adds.
        listenerRegistry = new ChatCallbackRegistry();

        // register SASL Mechanisms
        NinegagSASLAuthentication.registerSASLMechanism(new SASLLordelioMechanism());

        if (debug) {
            Log.d(LOG, "addActionContorllers");
        }

        // action controllers
        authController = new AuthActionController(this);
        userController = new UserSearchActionController(this);
        pushTokenController = new PushTokenSender(this);
        messageController = new MessageActionController(this);
        settingsController = new AccountActionController(this);

        // Started only after the five controllers exist.
        ChatServiceThread chatThread = new ChatServiceThread(this);
        chatThread.start();

        // Restores the last login method and username from stored preferences so the fields hold
        // them before any chat_login arrives; loginSecret is not restored.
        loginType = getUserStore().getLoginMethod();
        loginId = getUserStore().getUsername();
    }

    /**
     * Registers parsers for custom IQ payloads by element name query and namespace; the settings
     * get and update namespaces share one SettingsIQProvider class.
     */
    private void registerIqProviders() {
        if (debug) {
            Log.d(LOG, "ProviderManager.addIQProvider RegisterIQProvider");
        }
        ProviderManager.addIQProvider("query", "http://chat.app.example/protocol/user:search#jid", new FindByJidIQProvider());
        ProviderManager.addIQProvider("query", "http://chat.example/protocol/settings#get", new SettingsIQProvider());
        ProviderManager.addIQProvider("query", "http://chat.example/protocol/settings#update", new SettingsIQProvider());
}

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (debug)
            Log.d(LOG, "onDestroy");
        // Disconnects before the worker thread stops, so the socket is closed while the fields
        // still reference it.
        disconnectXmpp();
        mainHandler = null;
        workerHandler = null;
        // quit drops any commands still queued on the worker looper, including ones posted by
        // onStartCommand that have not started yet.
        workerThread.quit();
        workerThread = null;
    }

    /**
     * Throttles one action name: returns true and records the current time unless the same action
     * was accepted less than 3000 ms ago. Example: chat_ping accepted at 10000, a second one at
     * 12000 gives diff 2000 and is refused, while one at 13500 gives 3500, is accepted and moves
     * the stored time to 13500.
     */
    private boolean addPendingAction(String action) {
        synchronized (pendingActionsLock) {
            long isActionValid = Clock.now();
            boolean canAdd = true;

            if (pendingActions == null) {
                pendingActions = new HashMap<String, Long>();
            }

            // A key that is missing, or present with a null time, leaves canAdd true, so the first
            // request for an action is always accepted.
            if (pendingActions.containsKey(action)) {
                Long actionTime = pendingActions.get(action);
                if (actionTime != null) {
                    long diff = isActionValid - actionTime.longValue();
                    canAdd = diff > 3000;
                    if (debug) {
                        Log.d(LOG, "addPendingAction() action=" + action + ", diff=" + diff);
                    }
                }
            }

            // A refused request leaves the stored time untouched, so the 3000 ms window keeps
            // counting from the last accepted request, not from the last attempt.
            if (canAdd) {
                pendingActions.put(action, isActionValid);
            }
            if (debug) {
                Log.d(LOG, "addPendingAction() action=" + action + ", now=" + isActionValid + ", canAdd=" + canAdd);
            }

            return canAdd;
        }
    }

    /**
     * Called by handleIntent once chat_resume or chat_ping has run, so the next request for that
     * action is accepted at once instead of waiting out the 3000 ms window; chat_login is never
     * removed here and relies on the window alone.
     */
    private void removePendingAction(String action) {
        synchronized (pendingActionsLock) {
            if (pendingActions == null) {
                pendingActions = new HashMap<String, Long>();
            }
            if (pendingActions.containsKey(action)) {
                if (debug) {
                    Log.d(LOG, "removePendingAction() action=" + action);
                }
                pendingActions.remove(action);
            }
        }
    }

    /**
     * Names the three actions that onStartCommand throttles through addPendingAction; a null
     * action is never throttled.
     */
    private boolean isPersistentAction(String action) {
        List<String> persistentActions = new ArrayList<String>(Arrays.asList(
                "chat_ping",
                "chat_resume",
                "chat_login"
        ));
        return action != null && persistentActions.contains(action);
    }

    /**
     * Decides whether an intent must wait for a live session: any action outside ping, login,
     * logout, register and resume waits while the connection is null, disconnected or
     * unauthenticated. For example, chat_disconnect or chat_get_settings with no connection
     * returns true, and chat_logout returns false whatever the state. A null intent or null action
     * never waits.
     */
    private boolean needWaitForConnection(Intent intent) {

        boolean needWaitForConnectionReady = false;

        if (intent != null) {
            String action = intent.getAction();

            if (action != null) {
                List<String> nonIntercepteActions = new ArrayList<String>(Arrays.asList(
                        "chat_find_by_jid",
                        "chat_find_by_username",
                        "chat_send"
                ));

                boolean intent_valid_action = new ArrayList<String>(Arrays.asList(
                        "chat_ping",
                        "chat_login",
                        "chat_logout",
                        "chat_register",
                        "chat_resume"
                )).contains(action);

                // Only the action list decides; extras are not inspected, so every intent with the
                // same action gets the same answer in the same connection state.
                needWaitForConnectionReady = !intent_valid_action && (connection == null || !connection.isConnected() || !connection.isAuthenticated());
                if (needWaitForConnectionReady && debug) {
                    Log.d(LOG, "needWaitForConnectionReady() mConnection=" + connection);
                    if (connection != null) {
                        Log.d(LOG, "needWaitForConnectionReady() isConnected=" + connection.isConnected());
                        Log.d(LOG, "needWaitForConnectionReady() isAuthenticated=" + connection.isAuthenticated());
                    }
                    Log.d(LOG, "trigger RequestConnectXmppEvent() and put into pending intent, action=" + action);
                }
            }
        }
        return needWaitForConnectionReady;
    }

    /**
     * Only walks the queue for logging; the iterator of ArrayBlockingQueue is weakly consistent,
     * so concurrent offers cannot make it throw.
     */
    private void debugPendingIntents() {
        Iterator<Intent> iter = pendingIntents.iterator();
        int count = 0;
        while (iter.hasNext()) {
            count++;
            Intent i = iter.next();
            if (debug) {
                Log.d(LOG, "debugPendingIntends() pendingIntent " + count + ", action=" + i.getAction());
            }
        }
    }

    /**
     * Runs every parked intent that no longer needs to wait and removes it through the iterator.
     * Intents that still wait stay queued for the next flush. handleIntent rechecks the same
     * state on the same thread, so a run intent is not queued again.
     */
    private void runPendingIntents() {
        if (debug)
            Log.d(LOG, "runPendingIntents() begin()");

        debugPendingIntents();

        Iterator<Intent> iter = pendingIntents.iterator();
        while (iter.hasNext()) {
            Intent i = iter.next();
            // The check runs again for each parked intent, so after a login whose session is still
            // not authenticated nothing runs and every intent stays parked.
            if (!needWaitForConnection(i)) {
                // run and remove
                handleIntent(i);
                iter.remove();
            }
        }

        if (debug)
            Log.d(LOG, "runPendingIntents() end()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as can arrive after a START_STICKY restart, gives an empty action. It is
        // not throttled, and handleIntent ignores it.
        String action = intent != null ? intent.getAction() : "";
        // Negative when lastStartTime lies before createdTime; only a gap beyond 5000 ms is
        // written to the event log.
        long startTimeDiff = lastStartTime - createdTime;

        if(startTimeDiff < -5000) {
            getLogger().logEvent("onStartCommand() action=" + action + ", diff=" + startTimeDiff);
        }

        boolean canRun = true;
        // Only chat_ping, chat_resume and chat_login go through the 3000 ms throttle; every other
        // action, including an empty one, is posted unconditionally.
        if (isPersistentAction(action)) {
            canRun = addPendingAction(action);
            if (!canRun) {
                if (debug) {
                    Log.d(LOG, "onStartCommand() action=" + action + ", DROPPED");
                }
            }
        }
        if (canRun) {
            if (debug) {
                Log.d(LOG, "onStartCommand() (mConnection=" + connection + ") action=" + action);
            }
            // The intent is handed to StartCommandTask and processed on the worker thread, so
            // onStartCommand returns to the system without doing network work.
            workerHandler.post(new StartCommandTask(this, action, intent));
        }
        // Sticky, so the system may recreate the service after it is killed and call this method
        // again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Dispatches one intent by its action string. Intents that need a session are parked and a
     * connection is requested instead; unknown actions fall through every branch and do nothing.
     */
    private void handleIntent(Intent intent) {
        if (debug) {
            Log.d(LOG, "handleIntent() "
                    + "(mConnection=" + connection + ") "
                    + "action="
                    + (intent != null ? intent.getAction() : ""));
        }

        if (intent != null) {
            String action;

            // Decided before the action is read, so a parked intent is handled here in full later,
            // when runPendingIntents calls this method again.
            boolean needWaitForConnectionReady = needWaitForConnection(intent);
            if (needWaitForConnectionReady) {
                // Parked intents run only from runPendingIntents, which is called after a
                // chat_login.
                pendingIntents.offer(intent);
                debugPendingIntents();
                if (debug) {
                    Log.d(LOG, "handleIntent() needWaitForConnectionReady=true, RequestConnectXmppEvent");
                }
                // Each parked intent posts its own connect request, so several parked intents give
                // several RequestConnectXmppEvent posts.
                EventBus2.post(new RequestConnectXmppEvent());

            } else {

                action = intent.getAction();

                // The extras arrive in local variables that hide the fields of the same names;
                // login later copies the values into the fields.
                if ("chat_login".equals(action)) {
                    String loginType = intent.getStringExtra("type");
                    String loginId = intent.getStringExtra("id");
                    String loginSecret = intent.getStringExtra("secret");

                    if (debug) {
                        Log.d(LOG, "login intent: " + loginId);
                    }

                    try {
                        // The secret extra is decrypted with the key from AppContext before any
                        // connection work; if decrypt throws one of the two caught exceptions,
                        // connect, login and the flush are all skipped.
                        String password = AesCipherUtil.decrypt(loginSecret, AppContext.getInstance().getKey());
                        connectXmpp();
                        login(loginType, loginId, password);

                        // Runs only after login has been called, so parked intents get another
                        // chance once this call chain returns.
                        runPendingIntents();

                    } catch (NoSuchAlgorithmException e) {
                        getLogger().logMessage(LOG, "connectXMPP, login, e=" + e.toString());
                    } catch (NoSuchPaddingException e) {
                        getLogger().logMessage(LOG, "connectXMPP, login, e=" + e.toString());
                    }


                } else if ("chat_logout".equals(action)) {

                    // The stored credentials are cleared before the logout request is sent, and
                    // the push token extra travels with it.
                    loginId = null;
                    loginSecret = null;
                    loginType = null;

                    String pushToken = intent.getStringExtra("push_token");
                    authController.logout(connection, pushToken);

                } else if ("chat_register".equals(action)) {

                    String registerType = intent.getStringExtra("type");
                    String registerId = intent.getStringExtra("id");
                    String registerSecret = intent.getStringExtra("secret");
                    String registerFullname = intent.getStringExtra("fullname");

                    // Registration always starts from a fresh socket: the old connection is
                    // dropped first, so connectXmpp builds a new one through newConnection.
                    disconnectXmpp();
                    connectXmpp();

                    authController.register(connection, registerType, registerFullname, registerId, registerSecret);

                } else if ("chat_disconnect".equals(action)) {
                    disconnectXmpp();
                } else if ("chat_close_socket".equals(action)) {
                    if (debug) {
                        Log.d(LOG, "close_socket mConnection=" + connection);
                    }
                    if (connection != null) {
                        connection.closeSocket();
                    }
                } else if ("chat_test_parse_packet_error".equals(action)) {
                    if (debug) {
                        Log.d(LOG, "CHAT_TEST_PARSE_PACKET_ERROR mConnection=" + connection);
                    }
                    if (connection != null) {
                        connection.triggerParsePacketError();
                    }
                } else if ("corrupt_resume_location".equals(action)) {
                    if (debug) {
                        Log.d(LOG, "CHAT_CORRUPT_RESUME_LOCATION mConnection=" + connection);
                    }
                    if (connection != null) {
                        connection.corruptResumeLocation("invalid_host_value");
                    }
                } else if ("chat_send".equals(action)) {
                    // Target, message and nick are read straight from the extras; missing extras
                    // arrive as null.
                    messageController.sendChat(connection,
                            intent.getStringExtra("target"),
                            intent.getStringExtra("message"),
                            intent.getStringExtra("nick")
                    );
                } else if ("chat_resend".equals(action)) {
                    // A missing message_id extra is read as 0.
                    messageController.resendMessage(connection,
                            intent.getLongExtra("message_id", 0),
                            intent.getStringExtra("nick")
                    );
                } else if ("chat_send_push_token".equals(action)) {
                    pushTokenController.sendRegisterToken(
                            connection,
                            intent.getStringExtra("push_token"),
                            intent.getIntExtra("flag", 0));
                } else if ("chat_remove_push_token".equals(action)) {
                    pushTokenController.sendUnregisterToken(
                            connection,
                            intent.getStringExtra("push_token"),
                            intent.getIntExtra("flag", 0));
                } else if ("chat_find_by_jid".equals(action)) {
                    userController.searchByJidList(connection, intent.getStringArrayListExtra("jids"));
                } else if ("chat_find_by_username".equals(action)) {
                    // Searches by username only on a connected session; otherwise the intent is
                    // consumed without a request.
                    if (connection != null && connection.isConnected()) {
                        userController.searchByUsername(connection, intent.getStringExtra("username"));
                    }
                } else if ("chat_random_users".equals(action)) {
                    // Without a count extra, 50 random users are requested.
                    userController.searchRandom(connection, intent.getIntExtra("count", 50));
                } else if ("chat_add_block".equals(action)) {
                    settingsController.addBlock(connection, intent.getStringExtra("jid"));
                } else if ("chat_remove_block".equals(action)) {
                    settingsController.removeBlock(connection, intent.getStringExtra("jid"));
                } else if ("chat_get_settings".equals(action)) {
                    settingsController.requestSettings(connection);
                } else if ("chat_update_settings".equals(action)) {
                    settingsController.updateSettings(connection);
                } else if ("chat_resume".equals(action)) {
                    if (debug) {
                        Log.d(LOG, "tryResume() start");
                    }
                    resume();
                    if (debug) {
                        Log.d(LOG, "tryResume() end");
                    }
                    // Cleared after resume returns, so a chat_resume that throws before this line
                    // keeps its throttle entry until 3000 ms pass.
                    removePendingAction("chat_resume");
                } else if ("chat_ping".equals(action)) {
                    if (debug) {
                        Log.d(LOG, "ping() start");
                    }
                    ping();
                    if (debug) {
                        Log.d(LOG, "ping() end");
                    }
                    // Cleared after ping returns, even when ping skipped itself inside its
                    // one-second window.
                    removePendingAction("chat_ping");
                }
            }
        }
    }


    /**
     * Stores the credentials first and then asks the auth controller to log in on the current
     * connection. An empty type or an empty secret is only logged and no request is sent; the id
     * is not checked.
     */
    protected void login(String type, String id, String secret) {

        this.loginType = type;
        this.loginId = id;
        this.loginSecret = secret;

        if (TextUtils.isEmpty(loginType)) {
            getLogger().logMessage(LOG, "login, empty login type");
        } else if (TextUtils.isEmpty(loginSecret)) {
            getLogger().logMessage(LOG, "login, empty login secret");
        } else {
            if (debug) {
                Log.d(LOG, "login() call mAuthActionController.login()");
            }
            authController.login(connection, type, id, secret);
        }
    }

    /**
     * Synchronized so two callers cannot both build a connection. An existing connection that is
     * down but reports shouldConnect is reconnected in place; a null one, or one that is down and
     * reports false, is replaced by a new one from newConnection. Example: a dropped connection
     * with shouldConnect false skips the first block and matches the second.
     */
    private synchronized void connectXmpp() {

        if(debug) {
            Log.d(LOG, "connectXMPP " + connection);
        }

        // Failures of the in-place reconnect are swallowed; the connection then remains set, and
        // the next block only replaces it when shouldConnect reports false.
        if (connection != null && !connection.isConnected() && connection.shouldConnect()) {
            try {
                if(debug) {
                    Log.d(LOG, "connectXMPP " + connection + " mConnection.connect()");
                }
                connection.connect();
            } catch (Exception e3) {
                if(debug) {
                    Log.d(LOG, "e=" + e3.toString());
                }
            }
        }
        // Checked after the first block, so a connection that has just reconnected successfully is
        // not replaced here.
        if (connection == null || (!connection.isConnected() && !connection.shouldConnect())) {
            try {
                XmppConnection newConnection = newConnection();
                newConnection.connect();
                // The new connection is stored only when connect succeeds; if connect throws,
                // connection keeps its previous value while connectionConfig already holds the new
                // builder.
                addConnectionPacketListeners(newConnection);

            } catch (SmackException.AlreadyConnectedException e3) {
                if (debug) {
                    Log.d(LOG, "AlreadyConnectedException");
                }
            } catch (SmackException e) {
                getLogger().logError(LOG, e);
            } catch (IOException e) {
                getLogger().logError(LOG, e);
            } catch (XMPPException e) {
                getLogger().logError(LOG, e);
            } catch (Exception e) {
                getLogger().logError(LOG, e);
            }
        }
    }

    /**
     * Acts only when both connection and connectionConfig are set; otherwise nothing changes.
     */
    private void disconnectXmpp() {
        if (debug) {
            Log.d(LOG, "disconnectXMPP()");
        }
        if (connection != null && connectionConfig != null) {
            try {
                connection.disconnect();

                if (debug) {
                    Log.d(LOG, "disconnectXMPP() set mConnection to null");
                }
            } catch (Exception e1) {
                getLogger().logError(LOG, e1);
            }
            // Both fields are cleared even when disconnect throws, so the next connectXmpp always
            // builds a new connection.
            connection = null;
            connectionConfig = null;
        }
    }

    /**
     * Builds a Smack TCP builder for getHost and getPort, using the host as the service name, with
     * TLS used if possible through an SSLContext on SslTrustManager. Any exception here is
     * swallowed and the builder is returned with whatever settings were applied by then.
     */
    private XMPPTCPConnectionConfiguration.Builder setupConfigs() {
        if (debug) {
            Log.d(LOG, "setupConfigs() getHost=" + getHost() + ", getPort=" + getPort());
        }

        XMPPTCPConnectionConfiguration.Builder connectionConfig = XMPPTCPConnectionConfiguration.builder()
                .setHost(getHost()).setPort(getPort()).setServiceName(getHost());

        try {
            TrustManager[] tm = new TrustManager[]{new SslTrustManager(this)};
            // ifpossible lets the session continue unencrypted when the server does not offer TLS.
            connectionConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible);

            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tm, new SecureRandom());

            connectionConfig.setCustomSSLContext(context);

            // This sets Smack's process-wide default reply timeout to 10 seconds, which affects
            // connections created afterwards, not only this builder.
            SmackConfiguration.setDefaultPacketReplyTimeout(10000);

        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
        }

        return connectionConfig;
    }

    /**
     * Builds a connection object without connecting it: it stores 1 in the config through setPort
     * and broadcasts the status, replaces connectionConfig with a fresh builder, installs a TLS
     * context on CertPinTrustManager plus a strict hostname verifier, then creates the
     * XmppConnection and attaches a ConnectionErrorHandler.
     */
    private XmppConnection newConnection() {
        if (debug) {
            Log.d(LOG, "newConnection()");
        }
        try {
            // The status broadcast goes out before the connection exists, and a failure here is
            // only logged, so building continues.
            getConfig().setPort(1);
            sendConnectionStatusBroadcast();
        } catch (Exception e) {
            getLogger().logError(LOG, e);
        }

        // The field, not a local, is replaced here, so disconnectXmpp later sees a non-null config
        // for this connection.
        connectionConfig = setupConfigs();

        SSLContext sslContext = null;

        try {

            // This context, built on CertPinTrustManager, replaces the one set in setupConfigs.
            // Hostnames are checked by StrictHostnameVerifier wrapped by the same manager.
            sslContext = SSLContext.getInstance("TLS");
            CertPinTrustManager ctm = new CertPinTrustManager(this);
            sslContext.init(null, new X509TrustManager[]{ctm}, new java.security.SecureRandom());
            connectionConfig.setCustomSSLContext(sslContext);

            connectionConfig.setHostnameVerifier(ctm.wrapHostnameVerifier(new StrictHostnameVerifier()));

        } catch (NoSuchAlgorithmException e) {
            if (debug) {
                e.printStackTrace();
            }
        } catch (KeyManagementException e) {
            if (debug) {
                e.printStackTrace();
            }
        }

        if (debug) {
            android.util.Log.d("LordelioXMPPTCPConnection", "newConnection() LordelioXMPPTCPConnection");
        }

        // If either TLS step above threw, the builder keeps whatever setupConfigs installed, and
        // the connection is still built.
        XmppConnection newConnection = new XmppConnection(connectionConfig.build(), getHost());
        // Stream management and resumption let resume continue a dropped session on the same
        // object.
        newConnection.setSmEnabled(true);
        newConnection.setResumeEnabled(true);
        // Each reply on this connection is awaited for up to 10 seconds, matching the global
        // default set in setupConfigs.
        newConnection.setPacketReplyTimeout(1000 * 10);

        if (debug) {
            android.util.Log.d("LordelioXMPPTCPConnection", "newConnection() addConnectionListener");
        }

        // Kept in a field so ping can call postConnectionStatus after updating the config.
        connectionListener = new ConnectionErrorHandler(this);
        newConnection.addConnectionListener(connectionListener);

        return newConnection;
    }

    /**
     * Sent through sendBroadcastIntent, so the broadcast goes out from the main thread even when
     * called on the worker thread.
     */
    protected void sendConnectionStatusBroadcast() {
        Intent intent = new Intent("com.evmevo.android.lib.chat.otto.ConnectionStatusChangedEvent.ACTION_CONNECTION_STATUS_CHANGED_EVENT");
        sendBroadcastIntent(getApplicationContext(), intent);
    }

    /**
     * Stores the connection and adds its packet listeners.
     *
     * @param xmppConnection
     */
    private void addConnectionPacketListeners(XmppConnection xmppConnection) {
        if (debug) {
            Log.d(LOG, "addConnectionPacketListeners " + xmppConnection);
        }

        // The field is assigned here and nowhere else besides disconnectXmpp, so a connection
        // becomes current only once this method runs.
        connection = xmppConnection;

        if (xmppConnection != null) {
            StanzaFilter filter = MessageTypeFilter.CHAT;
            // In order, one at a time, as packet listeners ran before Smack 4.1 (its addPacketListener is asynchronous).
            xmppConnection.addSyncStanzaListener(new ChatMessagePacketListener(), filter);

            xmppConnection.addPacketListener(new FindByJidResponseListener(), new PacketTypeFilter(FindByJidIQ.class));
            xmppConnection.addPacketListener(new FindByUsernameResponseListener(), new PacketTypeFilter(FindByUsernameIQ.class));
            xmppConnection.addPacketListener(new RandomUsersResponseListener(), new PacketTypeFilter(RandomUsersIQ.class));
            xmppConnection.addPacketListener(new SettingsResponseListener(), new PacketTypeFilter(ResponseSettingsIQ.class));

            // RESULT and ERROR IQs each reach two listener types, IqResponseListener and
            // PushTokenResponseListener, all sharing listenerRegistry, so one reply can be seen by
            // both.
            xmppConnection.addPacketListener(new IqResponseListener(listenerRegistry), IQTypeFilter.RESULT);
            xmppConnection.addPacketListener(new IqResponseListener(listenerRegistry), IQTypeFilter.ERROR);
            xmppConnection.addPacketListener(new PushTokenResponseListener(listenerRegistry), IQTypeFilter.RESULT);
            xmppConnection.addPacketListener(new PushTokenResponseListener(listenerRegistry), IQTypeFilter.ERROR);

            // The login-success handler is reached through the stream response listener set on the
            // connection, not through a stanza filter.
            LoginSuccessHandler loginSuccessHandler = new LoginSuccessHandler(this);
            StreamResponseListener streamListener = new StreamResponseListener(this, loginSuccessHandler);

            xmppConnection.setResponseListener(streamListener);
        }
    }

    /**
     * Reconnects the existing connection object, relying on the stream resumption enabled in
     * newConnection; with no connection it returns at once and leaves building a new one to
     * connectXmpp.
     */
    private void resume() {
        if (debug) {
            Log.d(LOG, "resume() mConnection=" + connection + " wasConnected:" + AppContext.getInstance().initialized);
        }
        if (connection == null) {
            if (debug) {
                Log.d(LOG, "resume() mConnection=" + connection + " return");
            }
            return;
        }

        if (debug) {
            Log.d(LOG, "resume() - isConnected " + connection.isConnected() + ", isAuthenticated=" + connection.isAuthenticated());
        }

        Exception err = null;

        try {
            // An already-connected session makes connect throw AlreadyConnectedException, which
            // counts as nothing to do and is not logged.
            connection.connect();
        } catch (Exception e0) {
            err = e0;
            if (!(err instanceof SmackException.AlreadyConnectedException)) {
                getLogger().logMessage(LOG, "e=" + err.toString());
                if (debug) {
                    Log.d(LOG, "resume() e=" + err.toString());
                }
            }
        }
    }

    /**
     * Checks the live session with an XMPP ping to the server. Calls within one second of the last
     * completed ping are skipped. With no connected, authenticated session it only posts
     * RequestConnectXmppEvent. A successful ping stores 5 in the config through setPort and posts
     * the status, a false result stores 6, posts the status and drops the connection, and a thrown
     * exception also drops it.
     */
    private void ping() {
        if (debug) {
            Log.d(LOG, "ping() mConnection=" + connection
                    + " wasConnected:" + AppContext.getInstance().initialized);
        }
        // stays set when the ping throws, so the connection gets dropped
        boolean force_reconnect = true;

        // Example: a ping completed at 20000 and another request at 20600 gives 600, below 1000,
        // so the request returns without contacting the server.
        long timeSinceLastPing = Clock.elapsedSince(lastPingTime);
        if (timeSinceLastPing < 1000L) {
            if (debug) {
                Log.d(LOG, "ping() mConnection=" + connection
                        + " wasConnected:" + AppContext.getInstance().initialized + ", SKIP");
            }
            return;
        }

        if (connection != null) {
            if (debug) {
                Log.d(LOG, "ping() - isConnected " + connection.isConnected() + ", isAuthenticated=" + connection.isAuthenticated());
            }
        }

        // Pinging only makes sense on an authenticated stream; every other state goes to the
        // connect request in the else branch.
        boolean shouldPing = connection != null && connection.isConnected() && connection.isAuthenticated();

        if (shouldPing) {
            boolean isSuccess = true;
            Exception err = null;
            boolean pingFailed = false;

            try {
                PingManager p = PingManager.getInstanceFor(connection);
                if (debug) {
                    Log.d(LOG, "ping() p.pingMyServer() timeout=" + 5000L);
                }
                // Waits up to 5000 ms for the server's answer; with the first argument true, Smack
                // reports a failed reply as false here instead of throwing.
                isSuccess = p.pingMyServer(true, 5000L);

                lastPingTime = Clock.now();

                if (debug) {
                    Log.d(LOG, "ping result: " + isSuccess);
                }
                if (isSuccess) {
                    if (AppContext.getInstance().initialized
                            && connection.isConnected()
                            && connection.isAuthenticated()) {
                        if (debug) {
                            Log.d(LOG, "mark connection state be authenticated");
                        }

                        // Only when AppContext reports initialized and the session is still
                        // connected and authenticated after the reply; otherwise a successful ping
                        // changes no state.
                        getConfig().setPort(5);
                        if (connectionListener != null) {
                            connectionListener.postConnectionStatus();
                        }
                    }
                } else {
                    getConfig().setPort(6);
                    if (connectionListener != null) {
                        connectionListener.postConnectionStatus();
                    }
                    if (debug) {
                        Log.d(LOG, "ping result: " + isSuccess + ", connect()");
                    }
                    pingFailed = true;
                }
                // Reached only when pingMyServer returned, so the reconnect flag now follows the
                // result: false keeps the connection, true drops it.
                force_reconnect = pingFailed;

            } catch (SmackException.NotConnectedException e) {
                err = e;
                if (debug) {
                    Log.d(LOG, "ping() SmackException.NotConnectedException=" + err.toString());
                }
                if (debug) {
                    err.printStackTrace();
                }
                // Asks for a new connection as well; force_reconnect is still true, so the stale
                // connection is dropped first.
                EventBus2.post(new RequestConnectXmppEvent());
            } catch (Exception e) {
                err = e;
                if (debug) {
                    err.printStackTrace();
                }
                if (debug) {
                    Log.d(LOG, "ping() Exception=" + err.toString());
                }
            }

            // Dropping the connection nulls both fields, so the next connectXmpp builds a fresh
            // one instead of reusing this object.
            if (force_reconnect) {
                disconnectXmpp();
            }
        } else {
            if (debug) {
                Log.d(LOG, "send RequestLoginEvent 1");
            }
            EventBus2.post(new RequestConnectXmppEvent());
        }
    }

    /**
     * Runs the event on the main thread through ServiceEventTask, whichever thread calls this.
     */
    public void postEvent(Object event) {
        mainHandler.post(new ServiceEventTask(this, event));
    }

    /**
     * Defers the broadcast to the main thread; the handler is cleared in onDestroy.
     */
    public void sendBroadcastIntent(Context context, Intent intent) {
        mainHandler.post(new BroadcastTask(this, context, intent));
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public ChatCallbackRegistry getListenerRegistry() {
        return listenerRegistry;
    }

    /**
     * Returns the shared settings object held by AppContext, so values stored with setPort are
     * seen by all code reading AppContext's settings.
     */
    public ConnectionConfig getConfig() {
        return AppContext.getInstance().settings;
    }

    public ChatStore getAccountStore() {
        return AppContext.getInstance().optionStore;
    }

    public InstallPreferences getUserStore() {
        return AppContext.getInstance().preferences;
    }

    public String getServerName() {
        return getConfig().getAccount();
    }

    /**
     * The standard XMPP client port; subclasses may override it, and setupConfigs reads it for
     * each new connection.
     */
    protected int getPort() {
        return 5222;
    }

    /**
     * The logger is the object AppContext returns from its getConnection method.
     */
    public ChatLogger getLogger() {
        return AppContext.getInstance().getConnection();
    }

    public String getNamespace() {
        return "9gagchat";
    }
}

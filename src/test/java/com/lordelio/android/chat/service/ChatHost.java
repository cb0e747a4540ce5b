package com.lordelio.android.chat.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.evmevo.android.lib.chat.connection.SASLLordelioMechanism;
import com.evmevo.android.lib.chat.service.ChatService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.NinegagSASLAuthentication;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.AesCipherUtil;
import unnamed.AppContext;
import unnamed.AppCore;
import unnamed.ChatServiceStarter;
import unnamed.ConnectionConfig;
import unnamed.LoginCredentials;
import unnamed.XmppConnection;

import static org.robolectric.Shadows.shadowOf;

/**
 * The system's side of the chat tests: runs the services the app starts (each created once, as the
 * system would), and signs an account up over REST and in to chat the way the app does it.
 */
public final class ChatHost {
    private static final Map<Class<?>, ServiceController<?>> services = new HashMap<>();
    private static int startId;

    private ChatHost() {
    }

    /** Runs the started services and the main looper, its clock keeping pace, until the condition holds (at most 30 s). */
    @SuppressWarnings("unchecked")
    public static void runUntil(Callable<Boolean> done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (intent.getComponent() == null) {
                    continue; // a bind to an app that is not installed here (billing)
                }
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                ServiceController<?> service = services.get(type);
                if (service == null) {
                    services.put(type, service = Robolectric.buildService(type, intent).create());
                }
                service.withIntent(intent).startCommand(0, ++startId);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the app's delayed posts come due
        }
    }

    /** Signs an account up over REST (as the sign-up screen's AuthHelper does) and returns its chat token. */
    public static String signUp(String email, String name) throws Exception {
        String before = AppCore.getInstance().getApiClient().getChatToken();
        AppCore.getInstance().getFileStore().registerAccount(email, "secret1", name, null);
        runUntil(() -> !TextUtils.isEmpty(AppCore.getInstance().getApiClient().getChatToken())
                && !AppCore.getInstance().getApiClient().getChatToken().equals(before));
        return AppCore.getInstance().getApiClient().getChatToken();
    }

    /** Starts the chat login with the stored chat token as the app does, and waits for the chat jid. */
    public static String chatLogin() throws Exception {
        ChatServiceStarter.startLogin(RuntimeEnvironment.getApplication(), GagChatService.class,
                AesCipherUtil.encrypt(AppCore.getInstance().getApiClient().getChatToken(), AppContext.getInstance().getKey()));
        runUntil(() -> {
            if (ConnectionConfig.getInstance().getAccount() == null) {
                return false;
            }
            XmppConnection connection = ChatService.getConnection((ChatService) services.get(GagChatService.class).get());
            return connection != null && connection.isAuthenticated();
        });
        return ConnectionConfig.getInstance().getAccount();
    }

    /** The chat jid the REST stub gave the account of a chat token. */
    public static String jidOf(String chatToken) {
        return (String) RestServer.api().userForAuthToken(chatToken).get("jid");
    }

    /** The other account's device: a plain client logged in with its chat token; what it receives goes to inbox. */
    public static XMPPTCPConnection otherDevice(String chatToken, List<Message> inbox) throws Exception {
        String[] server = ChatServer.start().split(":");
        NinegagSASLAuthentication.registerSASLMechanism(new SASLLordelioMechanism());
        LoginCredentials.getInstance().type = "token";
        LoginCredentials.getInstance().id = "";
        LoginCredentials.getInstance().secret = chatToken;
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost(server[0])
                .setPort(Integer.parseInt(server[1])).setServiceName(ChatServer.DOMAIN)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        c.addAsyncStanzaListener(p -> inbox.add((Message) p), p -> p instanceof Message && ((Message) p).getBody() != null);
        c.connect().login("token", chatToken);
        return c;
    }
}

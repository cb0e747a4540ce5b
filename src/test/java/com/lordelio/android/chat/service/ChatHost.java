package com.lordelio.android.chat.service;

import android.app.Service;
import android.text.TextUtils;

import com.evmevo.android.lib.chat.connection.SASLLordelioMechanism;
import com.evmevo.android.lib.chat.service.ChatService;
import com.lordelio.android.chat.Services;
import com.lordelio.android.chat.StartApp;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.NinegagSASLAuthentication;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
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


/**
 * The system's side of the chat tests: runs the services the app starts (each created once, as the
 * system would), and signs an account up over REST and in to chat the way the app does it.
 */
public final class ChatHost {
    private ChatHost() {
    }

    /** Runs the started services and the main looper, its clock keeping pace, until the condition holds (at most 60 s). */
    public static void runUntil(Callable<Boolean> done) throws Exception {
        Services.runUntil(done);
    }

    /** Signs an account up over REST (as the sign-up screen's AuthHelper does) and returns its chat token. */
    public static String signUp(String email, String name) throws Exception {
        String before = AppCore.getInstance().getApiClient().getChatToken();
        AppCore.getInstance().getTaskController().registerAccount(email, "secret1", name, null);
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
            for (Service service : StartApp.Host.startedServices()) {
                if (service instanceof GagChatService) {
                    XmppConnection connection = ChatService.getConnection((ChatService) service);
                    return connection != null && connection.isAuthenticated();
                }
            }
            return false;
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

package com.evmevo.android.lib.chat.service.controller;

import android.text.TextUtils;

import com.evmevo.android.lib.chat.extension.RegisterIQ;
import com.evmevo.android.lib.chat.extension.push.PushTokenIQ;
import com.evmevo.android.lib.chat.otto.XmppAuthenticateErrorEvent;
import com.evmevo.android.lib.chat.service.ChatService;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.sasl.SASLErrorException;

import unnamed.BaseActionController;
import unnamed.ChatCallbackRegistry;
import unnamed.LoginCredentials;
import unnamed.XmppConnection;

/**
 * Logs the chat account in and out and registers new chat accounts.
 */
public class AuthActionController extends BaseActionController {

    public AuthActionController(ChatService service) {
        super(service);
    }

    /**
     * Logs in through the app's SASL mechanism, which sends the type, id and secret stored here.
     * A refused login closes the connection and posts XmppAuthenticateErrorEvent; other failures
     * are logged.
     */
    public void login(XmppConnection connection, String type, String id, String secret) {
        if (connection == null || !connection.isConnected() || connection.isAuthenticated()) {
            return;
        }
        LoginCredentials credentials = LoginCredentials.getInstance();
        credentials.type = type;
        credentials.id = id;
        credentials.secret = secret;
        try {
            // Smack 4.1 refuses an empty user name; the mechanism sends the stored id either way.
            connection.login(TextUtils.isEmpty(id) ? type : id, secret);
        } catch (SASLErrorException e) {
            getLogger().logError("AuthActionController", e);
            // Smack keeps a refused attempt until the next connect: the next login needs a new stream.
            connection.disconnect();
            postEvent(new XmppAuthenticateErrorEvent());
        } catch (Exception e) {
            getLogger().logError("AuthActionController", e);
        }
    }

    /**
     * Removes the push token from the chat server, when one is given, then closes the connection.
     */
    public void logout(XmppConnection connection, String pushToken) {
        if (connection == null) {
            return;
        }
        if (!TextUtils.isEmpty(pushToken) && connection.isConnected()) {
            try {
                connection.sendPacket(PushTokenIQ.createRemoveIq(getOwnerJid(), pushToken));
            } catch (SmackException.NotConnectedException e) {
                getLogger().logError("AuthActionController", e);
            }
        }
        connection.disconnect();
    }

    /**
     * Sends a registration request; the reply is matched to it by packet id (IqResponseListener).
     */
    public void register(XmppConnection connection, String type, String fullname, String id, String secret) {
        if (connection == null || !connection.isConnected()) {
            return;
        }
        RegisterIQ iq = new RegisterIQ(type, fullname, id, secret);
        getService().getListenerRegistry().registerHandler(iq.getPacketID(),
                new ChatCallbackRegistry.PendingRequest(id, iq.getPacketID(), type));
        try {
            connection.sendPacket(iq);
        } catch (SmackException.NotConnectedException e) {
            getService().getListenerRegistry().removeHandler(iq.getPacketID());
            getLogger().logError("AuthActionController", e);
        }
    }
}

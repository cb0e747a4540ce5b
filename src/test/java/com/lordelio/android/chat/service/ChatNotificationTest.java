/*
 * Tests how an incoming chat message turns into a system notification. Two accounts sign up over
 * the REST stub; the sender's plain XMPP client sends messages, and the app's chat service is
 * logged in for the receiver. The first message must post notification 6161. Opening the chat with
 * the sender clears that notification, and a second message that arrives while the chat is open
 * adds no notification and no unread messages.
 */
package com.lordelio.android.chat.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lordelio.android.chat.component.msg.MsgActivity;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.nick.packet.Nick;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.ChatStore;

import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An incoming chat message shows a notification, unless that chat is open. */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {

    /**
     * The chat server address property is set here, before any chat login reads it.
     */
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
        System.setProperty("chat.server", ChatServer.start());
    }

    @Test
    public void incomingMessageNotifiesUnlessItsChatIsOpen() throws Exception {
        // The sender's jid is kept because the chat screen and the message store are both keyed by
        // it.
        String bobToken = ChatHost.signUp("bob@example.com", "Bob"), bobJid = ChatHost.jidOf(bobToken);
        XMPPTCPConnection bob = ChatHost.otherDevice(bobToken, new ArrayList<>());
        // The receiver signs up last, so the stored chat token is the receiver's, and that token
        // is the one chatLogin uses.
        ChatHost.signUp("ann@example.com", "Ann");
        String ann = ChatHost.chatLogin();
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        send(bob, ann, "hi Ann");
        // Delivery is asynchronous, so the test waits for the notification to appear before
        // reading it.
        ChatHost.runUntil(() -> notifications.getNotification(6161) != null);
        assertEquals("Bob: hi Ann", shadowOf(notifications.getNotification(6161)).getContentText().toString());

        // Opens the conversation with the sender, which the app treats as the open chat.
        Activity chat = launch(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class).putExtra("jid", bobJid));
        assertNull(notifications.getNotification(6161)); // opening the chat clears it
        send(bob, ann, "still there?");
        // Waiting until both messages are stored makes sure the second one has been fully handled
        // before notifications are checked.
        ChatHost.runUntil(() -> ChatStore.getInstance().getMessages(ann, bobJid, 0, 0, 0).size() == 2);
        // A condition that already holds gives queued work one more run before the assertion, so a
        // notification posted late would still be caught.
        ChatHost.runUntil(() -> true);
        assertNull(notifications.getNotification(6161));
        ChatHost.runUntil(() -> ChatStore.getInstance().countUnread(ann) == 0); // read in the open chat, none added
        // Finishing the screen means the chat no longer counts as open after the test.
        chat.finish();
    }

    /**
     * Builds a chat-type message with a Nick extension carrying the sender's display name and
     * sends it from the given client.
     */
    private static void send(XMPPTCPConnection from, String to, String text) throws Exception {
        Message m = new Message(to, Message.Type.chat);
        m.setBody(text);
        m.addExtension(new Nick("Bob"));
        from.sendStanza(m);
    }
}

package com.lordelio.android.chat.service;

import android.content.Intent;
import android.widget.ListView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.home.HomeActivity;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.ChatStore;
import unnamed.ConnectionConfig;

import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertEquals;

/**
 * The chat login in normal use: once a user has signed up, the next screen's start has the chat service
 * log in with the REST chat token by itself (no debug dialog), and a message to the user reaches the inbox.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAutoLoginTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
        System.setProperty("chat.server", ChatServer.start());
    }

    @Test
    public void signedUpUserReceivesMessagesInInbox() throws Exception {
        String bobToken = ChatHost.signUp("bob@example.com", "Bob"), bobJid = ChatHost.jidOf(bobToken);
        XMPPTCPConnection bob = ChatHost.otherDevice(bobToken, new ArrayList<>());
        String annJid = ChatHost.jidOf(ChatHost.signUp("ann@example.com", "Ann"));

        HomeActivity home = (HomeActivity) launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tab", "chat").putExtra("activities_tab", "messages"));
        ChatHost.runUntil(() -> annJid.equals(ConnectionConfig.getInstance().getAccount()));

        Message m = new Message(annJid, Message.Type.chat);
        m.setBody("hi Ann");
        bob.sendStanza(m);
        ListView list = (ListView) home.findViewById(R.id.chat_list);
        ChatHost.runUntil(() -> list.getChildCount() == 1);
        assertEquals("hi Ann", ChatStore.getInstance().getMessages(annJid, bobJid, 0, 0, 0).get(0).getBody());
    }
}

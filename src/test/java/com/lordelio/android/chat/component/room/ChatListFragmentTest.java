/*
 * Covers the inbox reading conversations from the chat store: Bob sends Ann two messages from a
 * second XMPP connection, and the test waits until each one is counted unread before the next. It
 * then opens the home screen, taps the Chats sub-tab, and waits for the row to show Bob's
 * looked-up username with the newest text, and for the tab's unread dot.
 */
package com.lordelio.android.chat.component.room;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordelio.android.chat.R;

import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.service.ChatHost;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.nick.packet.Nick;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.ActivitiesPagerAdapter;
import unnamed.ChatStore;

import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;

/** The inbox lists the conversations of the chat database with their senders, looked up, and unread counts. */
@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest {

    /**
     * Both stub servers start once, and the app reads their addresses from these properties.
     */
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
        System.setProperty("chat.server", ChatServer.start());
    }

    @Test
    public void inboxShowsConversationWithUnreadCount() throws Exception {
        // Bob's chat address is derived from his sign-up token.
        String bobToken = ChatHost.signUp("bob@example.com", "Bob"), bobJid = ChatHost.jidOf(bobToken);
        XMPPTCPConnection bob = ChatHost.otherDevice(bobToken, new ArrayList<>());
        ChatHost.signUp("ann@example.com", "Ann");
        String ann = ChatHost.chatLogin();
        String[] texts = {"hi Ann", "are you there?"};
        for (int i = 0; i < texts.length; i++) {
            Message m = new Message(ann, Message.Type.chat);
            m.setBody(texts[i]);
            m.addExtension(new Nick("Bob"));
            bob.sendStanza(m);
            // A final copy of the count for the lambda: the waits expect 1 and then 2, so both
            // messages are stored before the screen opens.
            int sent = i + 1;
            ChatHost.runUntil(() -> ChatStore.getInstance().countUnread(ann) == sent); // stored, the room updated
        }

        // the Activities tab opens on its first page; the user taps Chats
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", "chat"));
        TabLayout tabs = (TabLayout) home.findViewById(R.id.ac_tab_layout);
        // The tab views sit inside the TabLayout's first child, in pager order, so the Chats view
        // is found by the adapter's chat index.
        ViewGroup chatTab = (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(ActivitiesPagerAdapter.getChatTabIndex());
        chatTab.performClick();
        // the sender is looked up by his jid's account id: the row reads his username
        ChatHost.runUntil(() -> visibleTexts(home.getWindow().getDecorView()).containsAll(Arrays.asList("bob", "are you there?")));
        ChatHost.runUntil(() -> home.findViewById(R.id.chat_list).getHeight() > 0); // the header leaves the rows room
        // The tab's title TextView is its second child.
        TextView chats = (TextView) chatTab.getChildAt(1);
        assertEquals("Chats", chats.getText().toString());
        // Index 2 of the compound drawables is the right-hand drawable; it is present only while
        // the dot shows.
        ChatHost.runUntil(() -> chats.getCompoundDrawables()[2] != null); // the unread dot
    }
}

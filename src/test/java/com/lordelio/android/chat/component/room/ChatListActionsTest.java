package com.lordelio.android.chat.component.room;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.component.msg.MsgActivity;
import com.lordelio.android.chat.service.ChatHost;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.nick.packet.Nick;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.ChatStore;

import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 23 (and the inbox's row tap): a conversation is deleted through its row's actions. */
@RunWith(RobolectricTestRunner.class)
public class ChatListActionsTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
        System.setProperty("chat.server", ChatServer.start());
    }

    @Test
    public void tapOpensAndLongPressDeletesConversation() throws Exception {
        String bobToken = ChatHost.signUp("bob@example.com", "Bob"), bobJid = ChatHost.jidOf(bobToken);
        XMPPTCPConnection bob = ChatHost.otherDevice(bobToken, new ArrayList<>());
        ChatHost.signUp("ann@example.com", "Ann");
        String ann = ChatHost.chatLogin();
        Message m = new Message(ann, Message.Type.chat);
        m.setBody("hi Ann");
        m.addExtension(new Nick("Bob"));
        bob.sendStanza(m);
        ChatHost.runUntil(() -> ChatStore.getInstance().getRoom(ann, bobJid) != null);

        FragmentActivity home = (FragmentActivity) launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tab", "chat").putExtra("activities_tab", "messages"));
        ListView list = (ListView) home.findViewById(R.id.chat_list);
        ChatHost.runUntil(() -> list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        settle(200);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bobJid, opened.getStringExtra("jid"));

        list.getChildAt(0).performLongClick();
        settle(200);
        AlertDialog actions = (AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("room-action")).getDialog();
        assertEquals("Delete chat", actions.getListView().getAdapter().getItem(0));
        actions.getListView().performItemClick(null, 0, 0);
        settle(200);
        ((android.support.v7.app.AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("delete")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatHost.runUntil(() -> ChatStore.getInstance().getRoom(ann, bobJid) == null && list.getChildCount() == 0);
        assertEquals(0, ChatStore.getInstance().getMessages(ann, bobJid, 0, 0, 0).size());
        assertNull(ChatStore.getInstance().getRoom(ann, bobJid));
    }
}

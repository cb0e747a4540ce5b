package com.lordelio.android.chat.component.msg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.user.FollowTest;
import com.lordelio.android.chat.component.user.ProfileViewActivity;
import com.lordelio.android.chat.service.ChatHost;
import com.lordelio.android.chat.ui.dialog.ReachMsgCharLimitDialogFragment;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.nick.packet.Nick;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.ChatMessageEntity;
import unnamed.ChatStore;

import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.leaveScreens;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message typed and sent in a conversation reaches the other account and is kept in the chat
 * database; one over 2000 characters is held back with a notice. With 112 messages the conversation opens on the latest
 * 100, and the older ones load when the user scrolls up to the loading row. When Bob writes again, a tap on his avatar opens his profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
        System.setProperty("chat.server", ChatServer.start());
    }

    @Test
    public void replyReachesTheOtherAccount() throws Exception {
        List<Message> bobInbox = new CopyOnWriteArrayList<>();
        String bobToken = ChatHost.signUp("bob@example.com", "Bob"), bobJid = ChatHost.jidOf(bobToken);
        XMPPTCPConnection bob = ChatHost.otherDevice(bobToken, bobInbox);
        String annToken = ChatHost.signUp("ann@example.com", "Ann Lee");
        String ann = ChatHost.chatLogin();

        Message hello = new Message(ann, Message.Type.chat);
        hello.setBody("hi Ann");
        bob.sendStanza(hello);
        ChatHost.runUntil(() -> ChatStore.getInstance().getRoom(ann, bobJid) != null);

        MsgActivity activity = (MsgActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class)
                .putExtra("jid", bobJid));
        assertEquals(View.GONE, activity.findViewById(R.id.connectionProgressTxt).getVisibility()); // "<name> is blocked"
        ((EditText) activity.findViewById(R.id.msg_box)).setText("hello Bob");
        activity.findViewById(R.id.send_btn).performClick();
        ChatHost.runUntil(() -> !bobInbox.isEmpty());

        assertEquals("hello Bob", bobInbox.get(0).getBody());
        // its nick, which Bob's app keeps as the room's user name and opens the profile by, is Ann's username
        assertEquals(username(annToken), ((Nick) bobInbox.get(0).getExtension(Nick.ELEMENT_NAME, Nick.NAMESPACE)).getName());
        List<ChatMessageEntity> stored = ChatStore.getInstance().getMessages(ann, bobJid, 0, 0, 0);
        assertEquals("hello Bob", stored.get(0).getBody());
        assertEquals("hi Ann", stored.get(1).getBody());

        // Over 2000 characters: the limit notice shows, the text stays in the box and nothing is sent.
        String overlong = new String(new char[2001]).replace('\0', 'x');
        ((EditText) activity.findViewById(R.id.msg_box)).setText(overlong);
        activity.findViewById(R.id.send_btn).performClick();
        settle(300);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("alert") instanceof ReachMsgCharLimitDialogFragment);
        assertEquals(overlong, ((EditText) activity.findViewById(R.id.msg_box)).getText().toString());
        assertEquals(2, ChatStore.getInstance().getMessages(ann, bobJid, 0, 0, 0).size());

        // A long press on Bob's message offers its actions: Copy puts its text on the clipboard, Delete removes it.
        longPress(activity, "hi Ann").getListView().performItemClick(null, 0, 0);
        assertEquals("hi Ann", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        AlertDialog actions = longPress(activity, "hi Ann");
        assertEquals("Delete", actions.getListView().getAdapter().getItem(1));
        actions.getListView().performItemClick(null, 1, 1);
        settle(300);
        ((android.support.v7.app.AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delete")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatHost.runUntil(() -> ChatStore.getInstance().getMessages(ann, bobJid, 0, 0, 0).size() == 1);

        for (int i = 2; i <= 112; i++) {
            Message m = new Message(ann, Message.Type.chat);
            m.setBody("message " + i);
            bob.sendStanza(m);
        }
        ChatHost.runUntil(() -> ChatStore.getInstance().getMessages(ann, bobJid, 0, 0, 0).size() == 112);
        List<ChatMessageEntity> all = ChatStore.getInstance().getMessages(ann, bobJid, 0, 0, 0); // newest first, as stored
        leaveScreens();
        MsgActivity chat = (MsgActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class).putExtra("jid", bobJid));
        ListView rows = rows(chat);
        ChatHost.runUntil(() -> visibleTexts(rows).contains(all.get(0).getBody()) && rows.getCount() == 102); // 100, a date, a loading row
        ChatHost.runUntil(() -> {
            rows.setSelection(0); // the user scrolls up to the top, again once the older messages are in
            return visibleTexts(rows).contains(all.get(111).getBody());
        });

        // Bob writes again, his app naming him as Ann's did her; a finger on his avatar beside it opens his profile, his name and Follow shown
        Message again = new Message(ann, Message.Type.chat);
        again.setBody("still there?");
        again.addExtension(new Nick(username(bobToken)));
        bob.sendStanza(again);
        View[] avatar = new View[1];
        ChatHost.runUntil(() -> {
            rows.setSelection(rows.getCount() - 1); // the user scrolls down to it
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (visibleTexts(rows.getChildAt(i)).contains("still there?")) {
                    avatar[0] = rows.getChildAt(i).findViewById(R.id.chat_message_avatar);
                }
            }
            return avatar[0] != null && avatar[0].isShown() && avatar[0].getHeight() > 0;
        });
        FollowTest.tap(avatar[0]);
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileViewActivity.class.getName(), opened.getComponent().getClassName());
        Activity profile = launch(opened);
        ChatHost.runUntil(() -> visibleTexts(profile.getWindow().getDecorView()).containsAll(Arrays.asList(username(bobToken), "Follow")));
        leaveScreens();
    }

    private static String username(String chatToken) {
        return (String) RestServer.api().userForAuthToken(chatToken).get("username");
    }

    /** Long-presses the shown row that reads the text, and returns the message's action dialog. */
    private static AlertDialog longPress(MsgActivity activity, String text) throws Exception {
        ListView rows = rows(activity);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (visibleTexts(rows.getChildAt(i)).contains(text)) {
                assertTrue(rows.getChildAt(i).performLongClick());
            }
        }
        settle(300);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("msg-action")).getDialog();
    }

    private static ListView rows(MsgActivity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0).findViewById(R.id.container);
    }
}

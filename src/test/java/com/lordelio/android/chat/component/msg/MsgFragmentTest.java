/*
 * Signs up two accounts on stub REST and chat servers, lets the second write to the first, then
 * drives the first account's conversation menu. The report and block items each open a
 * confirmation dialog, and positive presses its OK button. The report is checked by its toast. The
 * block is checked by the activity finishing, by the server's user status and by the local room
 * flag. Last, two more messages from the blocked account must not be stored.
 */
package com.lordelio.android.chat.component.msg;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.service.ChatHost;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.nick.packet.Nick;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.ChatStore;

import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;

/**
 * From the conversation's menu, a report of a user named by a display name reaches the server; a block blocks the room and the
 * user, and drops the user's next messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
        System.setProperty("chat.server", ChatServer.start());
    }

    @Test
    public void blockFromConversationMenu() throws Exception {
        String bobToken = ChatHost.signUp("bob@example.com", "Bob Ray"), bobJid = ChatHost.jidOf(bobToken);
        // The other account's server id, needed for the status query below.
        String bobId = (String) RestServer.api().userForAuthToken(bobToken).get("id");
        // The empty list takes the other device's inbox, which this test never reads.
        XMPPTCPConnection bob = ChatHost.otherDevice(bobToken, new ArrayList<>());
        ChatHost.signUp("ann@example.com", "Ann");
        String ann = ChatHost.chatLogin();
        // This message creates the room that the conversation screen opens by jid.
        send(bob, ann, "hi Ann");
        ChatHost.runUntil(() -> ChatStore.getInstance().getRoom(ann, bobJid) != null);

        MsgActivity chat = (MsgActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class).putExtra("jid", bobJid));
        // settle gives the toolbar menu, and later each dialog, time to appear before they are
        // used.
        settle(200);
        Menu menu = ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_report_user, 0);
        settle(200);
        positive(chat, "report-user");
        // The report counts as sent once the matching toast text is the latest shown.
        ChatHost.runUntil(() -> chat.getString(R.string.str_show_toast_runnable5_033b).equals(ShadowToast.getTextOfLatestToast()));

        menu.performIdentifierAction(R.id.action_block_user, 0);
        settle(200);
        positive(chat, "block");
        String status = RestServer.baseUrl() + "/v1/account/users/status?ids=" + bobId;
        // Both must hold: the screen closes itself after the block, and the server reports
        // user_blocked true for that id.
        ChatHost.runUntil(() -> chat.isFinishing() && HttpRequest.get(status)
                .header("X-REQUEST-TOKEN", AppCore.getInstance().getApiClient().getAccessToken()).body().contains("\"user_blocked\":true"));
        assertEquals(true, ChatStore.getInstance().isRoomBlocked(ann, bobJid));

        send(bob, ann, "still there?");
        send(bob, ann, "hello?");
        // Waits 1.5 seconds of wall time while the app's work keeps running, so any message that
        // arrives would be stored.
        long until = System.currentTimeMillis() + 1500;
        ChatHost.runUntil(() -> System.currentTimeMillis() > until);
        // Only the first greeting remains; had the two later ones been kept, the count would be 3.
        assertEquals(1, ChatStore.getInstance().getMessages(ann, bobJid, 0, 0, 0).size());
    }

    private static void positive(MsgActivity chat, String dialogTag) {
        ((AlertDialog) ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(dialogTag)).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void send(XMPPTCPConnection from, String to, String text) throws Exception {
        Message m = new Message(to, Message.Type.chat);
        m.setBody(text);
        // Each message carries, as its nick, the display name given at sign-up.
        m.addExtension(new Nick("Bob Ray"));
        from.sendStanza(m);
    }
}

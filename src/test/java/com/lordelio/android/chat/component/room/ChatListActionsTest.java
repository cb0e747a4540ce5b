/*
 * Each test first runs openInboxWithMessageFrom, which signs the sender up on the stub REST
 * server, sends his chat message to Ann from a second XMPP connection, waits for the chat store to
 * hold the room, and then opens Ann's home screen on the inbox. The helpers then drive the inbox
 * row: rowActions long-presses it and returns the action list, confirm fetches a confirmation
 * dialog by its fragment tag, and blockedOnServer asks the stub server about the sender. The
 * fields below carry the setup's results into these helpers and the tests.
 */
package com.lordelio.android.chat.component.room;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.StartApp;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.component.msg.MsgActivity;
import com.lordelio.android.chat.component.user.ProfileViewActivity;
import com.lordelio.android.chat.service.ChatHost;
import com.lordelio.android.chat.ui.dialog.BlockConfirmDialogFragment;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.nick.packet.Nick;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.ChatStore;

import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A conversation is deleted, and its sender blocked and reported, through its row's actions, and the inbox's row tap. */
@RunWith(RobolectricTestRunner.class)
public class ChatListActionsTest {

    /**
     * Both stub servers start once for the class, and their addresses reach the app through system
     * properties that it reads when it connects.
     */
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
        System.setProperty("chat.server", ChatServer.start());
    }

    /** The screens of a test stop when it ends: the app's bus outlives them, and later tests' events would reach them. */
    @After
    public void leaveScreens() {
        StartApp.Host.leaveScreens();
    }

    /**
     * Set by openInboxWithMessageFrom: ann is Ann's chat address from chatLogin, bobJid the
     * sender's chat address, bobId his account id on the REST server.
     */
    private String ann, bobJid, bobId;
    private FragmentActivity home;
    private ListView list;

    /** Bob writes to Ann under his display name; Ann's inbox shows his row. */
    private void openInboxWithMessageFrom(String bobName) throws Exception {
        String bobToken = ChatHost.signUp(bobName.replace(" ", "") + "@example.com", bobName);
        bobJid = ChatHost.jidOf(bobToken);
        bobId = (String) RestServer.api().userForAuthToken(bobToken).get("id");
        XMPPTCPConnection bob = ChatHost.otherDevice(bobToken, new ArrayList<>());
        ChatHost.signUp("ann@example.com", "Ann");
        ann = ChatHost.chatLogin();
        Message m = new Message(ann, Message.Type.chat);
        m.setBody("hi Ann");
        m.addExtension(new Nick(bobName));
        bob.sendStanza(m);
        // The room must be stored before the home screen starts, so that the inbox has a row to
        // show on its first load.
        ChatHost.runUntil(() -> ChatStore.getInstance().getRoom(ann, bobJid) != null);

        home = (FragmentActivity) launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tab", "chat").putExtra("activities_tab", "messages"));
        // the inbox's list as it shows now: its page may be made again while the home screen starts
        ChatHost.runUntil(() -> (list = (ListView) home.findViewById(R.id.chat_list)) != null && list.getChildCount() == 1);
        // The room's last-message field is expected to end up holding this username; the block
        // dialog's title and the profile's username extra are later checked against that same
        // field.
        String username = (String) RestServer.api().userForAuthToken(bobToken).get("username"); // the row's sender, looked up
        ChatHost.runUntil(() -> username.equals(ChatStore.getInstance().getRoom(ann, bobJid).getLastMessage()));
    }

    /**
     * Row 0 is the only row. The action list comes back from the fragment tagged "room-action" as
     * a framework AlertDialog, with Delete chat at index 0, block or unblock at 1 and report at 2.
     */
    private AlertDialog rowActions() throws Exception {
        list.getChildAt(0).performLongClick();
        settle(200);
        return (AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("room-action")).getDialog();
    }

    /**
     * The confirmations are appcompat dialogs, unlike the row's action list, hence the support
     * AlertDialog cast.
     */
    private android.support.v7.app.AlertDialog confirm(String tag) {
        return (android.support.v7.app.AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Reads the status of bobId with Ann's current access token and checks the body as plain text
     * for the blocked flag.
     */
    private boolean blockedOnServer() {
        return HttpRequest.get(RestServer.baseUrl() + "/v1/account/users/status?ids=" + bobId)
                .header("X-REQUEST-TOKEN", AppCore.getInstance().getApiClient().getAccessToken()).body().contains("\"user_blocked\":true");
    }

    @Test
    public void tapOpensAndLongPressDeletesConversation() throws Exception {
        openInboxWithMessageFrom("Bob");

        list.getChildAt(0).performClick();
        settle(200);
        // Robolectric records the started intent rather than opening the screen, so the test
        // checks its target class and jid extra.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bobJid, opened.getStringExtra("jid"));

        AlertDialog actions = rowActions();
        assertEquals("Delete chat", actions.getListView().getAdapter().getItem(0));
        actions.getListView().performItemClick(null, 0, 0);
        settle(200);
        confirm("delete").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting is asynchronous: the wait ends only once the room is gone from the store and
        // the list has no rows.
        ChatHost.runUntil(() -> ChatStore.getInstance().getRoom(ann, bobJid) == null && list.getChildCount() == 0);
        assertEquals(0, ChatStore.getInstance().getMessages(ann, bobJid, 0, 0, 0).size());
        assertNull(ChatStore.getInstance().getRoom(ann, bobJid));
    }

    /** The row's block asks about the sender by name, blocks him on the server and the room, and then offers unblock, which unblocks both; its report reaches the server. In the conversation, his avatar opens his profile. */
    @Test
    public void rowBlocksAndReportsTheSender() throws Exception {
        openInboxWithMessageFrom("Bob Ray");
        // Index 1 is the block action while the sender is not blocked.
        rowActions().getListView().performItemClick(null, 1, 1);
        settle(200);
        assertEquals("Are you sure you want to block \"" + ChatStore.getInstance().getRoom(ann, bobJid).getLastMessage() + "\"",
                ((BlockConfirmDialogFragment) home.getSupportFragmentManager().findFragmentByTag("block")).getTitle());
        confirm("block").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
        // Once blocked, the same slot reads the unblock label.
        assertEquals(home.getString(R.string.label_unblock), rowActions().getListView().getAdapter().getItem(1));
        // The server call and the store update finish at their own pace, so the test waits for
        // both.
        ChatHost.runUntil(() -> blockedOnServer() && ChatStore.getInstance().isRoomBlocked(ann, bobJid));
        // Unblocking is tapped with no confirmation step.
        rowActions().getListView().performItemClick(null, 1, 1);
        ChatHost.runUntil(() -> !blockedOnServer() && !ChatStore.getInstance().isRoomBlocked(ann, bobJid));

        rowActions().getListView().performItemClick(null, 2, 2);
        settle(200);
        confirm("report-user").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stub server keeps each report it receives; the wait ends once one of them names
        // bobId.
        ChatHost.runUntil(() -> RestServer.api().reports.stream().anyMatch(r -> bobId.equals(r.get("id"))));

        // in the conversation, a tap on Bob's avatar beside his message opens his profile
        list.getChildAt(0).performClick();
        settle(200);
        // The recorded intent is launched by hand, because Robolectric does not start the next
        // screen on its own.
        MsgActivity chat = (MsgActivity) launch(shadowOf(home).getNextStartedActivity());
        // A one-slot array lets the polling lambda store the view it finds.
        View[] avatar = new View[1];
        ChatHost.runUntil(() -> {
            ViewGroup rows = ((ViewGroup) chat.findViewById(R.id.container)).getChildAt(0).findViewById(R.id.container);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                if (StartApp.Host.visibleTexts(rows.getChildAt(i)).contains("hi Ann")) {
                    avatar[0] = rows.getChildAt(i).findViewById(R.id.chat_message_avatar);
                }
            }
            // Polling continues until the avatar is on screen with a height, so the tap reaches a
            // laid-out view.
            return avatar[0] != null && avatar[0].isShown() && avatar[0].getHeight() > 0;
        });
        avatar[0].performClick();
        settle(200);
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileViewActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ChatStore.getInstance().getRoom(ann, bobJid).getLastMessage(), profile.getStringExtra("username"));
    }
}

package com.lordelio.android.chat.component.group.userlist;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.ShadowNativeMemoryChunk;
import com.lordelio.android.chat.StartApp;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.component.msg.MsgActivity;
import com.lordelio.android.chat.component.push.PushNotificationService;
import com.lordelio.android.chat.service.ChatHost;
import com.roughike.bottombar.BottomBar;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AppCore;
import unnamed.ActivitiesPagerAdapter;
import unnamed.HomePagerAdapter;
import unnamed.UserProfile2;

import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Received chat requests show on the Activities tab's Requests page and in the request list; accept and
 * reject answer them on the server, and the answered row leaves the open list; and an accepted request's chat opens from the requester's profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeMemoryChunk.class)
public class ChatRequestUserListActivityTest {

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

    private static void request(String access, String userId) {
        HttpRequest.post(RestServer.baseUrl() + "/v1/chat/request").header("X-REQUEST-TOKEN", access)
                .form("user_id", userId).form("title", "coffee?").form("coin", "0").code();
    }

    private static JsonObject register(String name, String fullname) {
        return new JsonParser().parse(HttpRequest.post(RestServer.baseUrl() + "/v1/account/register").form("method", "email")
                .form("auth_id", name + "@example.com").form("auth_secret", "pw").form("fullname", fullname).body()).getAsJsonObject().getAsJsonObject("data");
    }

    private static boolean listed(String access, String filter, String userId) {
        return HttpRequest.get(RestServer.baseUrl() + "/v1/account/chat/requests?filter=" + filter)
                .header("X-REQUEST-TOKEN", access).body().contains(userId);
    }

    /**
     * From home the user taps the Activities tab and its Requests page, which lists the request of the user with the
     * words of its buttons, and accepts it there (the server has it approved), and taps its row; then the Chats page's request header
     * (tapped) opens the request list, where requests are answered.
     */
    private static Activity openList(String name, String userChat, String access, String to, String jid, List<Message> eveInbox) throws Exception {
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((BottomBar) home.findViewById(R.id.bottomBar)).getTabAtPosition(HomePagerAdapter.getActivitiesTabIndex()).performClick();
        ViewGroup tabs = (ViewGroup) ((TabLayout) home.findViewById(R.id.ac_tab_layout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        ChatHost.runUntil(() -> rowButton(home, name, R.id.userChatRequestActionButton1) != null);
        assertEquals("ACCEPT", ((TextView) rowButton(home, name, R.id.userChatRequestActionButton1)).getText().toString());
        assertEquals("REJECT", ((TextView) rowButton(home, name, R.id.userChatRequestActionButton2)).getText().toString());
        rowButton(home, name, R.id.userChatRequestActionButton1).performClick();
        // The accepted request's chat: a tap on the user's row opens the profile, whose chat menu opens the conversation on the user's jid.
        // The row is tapped at once: the page reloads once the server's answer arrives, and the row leaves it. The profile
        // opens after the server's approval, so that its own reads of the request state (profile and status) find it.
        rowButton(home, name, R.id.id_040f).performClick();
        Intent toProfile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatHost.runUntil(() -> listed(access, "sent_approved", to));
        String userId = (String) RestServer.api().userForAuthToken(userChat).get("id");
        Activity profile = launch(toProfile);
        ChatHost.runUntil(() -> {
            UserProfile2 user = AppController.getInstance().getDbManager().getUserListStore().findUser(userId, null, true);
            return user != null && user.getPostsCountOrZero() == 1;
        });
        shadowOf(profile).clickMenuItem(R.id.menu_chat);
        ChatHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent withUser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), withUser.getComponent().getClassName());
        assertEquals(ChatHost.jidOf(userChat), withUser.getStringExtra("jid"));
        // Eve, who accepted Ann's request, reads Chat now, which opens the conversation on her jid; it stays open,
        // and a first message sent there reaches Eve.
        ChatHost.runUntil(() -> rowButton(home, "eve", R.id.userChatRequestActionStatusTextView) != null);
        rowButton(home, "eve", R.id.userChatRequestActionStatusTextView).performClick();
        ChatHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chatNow = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(jid, chatNow.getStringExtra("jid"));
        Activity chat = launch(chatNow);
        EditText box = chat.findViewById(R.id.msg_box);
        assertNotNull("the conversation closed", box);
        box.setText("hi Eve");
        chat.findViewById(R.id.send_btn).performClick();
        ChatHost.runUntil(() -> !eveInbox.isEmpty());
        assertEquals("hi Eve", eveInbox.get(0).getBody());
        tabs.getChildAt(ActivitiesPagerAdapter.getChatTabIndex()).performClick();
        ChatHost.runUntil(() -> home.findViewById(R.id.chat_headlines_layout).isShown()
                && home.findViewById(R.id.chat_list).getHeight() > 0);
        home.findViewById(R.id.chat_headlines_layout).performClick();
        return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The shown button, of some height, of a request row (in a shown list) that names the user, or null. */
    private static View rowButton(View view, String name, int button) {
        if (view instanceof ListView && view.getId() == R.id.listView && view.isShown() && view.getHeight() > 0) {
            ListView rows = (ListView) view;
            for (int i = 0; i < rows.getChildCount(); i++) {
                View b = rows.getChildAt(i).findViewById(button);
                if (b != null && b.isShown() && b.getHeight() > 0 && visibleTexts(rows.getChildAt(i)).toString().toLowerCase().contains(name)) {
                    return b;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View b = rowButton(((ViewGroup) view).getChildAt(i), name, button);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** Scrolls each shown list of rows on the screen down a step, as the user's swipe does. */
    private static void scrollDown(View view) {
        if (view instanceof ListView && view.getId() == R.id.listView && view.isShown()) {
            ((ListView) view).scrollListBy(100);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollDown(((ViewGroup) view).getChildAt(i));
        }
    }

    private static View rowButton(Activity list, String name, int button) {
        return rowButton(list.getWindow().getDecorView(), name, button);
    }

    @Test
    public void acceptAndRejectReceivedRequests() throws Exception {
        String cidAccess = register("cid", "Cid").getAsJsonObject("token").get("access_token").getAsString();
        JsonObject eve = register("eve", "Eve");
        String eveAccess = eve.getAsJsonObject("token").get("access_token").getAsString();
        String bobChat = ChatHost.signUp("bob@example.com", "Bob");
        String bobAccess = AppCore.getInstance().getApiClient().getAccessToken();
        String annId = (String) RestServer.api().userForAuthToken(ChatHost.signUp("ann@example.com", "Ann")).get("id");
        // A first message, as a chat request, needs a bound social login (SocialConnectActivity): Facebook, bound as from another device.
        HttpRequest.post(RestServer.baseUrl() + "/v1/account/login").header("X-REQUEST-TOKEN", AppCore.getInstance().getApiClient().getAccessToken())
                .form("method", "facebook").form("auth_secret", "fb-ann").code();
        AppController.getInstance().getProfile().refreshSessionForced(true);
        ChatHost.runUntil(() -> AppController.getInstance().getSettingsStore().hasSocialLogin());
        ChatHost.chatLogin();
        List<Message> eveInbox = new CopyOnWriteArrayList<>();
        ChatHost.otherDevice(eve.getAsJsonObject("extra").get("chat_auth").getAsString(), eveInbox);
        request(cidAccess, annId);
        request(eveAccess, annId);
        request(bobAccess, annId);
        request(AppCore.getInstance().getApiClient().getAccessToken(), eve.getAsJsonObject("user").get("id").getAsString());
        HttpRequest.post(RestServer.baseUrl() + "/v1/chat/request/approve").header("X-REQUEST-TOKEN", eveAccess).form("user_id", annId).code();

        Activity list = openList("bob", bobChat, bobAccess, annId, eve.getAsJsonObject("user").get("jid").getAsString(), eveInbox);

        // The answered row is not in the request list; Cid's request is rejected there and leaves it.
        ChatHost.runUntil(() -> rowButton(list, "cid", R.id.userChatRequestActionButton2) != null
                && rowButton(list, "bob", R.id.userChatRequestActionButton1) == null);
        rowButton(list, "cid", R.id.userChatRequestActionButton2).performClick();
        ChatHost.runUntil(() -> listed(cidAccess, "sent_rejected", annId));
        ChatHost.runUntil(() -> rowButton(list, "cid", R.id.userChatRequestActionButton2) == null);

    }

    /**
     * With four requests received, the Requests page shows three, each with its ACCEPT, and its "See all" row,
     * whose tap opens the list of all four, shown together.
     */
    @Test
    public void seeAllOpensEveryReceivedRequest() throws Exception {
        String[] names = {"fay", "gil", "hal", "ike"};
        String[] access = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            access[i] = register(names[i], names[i].toUpperCase()).getAsJsonObject("token").get("access_token").getAsString();
        }
        String kimId = (String) RestServer.api().userForAuthToken(ChatHost.signUp("kim@example.com", "Kim")).get("id");
        for (String a : access) {
            request(a, kimId);
        }
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((BottomBar) home.findViewById(R.id.bottomBar)).getTabAtPosition(HomePagerAdapter.getActivitiesTabIndex()).performClick();
        ((ViewGroup) ((TabLayout) home.findViewById(R.id.ac_tab_layout)).getChildAt(0)).getChildAt(2).performClick();
        ChatHost.runUntil(() -> accepts(home, names) == 3);
        ChatHost.runUntil(() -> {
            scrollDown(home.getWindow().getDecorView());
            return rowButton(home, "see all", R.id.id_0308) != null;
        });
        rowButton(home, "see all", R.id.id_0308).performClick();
        Activity list = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ChatHost.runUntil(() -> accepts(list, names) == names.length);
    }

    /** How many of the users' request rows show their ACCEPT on the screen at once. */
    private static long accepts(Activity screen, String... names) {
        return Arrays.stream(names).filter(name -> rowButton(screen, name, R.id.userChatRequestActionButton1) != null).count();
    }

    /** A chat request's push (type 38) shows its notification once the sender, with his avatar, is fetched. */
    @Test
    public void aChatRequestPushIsShown() throws Exception {
        JsonObject dan = register("dan", "Dan");
        String danAccess = dan.getAsJsonObject("token").get("access_token").getAsString(), danId = dan.getAsJsonObject("user").get("id").getAsString();
        HttpRequest.post(RestServer.baseUrl() + "/v1/account/avatar").header("X-REQUEST-TOKEN", danAccess)
                .part("avatar", "dan.png", "image/png", new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(
                        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))).code();
        String annId = (String) RestServer.api().userForAuthToken(ChatHost.signUp("amy@example.com", "Amy")).get("id");
        request(danAccess, annId);

        Robolectric.buildService(PushNotificationService.class).create().get().onHandleWork(new Intent()
                .putExtra("t", "38").putExtra("id", "n38").putExtra("u", danId).putExtra("message", "Dan sent you a chat request"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ChatHost.runUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("Dan sent you a chat request", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString());
    }
}

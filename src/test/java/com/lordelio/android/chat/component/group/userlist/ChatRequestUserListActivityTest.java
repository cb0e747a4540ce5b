package com.lordelio.android.chat.component.group.userlist;

import android.content.Intent;
import android.view.View;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.service.ChatHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.AppCore;

import static com.lordelio.android.chat.StartApp.Host.launch;

/** Job 22: a received chat request shows in the request list, and its accept button approves it on the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatRequestUserListActivityTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
        System.setProperty("chat.server", ChatServer.start());
    }

    @Test
    public void acceptReceivedRequest() throws Exception {
        ChatHost.signUp("bob@example.com", "Bob");
        String bobAccess = AppCore.getInstance().getApiClient().getAccessToken();
        String annId = (String) RestServer.api().userForAuthToken(ChatHost.signUp("ann@example.com", "Ann")).get("id");
        HttpRequest.post(RestServer.baseUrl() + "/v1/chat/request").header("X-REQUEST-TOKEN", bobAccess)
                .form("user_id", annId).form("title", "coffee?").form("coin", "0").code();

        ChatRequestUserListActivity list = (ChatRequestUserListActivity) launch(new Intent(RuntimeEnvironment.getApplication(),
                ChatRequestUserListActivity.class).putExtra("show_received_pending", true).putExtra("show_sent_approved", true));
        ChatHost.runUntil(() -> {
            View accept = list.findViewById(R.id.userChatRequestActionButton1);
            return accept != null && accept.isShown();
        });
        list.findViewById(R.id.userChatRequestActionButton1).performClick();

        String sentApproved = RestServer.baseUrl() + "/v1/account/chat/requests?filter=sent_approved";
        ChatHost.runUntil(() -> HttpRequest.get(sentApproved).header("X-REQUEST-TOKEN", bobAccess).body().contains(annId));
    }
}

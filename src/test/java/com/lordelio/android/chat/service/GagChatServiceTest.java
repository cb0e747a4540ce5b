package com.lordelio.android.chat.service;

import com.evmevo.android.lib.chat.otto.XmppAuthenticateErrorEvent;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.AesCipherUtil;
import unnamed.AppContext;
import unnamed.ChatServiceStarter;
import unnamed.ConnectionConfig;
import unnamed.EventBus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The chat service logs in to the chat server with the chat token the REST login gave; a
 * token the server refuses leaves it logged out and reports the refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class GagChatServiceTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
        System.setProperty("chat.server", ChatServer.start());
    }

    @Test
    public void chatLoginWithRestChatToken() throws Exception {
        String annJid = ChatHost.jidOf(ChatHost.signUp("ann@example.com", "Ann"));
        final List<Object> refusals = new ArrayList<>();
        EventBus2.register(new Object() {
            @Subscribe
            public void onRefused(XmppAuthenticateErrorEvent e) {
                refusals.add(e);
            }
        });

        ChatServiceStarter.startLogin(RuntimeEnvironment.getApplication(), GagChatService.class,
                AesCipherUtil.encrypt("no-such-token", AppContext.getInstance().getKey()));
        ChatHost.runUntil(() -> refusals.size() == 1);
        assertNull(ConnectionConfig.getInstance().getAccount());

        Thread.sleep(3000); // a chat_login within 3 s of the last one is dropped
        assertEquals(annJid, ChatHost.chatLogin()); // on a new stream: Smack keeps a refusal until it reconnects
        assertEquals(annJid, AppContext.getInstance().preferences.getJid());
    }
}

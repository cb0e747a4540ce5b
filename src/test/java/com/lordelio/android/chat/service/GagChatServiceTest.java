package com.lordelio.android.chat.service;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.chat.ChatServer;
import stubs.server.RestServer;
import unnamed.AppContext;

import static org.junit.Assert.assertEquals;

/** Job 18: the chat service logs in to the chat server with the chat token the REST login gave. */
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

        assertEquals(annJid, ChatHost.chatLogin());
        assertEquals(annJid, AppContext.getInstance().preferences.getJid());
    }
}

package com.lordelio.android.chat.component.auth;

import android.app.Activity;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;
import com.lordelio.android.chat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.RestServer;
import unnamed.AppController;

import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static com.lordelio.android.chat.component.auth.LoginTest.signedUpHere;
import static com.lordelio.android.chat.component.auth.LoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 8: an action that needs a bound social or phone login opens the connect gate, with the action kept pending. */
@RunWith(RobolectricTestRunner.class)
public class SocialConnectTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void joiningAGroupWithOnlyAnEmailLoginOpensTheGate() throws Exception {
        signedUpHere();

        BaseEvent join = new BaseEvent();
        join.setIds("group-join", "g1"); // as the group screen's join button sets it
        assertFalse(AppController.getInstance().getAppData().checkLogin(join, null));
        Activity gate = next();
        assertEquals(SocialConnectActivity.class, gate.getClass());
        List<String> texts = visibleTexts(gate.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(gate.getString(R.string.social_connect_welcome_title_group_join)));
        assertTrue(texts.contains("Continue with Facebook"));
        assertFalse(gate.findViewById(R.id.login_btn).isShown()); // an email login does not bind
        assertTrue(unnamed.PendingActionHandler.hasPendingSocialKey());
    }
}

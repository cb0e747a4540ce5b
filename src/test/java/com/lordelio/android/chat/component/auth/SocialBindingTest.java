/*
 * Robolectric test that signs Ann up on this device, then rewrites the shared session's token info
 * so that it has lapsed. It checks that the next start opens AuthActivity in its
 * bind_social_account mode. The binding screen's Log out only opens a confirm dialog tagged
 * logout, and the test stops there.
 */
package com.lordelio.android.chat.component.auth;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.lordelio.android.chat.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AppCore;

import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static com.lordelio.android.chat.component.auth.LoginTest.openedAtNextStart;
import static com.lordelio.android.chat.component.auth.LoginTest.signedUpHere;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A signed-in user whose session is no longer valid is asked, once, to secure the account with a social login. */
@RunWith(RobolectricTestRunner.class)
public class SocialBindingTest {

    @BeforeClass
    public static void startServers() {
        // The stub server's URL is published before the test runs.
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void anExpiredSessionOpensTheBindingScreenWhoseLogOutAsksToConfirm() throws Exception {
        signedUpHere();
        settle(500);
        AocSettings session = AppCore.getDefaultInstance().getApiClient();
        // Same type and token, with the third value set to one minute before now in Unix seconds,
        // so the next start finds the session lapsed.
        session.setAccessTokenInfo(session.getUserInfoType(), session.getAccessToken(), (int) (System.currentTimeMillis() / 1000 - 60));
        Activity binding = openedAtNextStart(); // its start checks the session
        assertEquals("bind_social_account", ((AuthActivity) binding).getType());
        assertTrue(visibleTexts(binding.getWindow().getDecorView()).contains("Continue with Facebook"));
        // The click does not end the session; it adds a dialog fragment, which is found after
        // settling.
        binding.findViewById(R.id.logout).performClick();
        settle(200);
        assertNotNull(((FragmentActivity) binding).getSupportFragmentManager().findFragmentByTag("logout"));
    }
}

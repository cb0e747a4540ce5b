/*
 * Robolectric test of logging out. LoginTest.signedUpHere signs Ann up and returns home,
 * SettingsTest.fromMeTab opens Settings from it, and the test clicks the Log out row and confirms
 * the dialog tagged logout. It then relaunches home and waits for a guest token. The session from
 * AppCore's default instance is shared across tests in the sandbox, so the test reads it before
 * and after the log out to compare tokens and types.
 */
package com.lordelio.android.chat.component.auth;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.setting.SettingsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static com.lordelio.android.chat.component.auth.LoginTest.signedUpHere;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Log out from the Me tab's Settings, confirmed, ends the session; home shows a guest's. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void startServers() {
        // The stub server's base URL goes into the api.base.url system property once, before any
        // test of the class.
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void theConfirmedLogOutEndsTheSessionAndHomeShowsAGuests() throws Exception {
        BaseActivity home = signedUpHere();
        AocSettings session = AppCore.getDefaultInstance().getApiClient();
        // Kept to prove later that the guest token is a new one, not Ann's left in place.
        String annsToken = session.getAccessToken();

        // the Me tab's Settings, and its Log out row (type 53)
        BaseActivity settings = (BaseActivity) SettingsTest.fromMeTab(home);
        settings.findViewById(53).performClick();
        // The click only schedules the dialog fragment; settling lets it be added so the lookup by
        // tag finds it.
        settle(200);
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("logout");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the server ends her session at once, and the guest token follows (the ending request waits for no token)
        runUntil(() -> !session.isLoggedIn());
        Activity again = launch(intentFor(""));
        runUntil(() -> !TextUtils.isEmpty(session.getAccessToken()));
        assertEquals("guest", session.getUserInfoType());
        assertNotEquals(annsToken, session.getAccessToken());
        settle(500);
        assertTrue(visibleTexts(again.getWindow().getDecorView()).contains("Log in"));
    }
}

/*
 * Registers a user, binds Facebook and Google+ logins on the server, forces a session refresh, and
 * waits for the settings store to report a social login. Only then does it open the linked
 * accounts screen. Unchecking the Facebook row's switch shows a confirmation fragment, and
 * pressing its positive button sends the unlink; loginsOnServer then reads the server's logins to
 * check the outcome.
 */
package com.lordelio.android.chat.component.user;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AppCore;
import unnamed.AppNavigator;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Linked Facebook and Google+ logins show switched on under linked accounts; switching Facebook off and confirming removes it on the server (unlinking the only social login would also sign the user out). */
@RunWith(RobolectricTestRunner.class)
public class LinkedAccountsTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    private static JsonObject loginsOnServer() throws Exception {
        // Gives the logins object keyed by method name; the test only checks which keys are
        // present.
        return StubCalls.call("account/profile", null, true).getAsJsonObject("user").getAsJsonObject("logins");
    }

    @Test
    public void unlinkingFacebookRemovesTheLogin() throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        new AuthHelper(home).register("rex@example.com", "pw13", "Rex", null);
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());
        // Facebook and Google+ bound on the server as from another device (the sign-in stand-ins never bind), then the session renewed
        StubCalls.call("account/login", "method=facebook&auth_secret=fb-rex", true);
        StubCalls.call("account/login", "method=gplus&auth_secret=gp-rex", true);
        // Without the forced refresh, the app would keep the session it had before the server-side
        // logins were added.
        AppController.getInstance().getProfile().refreshSessionForced(true);
        // Opening the screen only after this keeps it from reading a profile that has no social
        // logins.
        runUntil(() -> AppController.getInstance().getSettingsStore().hasSocialLogin());

        new AppNavigator(home).openLinkedAccounts();
        Activity screen = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The switch inside the row with id 60 is the one unchecked below.
        SwitchCompat facebook = (SwitchCompat) screen.findViewById(60).findViewById(R.id.swMobile);
        assertTrue(facebook.isChecked());
        // setChecked fires the change listener directly, without a click, and the listener asks
        // for confirmation instead of unlinking at once.
        facebook.setChecked(false);
        // Fragment transactions commit on the main looper, so findFragmentByTag would miss the
        // dialog without this idle.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("account-unlink-login");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The unlink reaches the server asynchronously, so the logins are polled.
        runUntil(() -> !loginsOnServer().has("facebook"));
        // The Google+ login remaining shows that only the chosen login was removed.
        assertTrue(loginsOnServer().has("gplus"));
    }
}

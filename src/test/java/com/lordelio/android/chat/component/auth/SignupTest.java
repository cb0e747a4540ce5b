/*
 * Robolectric tests of the sign-up screen: from a guest home built by LoginTest.guestHome,
 * NavHelper.openSignup starts it and LoginTest.next launches it. One test first leaves out the
 * password and checks the local refusal, then completes the sign-up and reads the new account back
 * from the stub server. The other uses an email that signedUpElsewhere has already registered and
 * checks the server's error.
 */
package com.lordelio.android.chat.component.auth;

import android.app.Activity;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RestServer;
import unnamed.AocSettings;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.component.auth.LoginTest.guestHome;
import static com.lordelio.android.chat.component.auth.LoginTest.next;
import static com.lordelio.android.chat.component.auth.LoginTest.signedUpElsewhere;
import static com.lordelio.android.chat.component.auth.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A guest signs up with name, email and password, and is signed in to the new account. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @BeforeClass
    public static void startServers() {
        // Starts the stub server and puts its URL in api.base.url before any test.
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void aGuestSignsUpAndIsSignedIn() throws Exception {
        // The guest session object is the one later polled for isLoggedIn.
        AocSettings session = guestHome();
        ((BaseActivity) launch(intentFor(""))).getNavHelper().openSignup();
        Activity signup = next();
        type(signup, R.id.input_name, "Ann");
        type(signup, R.id.input_email, "ann@example.com");
        signup.findViewById(R.id.btn_register).performClick();
        // With name and email but no password, the register button only shows this toast.
        assertEquals("Enter a password", ShadowToast.getTextOfLatestToast());

        type(signup, R.id.input_password, "secret1");
        signup.findViewById(R.id.btn_register).performClick();
        // Success needs both: the session signed in and the sign-up screen closing itself.
        runUntil(() -> session.isLoggedIn() && signup.isFinishing());
        // The stub server maps the session's comment token back to its user, whose firstname is
        // the name typed.
        assertEquals("Ann", RestServer.api().userForAuthToken(session.getCommentToken()).get("firstname"));
    }

    @Test
    public void aTakenEmailShowsTheServersError() throws Exception {
        guestHome();
        // Registers Bob's email directly over HTTP, so the app's request meets an email already
        // taken.
        signedUpElsewhere("bob@example.com", "Bob");
        ((BaseActivity) launch(intentFor(""))).getNavHelper().openSignup();
        Activity signup = next();
        type(signup, R.id.input_name, "Ann");
        type(signup, R.id.input_email, "bob@example.com");
        type(signup, R.id.input_password, "secret1");
        signup.findViewById(R.id.btn_register).performClick();
        runUntil(() -> ShadowToast.showedToast("This email is already registered."));
        // On the server's error the screen stays open for another try.
        assertFalse(signup.isFinishing());
    }
}

package com.lordelio.android.chat.component.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;

import com.github.kevinsawicki.http.HttpRequest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RestServer;
import unnamed.AocSettings;
import unnamed.AesCipherUtil;
import unnamed.AppCore;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome screen's Log in opens the email login, where Ann's password signs her in or she asks for the recovery mail. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    /** The screen the app started last, started as the system would. */
    static Activity next() throws Exception {
        settle(100);
        return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    /** A guest's home with its token, as at a fresh install: the core's session lives on across tests in one sandbox. */
    static AocSettings guestHome() throws Exception {
        AocSettings session = AppCore.getDefaultInstance().getApiClient();
        session.clearSession();
        launch(intentFor(""));
        runUntil(() -> !TextUtils.isEmpty(session.getAccessToken()));
        return session;
    }

    /** Ann signs up on this phone, from home; returns home. */
    static BaseActivity signedUpHere() throws Exception {
        return signedUpHere("ann@example.com");
    }

    /** The same with another email: a new account, for a test that binds another login to it. */
    public static BaseActivity signedUpHere(String email) throws Exception {
        AocSettings session = guestHome();
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        new AuthHelper(home).register(email, "secret1", "Ann", null);
        runUntil(session::isLoggedIn);
        return home;
    }

    /** The screen that the start of the next screen (home) opens. */
    static Activity openedAtNextStart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        launch(intentFor(""));
        return next();
    }

    /** Someone signs up with the email on another device. */
    static void signedUpElsewhere(String email, String name) {
        HttpRequest.post(RestServer.baseUrl() + "/v1/account/register").form("auth_id", email)
                .form("auth_secret", "elsewhere").form("fullname", name).code();
    }

    /** The secret as the server reads it: the app encrypts it with a key of its package and the sender's device id. */
    static String decrypt(String secret, String deviceUuid) {
        try {
            return AesCipherUtil.decrypt(secret, AesCipherUtil.deriveKey(RuntimeEnvironment.getApplication().getPackageName(), deviceUuid));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void plainSecretsAgain() {
        RestServer.api().secretDecoder = (secret, deviceUuid) -> secret;
    }

    @Test
    public void theWelcomeLoginSignsInWithTheRightPasswordAndShowsTheServersErrorForAWrongOne() throws Exception {
        AocSettings session = guestHome();
        signedUpElsewhere("ann@example.com", "Ann");
        RestServer.api().secretDecoder = LoginTest::decrypt;

        Activity welcome = launch(intentFor(".component.auth.WelcomeActivity"));
        welcome.findViewById(R.id.btn_login).performClick();
        Activity login = next();
        assertEquals("login", ((AuthActivity) login).getType());

        type(login, R.id.email_field_2, "ann@example.com");
        assertFalse(login.findViewById(R.id.login_button).isEnabled()); // no password yet
        type(login, R.id.password_field, "wrong");
        login.findViewById(R.id.login_button).performClick();
        runUntil(() -> ShadowToast.showedToast("The password is wrong."));
        assertFalse(session.isLoggedIn());

        type(login, R.id.password_field, "elsewhere");
        login.findViewById(R.id.login_button).performClick();
        runUntil(() -> session.isLoggedIn() && login.isFinishing());
        assertEquals("email", session.getUserInfoType());
        Activity home = launch(intentFor(""));
        settle(500);
        assertFalse(visibleTexts(home.getWindow().getDecorView()).contains("Log in"));
    }

    @Test
    public void forgotPasswordFromTheLoginAsksTheServerForTheRecoveryMail() throws Exception {
        guestHome();
        signedUpElsewhere("ann@example.org", "Ann");
        launch(intentFor(".component.auth.WelcomeActivity")).findViewById(R.id.btn_login).performClick();
        next().findViewById(R.id.third_link_view).performClick();
        Activity forgot = next();
        assertEquals("forgot_password", ((AuthActivity) forgot).getType());

        type(forgot, R.id.email_field, "ann");
        assertFalse(forgot.findViewById(R.id.submit_button).isEnabled()); // no @, no request
        type(forgot, R.id.email_field, "ann@example.org");
        forgot.findViewById(R.id.submit_button).performClick();
        runUntil(() -> ShadowToast.showedToast("Go check email for the recovery procedure!"));
    }

    @Test
    public void theWelcomeCloseButtonLeavesIt() throws Exception {
        guestHome();
        Activity welcome = launch(intentFor(".component.auth.WelcomeActivity"));
        welcome.findViewById(R.id.btn_close).performClick();
        assertTrue(welcome.isFinishing());
    }
}

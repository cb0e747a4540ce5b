/*
 * Changes the password of a freshly signed-up account through the settings screen, against the
 * REST stub. A decoder installed on the stub reads the secret that sign-in sends, and registration
 * then creates the account with a known password. The submit helper is called twice on the same
 * screen. With a wrong old password the screen shows a refusal toast and stays open; with the
 * right one it shows a success toast and finishes.
 */
package com.lordelio.android.chat.component.user.editor;

import android.app.Activity;
import android.widget.EditText;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;

import java.security.GeneralSecurityException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RestServer;
import unnamed.AesCipherUtil;
import unnamed.AppCore;
import unnamed.AppNavigator;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password from settings; a wrong old password is refused, the right one changes it on the server. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTextFieldTest {

    /**
     * Points the app at a freshly started stub before any test code sends a request.
     */
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    /**
     * Fills the old-password field and both new-password fields with the same value, so a mismatch
     * between the new field and its confirmation is never what gets refused.
     */
    private static void submit(Activity screen, String old, String fresh) {
        ((EditText) screen.findViewById(R.id.editField)).setText(old);
        ((EditText) screen.findViewById(R.id.newPw)).setText(fresh);
        ((EditText) screen.findViewById(R.id.cfmNewPw)).setText(fresh);
        screen.findViewById(R.id.sendXBtn).performClick();
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        // the sign-in sends its secret encrypted with the installation's key, which the stub can't derive
        RestServer.api().secretDecoder = (secret, device) -> {
            try {
                return AesCipherUtil.decrypt(secret, AppCore.getDefaultInstance().getEncryptionKey());
            } catch (GeneralSecurityException e) {
                // The lambda cannot throw the checked exception, so a decryption failure is
                // rethrown unchecked and fails the test.
                throw new IllegalStateException(e);
            }
        };
        // The account is created with the old password secret1, which both submit calls below
        // depend on.
        new AuthHelper(home).register("gus@example.com", "secret1", "Gus", null);
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());
        new AppNavigator(home).openPasswordEdit();
        Activity screen = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        submit(screen, "wrong1", "secret2");
        runUntil(() -> "The old password is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change must leave the screen open so the user can try again; the second submit
        // uses this same screen.
        assertTrue(!screen.isFinishing());

        // The same new password, now with the correct old one, must succeed on the same open
        // screen.
        submit(screen, "secret1", "secret2");
        runUntil(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }
}

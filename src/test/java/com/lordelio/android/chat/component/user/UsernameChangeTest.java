/*
 * Drives the app's profile editor against the REST stub to change the signed-in user's username.
 * The static helper types a name, leaves the editor and presses the confirm dialog's positive
 * button, and the test calls it twice on the same editor screen. The first call uses a name that
 * another stub account already has, and the test waits for the refusal toast. The second call uses
 * a free name, and the test checks three things: the success toast, a login event reporting
 * success, and the stored username read back from the stub.
 */
package com.lordelio.android.chat.component.user;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.group.core.otto.response.UserLoginResponseEvent;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.AppNavigator;
import unnamed.AuthHelper;
import unnamed.EventBus2;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Changing the username from the profile editor, confirmed in its dialog; a taken one is refused, a free one is taken. */
@RunWith(RobolectricTestRunner.class)
public class UsernameChangeTest {

    /**
     * Runs once per class, before any app code reads the API base URL, so every request in the
     * test goes to the stub.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("api.base.url", RestServer.start());
        // Gives the stub a second account before the test starts; the first change in the test
        // collides with this account's name and is refused.
        StubCalls.otherUser("Pia");
    }

    /** Types the name, leaves the editor and confirms the change in its dialog. */
    private static void change(Activity editor, String name) {
        ((EditText) editor.findViewById(R.id.et_text)).setText(name);
        // Leaving the editor with unsaved text asks for confirmation instead of closing, and that
        // dialog fragment is what change then presses.
        editor.onBackPressed();
        // Runs the pending main-looper work so the fragment transaction has been committed;
        // without it the lookup by tag can return null.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) editor).getSupportFragmentManager().findFragmentByTag("username-change-save");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The same editor activity is reused for both attempts, so it must stay open after the refused
     * change.
     */
    @Test
    public void aTakenUsernameIsRefusedAndAFreeOneTaken() throws Exception {
        // Signing up needs a running activity as its host, so the home screen is launched first.
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        new AuthHelper(home).register("quinn@example.com", "pw12", "Quinn", null);
        // The user id read next is null until the session holds the new user.
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());
        String me = AppCore.getDefaultInstance().getSessionManager().getUserIdOrNull();
        new AppNavigator(home).openProfile(me, "", true, false);
        // Robolectric only records started activities, so the profile intent that openProfile
        // queued is launched by hand.
        Activity profile = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Waits until the profile has loaded; the name shows lowercased, as the typed-in name was
        // given.
        runUntil(() -> visibleTexts(profile.getWindow().getDecorView()).contains("quinn"));

        profile.findViewById(2131820667).performClick(); // the username row
        Activity editor = launch(shadowOf(profile).getNextStartedActivityForResult().intent);
        change(editor, "pia");
        runUntil(() -> "This username is taken.".equals(ShadowToast.getTextOfLatestToast()));

        // Filled from the event bus callback and polled by runUntil below; it stays empty until a
        // login response arrives.
        List<Boolean> relogin = new ArrayList<>();
        Object listener = new Object() {
            // Otto delivers events only to methods with this annotation, and it chooses the method
            // by the parameter type.
            @Subscribe
            public void on(UserLoginResponseEvent e) {
                relogin.add(e.response.success);
            }
        };
        // Registered before the second change so that a login response fired during the change is
        // not missed.
        EventBus2.register(listener);
        change(editor, "quinn_sails");
        runUntil(() -> "Username changed".equals(ShadowToast.getTextOfLatestToast()));
        runUntil(() -> !relogin.isEmpty()); // the session goes on under the new name
        // Unregistered so the listener does not keep collecting events after the test ends.
        EventBus2.unregister(listener);
        assertFalse(relogin.contains(false));
        // Reads the profile straight from the stub, so this checks the change the server stored
        // and not only what the app shows.
        assertEquals("quinn_sails", StubCalls.call("profiles?ids=" + me, null, true).getAsJsonArray("users").get(0)
                .getAsJsonObject().get("username").getAsString());
    }
}

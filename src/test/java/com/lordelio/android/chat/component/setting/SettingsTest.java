package com.lordelio.android.chat.component.setting;

import android.app.Activity;
import android.content.Intent;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.AuthHelper;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen of a signed-up user opens from the Me tab, and each account row opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    /** Settings as the user opens it: the Me tab, then its Settings button. */
    public static Activity fromMeTab(Activity home) throws Exception {
        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(3); // the Me tab
        runUntil(() -> home.findViewById(R.id.me_menu_profile) != null);
        home.findViewById(R.id.me_menu_profile).performClick();
        Intent opened;
        do {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!opened.getComponent().getClassName().endsWith(".SettingsActivity"));
        return launch(opened);
    }

    @Test
    public void theAccountRowsOpenTheirScreens() throws Exception {
        Activity home = launch(intentFor(""));
        new AuthHelper((BaseActivity) home).register("dan@example.com", "pw4", "Dan", null);
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());

        Activity settings = fromMeTab(home);
        List<String> texts = visibleTexts(settings.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Edit profile", "Change password", "Linked accounts", "Notifications", "Log out", "Version 1.0")));
        assertFalse(settings.findViewById(25).findViewById(R.id.settings_row_switch).isShown()); // a plain row has no switch
        assertTrue(settings.findViewById(44).findViewById(R.id.settings_row_custom).getHeight() > 0); // the rating row shows its stars

        // a new user's screen start opens the profile intro, and the navigator takes no second profile
        // screen within 500 ms: that passes before the rows are tapped, and what was opened is passed over
        settle(1000);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        int[] rows = {25, 24, 64, 109, 44};
        String[] screens = {"ProfileEditActivity", "PasswordTextFieldActivity", "LinkedAccountOptionsActivity", "SettingsOptionsActivity", "TokenWebViewActivity"};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
    }
}

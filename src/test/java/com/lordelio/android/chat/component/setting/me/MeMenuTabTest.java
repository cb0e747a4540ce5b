/*
 * Launches the home screen without registering anyone, so it runs as a guest, and switches to tab
 * 3. It checks what that tab shows, then clicks its button and Refresh. The composer appears as a
 * PopupWindow, while the sign-in is a started intent recorded on the activity's own shadow.
 */
package com.lordelio.android.chat.component.setting.me;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.lordelio.android.chat.R;
import com.roughike.bottombar.BottomBar;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab of the home screen, for a guest: its rows, the hidden profile header, its button, which opens the post composer (HomeController.onSwitchToWritePost), and its Refresh, which opens the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MeMenuTabTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void guestSeesTheMenuRowsAndItsButtonOpensThePostComposer() throws Exception {
        Activity activity = launch(intentFor(""));
        // Gives the launch time to finish before the tab is selected and its views are read.
        settle(500);
        ((BottomBar) activity.findViewById(R.id.bottomBar)).selectTabAtPosition(3);
        settle(500);

        // No user is signed in, so the header stays GONE rather than merely hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.me_menu_head_lines).getVisibility());
        // Equality checks the order as well, and requires that no other text is visible among the
        // rows.
        assertEquals(Arrays.asList("Discover", "App", "Preferences"), visibleTexts(activity.findViewById(R.id.setting_parent)));

        assertEquals(Arrays.asList("Write a post"), visibleTexts(activity.findViewById(R.id.login_button)));
        activity.findViewById(R.id.login_button).performClick();
        settle(300);
        // The composer is not an activity, so it is found as the latest popup the application
        // recorded.
        PopupWindow composer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(composer.isShowing());
        assertNotNull(composer.getContentView().findViewById(R.id.layoutCommentBarContainer));

        activity.findViewById(R.id.me_menu_refresh).performClick(); // Refresh opens the sign-in
        // Read from the activity's shadow rather than the application's, the intent must carry the
        // extra type set to "login".
        assertEquals("login", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
    }
}

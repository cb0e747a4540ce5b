/*
 * Makes the stub's minimum app version unreachable, so every request is answered as needing an
 * upgrade. The test then checks that the upgrade screen is started only once, even after a second
 * request gets the same answer. Finally it launches that screen and checks its texts, and checks
 * that its button starts a store link for the app's package.
 */
package com.lordelio.android.chat.ui.screen;

import android.app.Activity;
import android.content.Intent;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.Services;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;
import unnamed.GroupApiTaskController;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An UpgradeAppNeeded reply opens the upgrade screen once, whose button leads to the store. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeActivityTest {

    /**
     * The stub is started before the home screen sends its first request.
     */
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void upgradeNeededOpensTheUpgradeScreenOnce() throws Exception {
        RestServer.api().minAppVersion = Integer.MAX_VALUE; // every client version is below it
        Activity home = launch(intentFor(""));
        // A one-element array lets the lambda store the intent it finds so the test can use it
        // afterwards.
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent and discards those for other screens, so the
        // loop ends only when the upgrade screen's intent comes up.
        Services.runUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
                && ForceUpgradeActivity.class.getName().equals(next[0].getComponent().getClassName()));

        // Sends another request; with the raised minimum version it also gets the upgrade answer,
        // which must not start a second upgrade screen.
        new GroupApiTaskController(RuntimeEnvironment.getApplication()).forceFeedFetch(true);
        Services.runUntil(() -> true);
        // Waiting between two runs of pending work leaves time for a late reply to start another
        // activity.
        Thread.sleep(500);
        Services.runUntil(() -> true);
        // Drains every intent started since then, so a second upgrade screen anywhere in the queue
        // fails the test.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertTrue(!ForceUpgradeActivity.class.getName().equals(i.getComponent().getClassName()));
        }

        Activity upgrade = launch(next[0]);
        // The visible texts are compared in order as one string, so an extra or reordered text
        // fails too.
        assertEquals("[Upgrade Needed, Upgrade]", visibleTexts(upgrade.getWindow().getDecorView()).toString());
        upgrade.findViewById(R.id.confirm_button).performClick();
        assertEquals("market://details?id=com.ninechat.android.chat",
                shadowOf(upgrade).getNextStartedActivity().getDataString());
    }
}

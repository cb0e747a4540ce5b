/*
 * Checks that the debug activities are declared in the manifest. The start helper asserts an
 * intent resolves before launching it. Both secret screens must close themselves as soon as they
 * start. The domain map screen is only resolved, never launched.
 */
package com.lordelio.android.chat.ui.screen;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The debug screens are declared and, started directly, behave as the code makes them. */
@RunWith(RobolectricTestRunner.class)
public class SecretActivityTest {

    /**
     * The stub is started before any launched screen can send a request.
     */
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void debugScreensAreDeclaredAndTheSecretOnesCloseThemselves() throws Exception {
        // Both screens must mark themselves finishing during startup.
        assertTrue(start(".ui.screen.SecretActivity").isFinishing());
        assertTrue(start(".component.setting.DebugOptionsActivity").isFinishing());
        // the domain map screen is declared; opened, it would probe the original outside hosts
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intentFor("com.evmevo.android.lib.network.app.ui.DomainMapperDebugActivity"), 0));
    }

    /**
     * Resolving first makes an undeclared activity fail with its name as the message, not as an
     * error from the launch.
     */
    private static Activity start(String name) throws Exception {
        Intent intent = intentFor(name);
        assertNotNull(name, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return launch(intent);
    }
}

package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.coin.reward.RewardListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.RestServer;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The token lifecycle: a guest token at the first start, its renewal before it expires, a re-login
 * when the server calls the token invalid (ApiTask's handling of that reply status).
 */
@RunWith(RobolectricTestRunner.class)
public class TokenLifecycleTest {
    private ActivityController<? extends Activity> screen;
    private AocSettings session;
    private SessionManager config;

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    /** Each test starts as a fresh install: the core's session lives on across tests in one sandbox. */
    @Before
    public void freshInstall() {
        session = AppCore.getDefaultInstance().getApiClient();
        config = AppCore.getDefaultInstance().getSessionManager();
        session.clearSession();
        TaskServices.reset();
    }

    @After
    public void closeScreenAndResetServer() throws Exception {
        TaskServices.finish();
        // a started screen keeps its bus handlers registered on the process-wide bus
        screen.pause().stop().destroy();
        RestServer.api().tokenTtlSeconds = 21600;
    }

    private ActivityController<? extends Activity> home() throws Exception {
        Intent intent = intentFor("");
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        return screen;
    }

    @Test
    public void firstStartGetsAGuestTokenThatTheServerAccepts() throws Exception {
        assertTrue(config.needsNewToken());
        home();
        assertTrue(TaskServices.runUntil(() -> !config.needsNewToken()));
        assertEquals("guest", session.getUserInfoType());
        assertTrue(session.getTokenExpiryTime() > System.currentTimeMillis() / 1000 + 3600);
        // the first start's country list (cmd 701) waits for the token and is served with it
        assertTrue(TaskServices.runUntil(() -> TaskServices.replied(701, true)));
    }

    @Test
    public void aTokenCloseToExpiryIsRenewedWhenAScreenStarts() throws Exception {
        RestServer.api().tokenTtlSeconds = 3600;
        ActivityController<? extends Activity> home = home();
        assertTrue(TaskServices.runUntil(() -> !config.needsNewToken()));
        TaskServices.finish(); // the start's own requests are done, renewals among them
        String first = session.getAccessToken();
        assertTrue(config.shouldRenewToken());

        RestServer.api().tokenTtlSeconds = 21600;
        home.pause().stop().start().resume();
        assertTrue(TaskServices.runUntil(() -> !config.shouldRenewToken()));
        assertNotEquals(first, session.getAccessToken());
    }

    @Test
    public void anInvalidTokenReplyLogsTheStoredLoginInAgain() throws Exception {
        Activity home = home().get();
        assertTrue(TaskServices.runUntil(() -> !config.needsNewToken()));
        new AuthHelper((BaseActivity) home).register("cat@example.com", "secret3", "Cat", null);
        assertTrue(TaskServices.runUntil(() -> config.getUserIdOrNull() != null));
        String userId = config.getUserIdOrNull();

        // the server no longer knows the token (say it was restarted)
        session.setAccessTokenInfo("email", "forgotten", (int) (System.currentTimeMillis() / 1000 + 21600));
        new GroupApiTaskController(home).fetchScopeStatus("balance");
        assertTrue(TaskServices.runUntil(() -> !"forgotten".equals(session.getAccessToken()) && TaskServices.replied(3005, false)));
        assertEquals(userId, config.getUserIdOrNull());
    }

    @Test
    public void anExpiredTokenIsReplacedByLoggingTheStoredLoginInWhenAScreenStarts() throws Exception {
        ActivityController<? extends Activity> home = home();
        assertTrue(TaskServices.runUntil(() -> !config.needsNewToken()));
        new AuthHelper((BaseActivity) home.get()).register("dan@example.com", "secret4", "Dan", null);
        assertTrue(TaskServices.runUntil(() -> config.getUserIdOrNull() != null));
        String userId = config.getUserIdOrNull();
        String expired = session.getAccessToken();
        session.setAccessTokenInfo(session.getUserInfoType(), expired, (int) (System.currentTimeMillis() / 1000 - 60));
        assertTrue(config.needsNewToken());

        // the user leaves home and opens the rewards list: the next screen's start checks the token
        home.pause().stop();
        Intent rewards = intentFor(".component.coin.reward.RewardListActivity");
        screen = Robolectric.buildActivity(RewardListActivity.class, rewards).setup();
        assertTrue(TaskServices.runUntil(() -> !config.needsNewToken()));
        assertNotEquals(expired, session.getAccessToken());
        assertEquals(userId, config.getUserIdOrNull());
    }
}

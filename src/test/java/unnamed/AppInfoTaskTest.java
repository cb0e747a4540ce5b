/*
 * Launches the home screen against the REST stub and waits until the info reply's default
 * collection id and three feed products are stored. It then checks the throttle: an unforced fetch
 * made within minutes of the first sends nothing, and a forced one does.
 */
package unnamed;

import com.lordelio.android.chat.Services;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.RestServer;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The first visible screen fetches /v1/info and stores what it holds, at most every 3 minutes. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTaskTest {

    @BeforeClass
    public static void startServers() {
        // Points the app's API base URL at the stub server before any test starts the app.
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void appInfoIsFetchedOnStartAndStored() throws Exception {
        launch(intentFor(""));
        AocSettings session = AppCore.getDefaultInstance().getApiClient();
        Services.runUntil(() -> "featured".equals(session.getDefaultCollectionId())
                && AppCore.getDefaultInstance().getRequestManager().getFeedManager().getAllProducts().size() == 3);
        assertEquals("recommended", session.getDefaultUserListId());

        // Within 3 minutes a fetch that is not forced sends no request; a forced one does.
        session.setDefaultUserListId(null);
        // Clearing the user list id makes it a marker: only a new info reply sets it back to
        // "recommended".
        new GroupApiTaskController(RuntimeEnvironment.getApplication()).forceFeedFetch(false);
        Services.runUntil(() -> true);
        // Leaves time for any request the unforced fetch might have sent to come back; the id
        // staying null shows none did.
        settle(500);
        assertNull(session.getDefaultUserListId());
        new GroupApiTaskController(RuntimeEnvironment.getApplication()).forceFeedFetch(true);
        Services.runUntil(() -> "recommended".equals(session.getDefaultUserListId()));
    }
}

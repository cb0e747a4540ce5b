package unnamed;

import android.app.Activity;

import com.lordelio.android.chat.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.RestServer;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's own API tasks, started through its task controller as its screens start them and run
 * by its task services, against the REST stub: the replies are parsed, stored and read back by the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTasksTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void signUpGroupPostVoteCoinsAndLogin() throws Exception {
        Activity home = launch(intentFor(""));
        AocSettings session = AppCore.getDefaultInstance().getApiClient();
        SessionManager config = AppCore.getDefaultInstance().getSessionManager();
        CoreDataController data = AppCore.getDefaultInstance().getRequestManager();
        GroupApiTaskController tasks = new GroupApiTaskController(home);
        assertTrue(TaskServices.runUntil(() -> !config.needsNewToken()));
        String guestToken = session.getAccessToken();

        // sign-up (SignupFragment → AuthHelper.register, cmd 104): Bob, then Ann
        new AuthHelper((BaseActivity) home).register("bob@example.com", "secret2", "Bob", null);
        assertTrue(TaskServices.runUntil(() -> config.getUserIdOrNull() != null));
        assertNotEquals(guestToken, session.getAccessToken());
        String bobId = config.getUserIdOrNull();
        new AuthHelper((BaseActivity) home).register("ann@example.com", "secret1", "Ann", null);
        assertTrue(TaskServices.runUntil(() -> !bobId.equals(config.getUserIdOrNull())));
        String annId = config.getUserIdOrNull();

        // a group (GroupCreateFragment → createGroup, cmd 501), then Ann's groups (MyGroupListLoader, cmd 409)
        tasks.createGroup(annId, "Cats", "All about cats", "funny");
        assertTrue(TaskServices.runUntil(() -> TaskServices.replied(501, true)));
        tasks.fetchSortedPostsByType(annId, "time", "desc", null, "my-groups", "my-groups", 50);
        assertTrue(TaskServices.runUntil(() -> !data.getGroupManager().getGroupListItemsPaged("my-groups", 0).isEmpty()));
        AvailableGroup group = data.getGroupManager().getGroupListItemsPaged("my-groups", 0).get(0).getGroup();
        assertEquals("Cats", group.getTitle());
        String groupId = group.getGroupId();

        // a post in it (PostUploader.submitPost, cmd 208), then the group's posts (TypedPostListLoader, cmd 202)
        new PostUploader(groupId, annId, data, tasks, null).submitPost("Look at my cat", PostCreateTask.TYPE_TEXT, null, false, false, "wall");
        assertTrue(TaskServices.runUntil(() -> TaskServices.replied(208, true)));
        tasks.fetchGroupPosts(groupId, null, "hot", 15, null, null);
        assertTrue(TaskServices.runUntil(() -> !data.getUserPostRecords(groupId, "hot", 0, 30, 0).isEmpty()));
        PostItem2 post = data.getUserPostRecords(groupId, "hot", 0, 30, 0).get(0).getPost();
        assertEquals("Look at my cat", post.getTitle());
        String postId = post.getPostId();
        assertEquals(1, post.getPost().stat.score);

        // Ann turns her own up-vote into a down-vote (PostActionPresenter2, cmd 204); the refreshed list shows it
        new PostActionPresenter2(data, tasks, null, postId, groupId).downvotePost();
        assertTrue(TaskServices.runUntil(() -> TaskServices.replied(204, true)));
        tasks.fetchGroupPostsPreserved(groupId, null, "hot", 15, null, null, false);
        assertTrue(TaskServices.runUntil(() -> data.getPost(postId).getPost().stat.score == -1));

        // Bob logs in (LoginFragment → AuthHelper.login, cmd 101) and gives the post 3 coins (cmd 3003): the
        // stats the votes left get them; then his list refreshes the posts' status (RefreshPostListTask → cmd 205)
        new AuthHelper((BaseActivity) home).login("bob@example.com", "secret2", null);
        assertTrue(TaskServices.runUntil(() -> bobId.equals(config.getUserIdOrNull())));
        new PostActionPresenter2(data, tasks, null, postId, groupId).setRating(annId, 3f);
        assertTrue(TaskServices.runUntil(() -> session.getCurrentBalance() == 7f
                && Float.valueOf(3f).equals(data.getPost(postId).getPostStats().total_coin)));
        tasks.removePosts(new ArrayList<>(Collections.singletonList(postId)), groupId);
        assertTrue(TaskServices.runUntil(() -> TaskServices.replied(205, true)));

        // Ann logs in and her balance (TranFragmentPresenter → fetchScopeStatus, cmd 3005) has the 3 coins
        new AuthHelper((BaseActivity) home).login("ann@example.com", "secret1", null);
        assertTrue(TaskServices.runUntil(() -> annId.equals(config.getUserIdOrNull())));
        tasks.fetchScopeStatus("balance");
        assertTrue(TaskServices.runUntil(() -> session.getCurrentBalance() == 13f));
    }
}

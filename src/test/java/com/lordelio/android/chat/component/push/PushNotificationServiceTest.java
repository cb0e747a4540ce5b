/*
 * Tests how the app handles push intents against a stub REST server; each test signs up accounts
 * and creates server data with raw HTTP calls. The first test broadcasts a push and checks that
 * work for PushNotificationService is enqueued. It then runs that work directly and follows the
 * notification's tap through NotiEntryPointActivity to the profile. The second hands comment and
 * reply pushes straight to the service and checks the opened comment list's scroll position and
 * reply loading. The third checks which pushes start a service. base holds the server URL that api
 * and notifications use.
 */
package com.lordelio.android.chat.component.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.Services;
import com.lordelio.android.chat.ShadowNativeMemoryChunk;
import com.lordelio.android.chat.component.group.comment.CommentListActivity;
import com.lordelio.android.chat.component.user.FollowTest;
import com.lordelio.android.chat.component.user.ProfileViewActivity;
import com.lordelio.android.chat.ui.NotiEntryPointActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AppCore;

import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static com.lordelio.android.chat.component.group.comment.CommentJobsTest.commentIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push shows a notification of the followed event; its tap opens the profile and marks it read, or the post at a new comment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeMemoryChunk.class)
public class PushNotificationServiceTest {
    /**
     * Set once per class by startServers and read by every raw request below.
     */
    private static String base;

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", base = RestServer.start());
    }

    @Test
    public void aPushShowsItsNotificationAndItsTapOpensTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCore.getInstance().getTaskController().registerAccount("ann@example.org", "secret1", "Ann", null);
        Services.runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        // The id and token are kept for calls made outside the app: the id is the follow target,
        // and the token is used for the notification lookup.
        String annId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        String annToken = AppCore.getDefaultInstance().getApiClient().getAccessToken();

        // Bob, on another device: signs up, sets an avatar and follows Ann; the server keeps Ann's notification.
        Map<String, String> signUp = new HashMap<>();
        // The second account registers through a form post that bypasses the app, so it acts as
        // another device.
        signUp.put("auth_id", "bob@example.org");
        signUp.put("auth_secret", "secret2");
        signUp.put("fullname", "Bob");
        JsonObject bob = api(HttpRequest.post(base + "/v1/account/register").form(signUp));
        String bobToken = bob.getAsJsonObject("token").get("access_token").getAsString();
        String bobId = bob.getAsJsonObject("user").get("id").getAsString();
        // The avatar goes up as a multipart part built from the PNG bytes; api asserts that each
        // such reply is OK.
        api(HttpRequest.post(base + "/v1/account/avatar").header("X-REQUEST-TOKEN", bobToken)
                .part("avatar", "bob.png", "image/png", new java.io.ByteArrayInputStream(PNG)));
        api(HttpRequest.post(base + "/v1/user/follow").header("X-REQUEST-TOKEN", bobToken).form("id", annId));
        // The push carries the server's own notification id, the same one later expected to turn
        // read.
        String notifId = notifications(annToken).get("id").getAsString();

        // Built like a platform push delivery: the category is the app's package, and the extras
        // give a type, the notification id, the other account's id and the text.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("t", "56").putExtra("id", notifId).putExtra("u", bobId).putExtra("message", "Bob follows you");
        app.sendBroadcast(push);
        Services.runUntil(() -> true);
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The broadcast must leave a pending job whose service is PushNotificationService.
        assertTrue(jobs.getAllPendingJobs().stream()
                .anyMatch(job -> PushNotificationService.class.getName().equals(job.getService().getClassName())));
        // The system runs the enqueued work in the service.
        Robolectric.buildService(PushNotificationService.class).create().get().onHandleWork(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Services.runUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // The first shown notification carries the push's message as its content text.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Bob follows you", shadowOf(shown).getContentText().toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The tap goes through NotiEntryPointActivity, which has finished by the time launch
        // returns, having started the next screens.
        assertEquals(NotiEntryPointActivity.class.getName(), tap.getComponent().getClassName());
        Activity entry = launch(tap);
        assertTrue(entry.isFinishing());
        Intent next; // the sign-up's own profile intro may come first
        do {
            // Each call pops the next started intent, skipping earlier screens until the profile.
            next = shadowOf(entry).getNextStartedActivity();
        } while (!ProfileViewActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(bobId, next.getStringExtra("user_id"));
        // Polls the server until its first notification reads is_read true.
        Services.runUntil(() -> notifications(annToken).get("is_read").getAsBoolean());
    }

    @Test
    public void aCommentPushOpensThePostAtTheComment() throws Exception {
        // The list is compared with an empty one at the end, so any throwable gathered into it
        // during the test fails the test.
        List<Throwable> uncaught = Services.uncaught();
        Application app = RuntimeEnvironment.getApplication();
        AppCore.getInstance().getTaskController().registerAccount("ann@example.org", "secret1", "Ann", null);
        Services.runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        String annToken = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        // Creates a group and a post in it, with coin 0, over HTTP; their ids are read from
        // data.group.id and data.post.id.
        String group = api(HttpRequest.post(base + "/v1/group").header("X-REQUEST-TOKEN", annToken).form("title", "Cats"))
                .getAsJsonObject("group").get("id").getAsString();
        String post = api(HttpRequest.post(base + "/v1/post").header("X-REQUEST-TOKEN", annToken).form("group_id", group)
                .form("title", "My cat").form("coin", "0")).getAsJsonObject("post").get("id").getAsString();
        // Bob, on another device, comments on Ann's post; the server keeps Ann's notification.
        String bobToken = api(HttpRequest.post(base + "/v1/account/register").form("auth_id", "bob@example.org")
                .form("auth_secret", "secret2").form("fullname", "Bob")).getAsJsonObject("token").get("access_token").getAsString();
        // The comment id is read from data.comment_system.payload.comment.commentId, as it is for
        // every comment below.
        String comment = api(HttpRequest.post(base + "/v1/comment-sys/comment").header("X-REQUEST-TOKEN", bobToken)
                .form("post_id", post).form("text", "Nice cat")).getAsJsonObject("comment_system").getAsJsonObject("payload")
                .getAsJsonObject("comment").get("commentId").getAsString();
        String thanks = api(HttpRequest.post(base + "/v1/comment-sys/comment").header("X-REQUEST-TOKEN", annToken).form("post_id", post)
                .form("text", "Thanks Bob")).getAsJsonObject("comment_system").getAsJsonObject("payload").getAsJsonObject("comment").get("commentId").getAsString();
        // Liking the first account's own comment through the comment token puts it ahead of the
        // other comment; code() sends the request and its result is ignored.
        HttpRequest.get(base + "/v1/like.json?commentId=" + thanks + "&value=1&auth=" + AppCore.getDefaultInstance().getApiClient().getCommentToken()).code();

        // This push names the post and the comment and is passed to onHandleWork directly, with no
        // broadcast.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).putExtra("t", "3")
                .putExtra("id", notifications(annToken).get("id").getAsString()).putExtra("p", post).putExtra("c", comment)
                .putExtra("message", "Bob commented on your post");
        Robolectric.buildService(PushNotificationService.class).create().get().onHandleWork(push);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Services.runUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Activity entry = launch(shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent());
        Intent next;
        do {
            next = shadowOf(entry).getNextStartedActivity();
        } while (!CommentListActivity.class.getName().equals(next.getComponent().getClassName()));
        // The pushed comment's id reaches the comment list as highlight_id.
        assertEquals(comment, next.getStringExtra("highlight_id"));
        // setup takes the activity through create, start and resume.
        ActivityController<CommentListActivity> screen = Robolectric.buildActivity(CommentListActivity.class, next).setup();
        // Ann's own comment, liked, comes first; the list is scrolled to the pushed one, the second
        Services.runUntil(() -> shownRow(screen.get(), "Nice cat") != null); // the pushed comment's row shows whole, the post scrolled away
        screen.pause().stop(); // Ann leaves the post: its related posts' list loads in the background
        Services.runQueuedTasks();

        // Bob answers his comment four times; a push for the third, past the two replies a comment carries, opens the post at it
        String[] replies = new String[4];
        // Four replies, each with the first comment as parent.
        for (int i = 0; i < replies.length; i++) {
            replies[i] = api(HttpRequest.post(base + "/v1/comment-sys/comment").header("X-REQUEST-TOKEN", bobToken).form("post_id", post)
                    .form("parent", comment).form("text", "Reply " + i)).getAsJsonObject("comment_system").getAsJsonObject("payload")
                    .getAsJsonObject("comment").get("commentId").getAsString();
        }
        // The copy keeps the first push's notification id and post, and swaps in the type, the
        // third reply's id and the text.
        Robolectric.buildService(PushNotificationService.class).create().get().onHandleWork(new Intent(push).putExtra("t", "34")
                .putExtra("c", replies[2]).putExtra("message", "Bob replied"));
        // The first notification is still shown, so both the wait and the lookup pick the one with
        // this text.
        Services.runUntil(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> "Bob replied".equals(shadowOf(n).getContentText().toString())));
        entry = launch(shadowOf(shadowOf(manager).getAllNotifications().stream().filter(n -> "Bob replied".equals(shadowOf(n).getContentText().toString()))
                .findFirst().get().contentIntent).getSavedIntent());
        do {
            next = shadowOf(entry).getNextStartedActivity();
        } while (!CommentListActivity.class.getName().equals(next.getComponent().getClassName()));
        ActivityController<CommentListActivity> replied = Robolectric.buildActivity(CommentListActivity.class, next).setup();
        Services.runUntil(() -> shownRow(replied.get(), "Reply 2") != null);
        // its "View more replies" brings the last one, each reply listed once
        View more = shownRow(replied.get(), "Reply 2").findViewById(R.id.loadMoreContainer);
        // The third reply's row must show a visible, laid-out "View more replies" control.
        assertTrue(more.isShown() && more.getHeight() > 0);
        FollowTest.tap(more);
        Services.runUntil(() -> commentIds(replied.get()).contains(replies[3]));
        // Skipping the first entry, the next five must be the comment and then replies 0 to 3 in
        // order, so no reply is listed twice.
        assertEquals(Arrays.asList(comment, replies[0], replies[1], replies[2], replies[3]), commentIds(replied.get()).subList(1, 6));
        replied.pause().stop();
        Services.runQueuedTasks();
        assertEquals(Collections.emptyList(), uncaught);
    }

    @Test
    public void chatPushesAndPushesWithoutTypeAreNotHandled() throws Exception {
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        // Neither a push with a ct extra nor one with no t extra at all starts a service.
        service.onHandleWork(new Intent().putExtra("t", "56").putExtra("ct", "1").putExtra("id", "n1"));
        service.onHandleWork(new Intent().putExtra("id", "n2").putExtra("message", "no type"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // A push with a type and a user id does start one.
        service.onHandleWork(new Intent().putExtra("t", "56").putExtra("id", "n4").putExtra("u", "u1"));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** The list's row that shows the words, whole in the list scrolled past the post; else null. */
    private static View shownRow(Activity a, String words) {
        // Returns on the first row that shows the words: that row, but only if the list has
        // scrolled past its first item and the row lies wholly inside the list; otherwise null. A
        // matching row whose top is -5, for example, gives null.
        ListView list = (ListView) a.findViewById(R.id.list_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (visibleTexts(row).contains(words)) {
                return list.getFirstVisiblePosition() > 0 && row.getTop() >= 0 && row.getBottom() <= list.getHeight() ? row : null;
            }
        }
        return null;
    }

    private static JsonObject notifications(String token) {
        // Takes the first entry of the notifications array.
        return api(HttpRequest.get(base + "/v1/account/notifications").header("X-REQUEST-TOKEN", token))
                .getAsJsonArray("notifications").get(0).getAsJsonObject();
    }

    private static JsonObject api(HttpRequest request) {
        JsonObject reply = new JsonParser().parse(request.body()).getAsJsonObject();
        // Fails, with the whole reply as its message, unless meta.status_code is OK; otherwise the
        // data object is returned.
        assertEquals(reply.toString(), "OK", reply.getAsJsonObject("meta").get("status_code").getAsString());
        return reply.getAsJsonObject("data");
    }

    /** A 1x1 PNG. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
}

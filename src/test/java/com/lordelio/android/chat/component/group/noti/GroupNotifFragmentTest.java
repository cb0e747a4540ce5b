/*
 * Runs the notifications list against its own stub server, with the other users' actions made as
 * direct HTTP calls to it. The app's user registers through AuthHelper; two other accounts follow
 * her and one of them comments on her post. The home screen, opened on the notifications list,
 * must show both follow rows and open a profile or a post from a row's text or avatar. A second
 * round, with a reply, a mention and an upvote, is then checked on a newly launched home screen.
 * Each tap's result is read with getNextStartedActivity, which consumes the intent it returns.
 */
package com.lordelio.android.chat.component.group.noti;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordelio.android.chat.Services;
import com.lordelio.android.chat.ShadowNativeMemoryChunk;
import com.lordelio.android.chat.base.BaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AuthHelper;
import com.lordelio.android.chat.component.user.FollowTest;
import com.lordelio.android.chat.component.user.ProfileViewActivity;
import unnamed.R;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The Activities tab's notifications list shows a signed-in user the notifications the server keeps for her; a follow row opens the follower's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeMemoryChunk.class)
public class GroupNotifFragmentTest {
    /**
     * Set once before the tests run; the helpers build every request URL from it.
     */
    private static String base;

    @BeforeClass
    public static void startServers() {
        // Keeps the server's URL for the helpers and also sets it as the api.base.url system
        // property.
        System.setProperty("api.base.url", base = RestServer.start());
    }

    @Test
    public void aSignedInUserSeesHerNotifications() throws Exception {
        Activity first = launch(intentFor(""));
        new AuthHelper((BaseActivity) first).register("ann@example.org", "secret1", "Ann", null);
        // Polls until the settings store reports the user signed in, and only then reads her id.
        Services.runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        String annId = AppController.getInstance().getSettingsStore().getUserIdOrNull();

        // Carl, then Bob, on other devices, sign up and follow Ann
        JsonObject carl = follow("Carl", annId);
        // The order counts: the second follower's row is the one that the taps below find first.
        JsonObject bob = follow("Bob", annId);
        // and Bob comments on Ann's post
        String annToken = unnamed.AppCore.getDefaultInstance().getApiClient().getAccessToken();
        // api returns each response's data object, and the form is URL-encoded, so My+cat gives
        // the title My cat.
        String group = api("group", annToken, "title=Cats").getAsJsonObject("group").get("id").getAsString();
        String post = api("post", annToken, "group_id=" + group + "&title=My+cat&coin=0").getAsJsonObject("post").get("id").getAsString();
        // The comment is made with the second follower's token, taken from his registration
        // response.
        String comment = api("comment-sys/comment", bob.getAsJsonObject("token").get("access_token").getAsString(), "post_id=" + post + "&text=Nice")
                .getAsJsonObject("comment_system").getAsJsonObject("payload").getAsJsonObject("comment").get("commentId").getAsString();

        Activity home = launch(intentFor(".component.home.HomeActivity").putExtra("tab", "chat")
                .putExtra("activities_tab", "notifications"));
        Services.runUntil(() -> visibleTexts(home.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("follows you")));
        List<String> texts = visibleTexts(home.getWindow().getDecorView());
        // Also checks that no log-in prompt text shows; the assertion messages print all visible
        // texts.
        assertFalse(texts.toString(), texts.contains("Log in"));
        // the list shows both rows at once
        assertEquals(texts.toString(), 2, texts.stream().filter(t -> t.contains("follows you")).count());

        // a finger on the follow row's words opens the follower's profile
        FollowTest.tap(find(home.getWindow().getDecorView(), "follows you"));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileViewActivity.class.getName(), opened.getComponent().getClassName());
        // find returns the first match in view order, so the first follow row must be the later
        // follower's.
        assertEquals(bob.getAsJsonObject("user").get("id").getAsString(), opened.getStringExtra("user_id"));

        // and on the comment row's, the post at that comment
        settle(1000); // past the navigator's guard against a second screen at once
        FollowTest.tap(find(home.getWindow().getDecorView(), "commented on your post"));
        opened = shadowOf(home).getNextStartedActivity();
        // The comment row opens the post, with the comment's id as highlight_id.
        assertEquals(post, opened.getStringExtra("post_id"));
        assertEquals(comment, opened.getStringExtra("highlight_id"));

        // a finger on a row's avatar opens that user's profile
        View row = find(home.getWindow().getDecorView(), "follows you");
        // Climbs from the matched text to the row's root view, whose avatar is tapped below.
        while (row.getId() != R.id.rootView) {
            row = (View) row.getParent();
        }
        settle(1000);
        FollowTest.tap(row.findViewById(R.id.thumbnail));
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileViewActivity.class.getName(), opened.getComponent().getClassName());
        // The avatar opens the profile by username, not by user_id as the follow row's text does.
        assertEquals(bob.getAsJsonObject("user").get("username").getAsString(), opened.getStringExtra("username"));

        // Ann answers Bob; Carl replies to her comment, Bob names her in another and upvotes hers
        String ann = new JsonParser().parse(HttpRequest.get(base + "/v1/profiles?ids=" + annId).header("X-REQUEST-TOKEN", annToken).body()).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("users").get(0).getAsJsonObject().get("username").getAsString();
        // Her comment is both the parent of the reply and the target of the upvote.
        String hers = commentId(api("comment-sys/comment", annToken, "post_id=" + post + "&text=Thanks"));
        String reply = commentId(api("comment-sys/comment", carl.getAsJsonObject("token").get("access_token").getAsString(),
                "post_id=" + post + "&parent=" + hers + "&text=Agreed"));
        // The mention uses her username, read from the profiles endpoint just above.
        api("comment-sys/comment", bob.getAsJsonObject("token").get("access_token").getAsString(), "post_id=" + post + "&text=Ask+@" + ann);
        // The like goes to a separate endpoint and is authorised by the comment_auth value from
        // the registration's extra object; code() sends the request and drops its body.
        HttpRequest.get(base + "/v1/like.json?commentId=" + hers + "&value=1&auth=" + bob.getAsJsonObject("extra").get("comment_auth").getAsString()).code();
        Activity again = launch(intentFor(".component.home.HomeActivity").putExtra("tab", "chat").putExtra("activities_tab", "notifications"));
        Services.runUntil(() -> visibleTexts(again.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "carl replied to your comment.", "bob mentioned you in a comment.", "bob upvoted your comment.")));
        // a finger on the reply's row opens the post at the reply
        settle(1000);
        FollowTest.tap(find(again.getWindow().getDecorView(), "replied to your comment"));
        opened = shadowOf(again).getNextStartedActivity();
        assertEquals(post, opened.getStringExtra("post_id"));
        // The highlight is the reply's own id, not its parent's.
        assertEquals(reply, opened.getStringExtra("highlight_id"));
    }

    private static String commentId(JsonObject created) {
        return created.getAsJsonObject("comment_system").getAsJsonObject("payload").getAsJsonObject("comment").get("commentId").getAsString();
    }

    private static JsonObject follow(String name, String userId) {
        // Registers by email with a fixed password and returns the whole data object; the test
        // later reads its token, user and extra parts.
        JsonObject user = new JsonParser().parse(HttpRequest.post(base + "/v1/account/register")
                .form("auth_id", name + "@example.org").form("auth_secret", "secret2").form("fullname", name).body())
                .getAsJsonObject().getAsJsonObject("data");
        // code() makes the follow request run, and its response is not checked.
        HttpRequest.post(base + "/v1/user/follow").header("X-REQUEST-TOKEN",
                user.getAsJsonObject("token").get("access_token").getAsString()).form("id", userId).code();
        return user;
    }

    private static JsonObject api(String path, String token, String form) {
        // Sends the form as the raw request body, so the caller must URL-encode it; returns the
        // response's data object.
        return new JsonParser().parse(HttpRequest.post(base + "/v1/" + path).header("X-REQUEST-TOKEN", token).send(form).body())
                .getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Searches depth-first in child order and returns the first TextView, Buttons included, whose
     * text contains the given part; returns null if none matches.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

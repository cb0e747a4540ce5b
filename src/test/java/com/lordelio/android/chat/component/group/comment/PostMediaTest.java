/*
 * Checks how a post's screen shows its media, with the author's uploads sent straight to the stub
 * server as multipart requests. The photo case uploads a 400 by 200 PNG and uses it as a post's
 * cover. It opens the post through its link and checks the image's 2:1 shape and the one-page
 * overlay pager that a tap opens. It then opens the map screen through the nav helper and reads
 * its label. The video case opens the post's screen directly and checks that a tap plays the clip
 * from the server's media URL.
 */
package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonParser;
import com.evmevo.android.lib.widget.uiv.UniversalImageView;
import com.lordelio.android.chat.R;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.overlay.MultiImageOverlayActivity;
import com.lordelio.android.chat.component.map.MapActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.EventBus2;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post's images, its video and its place. */
@RunWith(RobolectricTestRunner.class)
public class PostMediaTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void aPostsPhotoShowsInThePagerAndItsPlaceOnTheMap() throws Exception {
        // The cast is needed because the map step later uses its nav helper.
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        // Only the call's effect matters here, since the post id it returns is not kept; the next
        // line reads the token the app's API client holds afterwards.
        CommentJobsTest.postWithComments(home);
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        // the author's photo, 400 by 200, uploaded as the composer uploads it
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank RGB image; only its 2:1 size matters for the check below.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        // The response's data.photos array holds the stored photo, and its first id becomes the
        // post's cover below.
        String photo = new JsonParser().parse(HttpRequest.post(RestServer.baseUrl() + "/v1/post/photo").header("X-Request-Token", token)
                .part("photo", "robin.png", "image/png", new ByteArrayInputStream(png.toByteArray())).body())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("photos").get(0).getAsJsonObject().get("id").getAsString();
        String group = CommentJobsTest.call("POST", "/v1/group", token, "title=Birds").getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
        String post = CommentJobsTest.call("POST", "/v1/post", token, "group_id=" + group + "&title=Robin&coin=0&cover_photo_id=" + photo)
                .getAsJsonObject("data").getAsJsonObject("post").get("id").getAsString();

        // the signed-in user opens the post's link and taps its photo
        PostJobsTest.signInWithFacebook(home);
        // Opening the link makes the home screen start the post screen, whose intent is read back
        // from home.
        launch(intentFor("cookie://post?id=" + post));
        Activity shown = launch(PostJobsTest.started(home, CommentListActivity.class));
        runUntil(() -> shown.findViewById(R.id.universalImage) != null);
        View image = shown.findViewById(R.id.universalImage);
        // A view has no real height until it has been measured, so the test waits for layout.
        runUntil(() -> image.getHeight() > 1);
        // Integer division: a view 720 wide must be 360 high.
        assertEquals(image.getWidth() / 2, image.getHeight()); // the photo shows at its own shape
        image.performClick();
        EventBus2.unregister(shown); // the screen left open hears no later case's posts
        Activity pager = launch(PostJobsTest.started(shown, MultiImageOverlayActivity.class));
        // The pager is the first child of the content view and has one page for the post's one
        // photo.
        assertEquals(1, ((ViewPager) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getCount());

        // The label lists the second argument first, each to five decimals, so 103.85 and 1.29
        // show as 1.29000, 103.85000.
        home.getNavHelper().openMap("103.85", "1.29");
        Activity map = launch(PostJobsTest.started(home, MapActivity.class));
        // Gives the map screen time to show its label.
        settle(300);
        assertTrue(visibleTexts(map.getWindow().getDecorView()).contains("1.29000, 103.85000 (zoom 14)"));
    }

    @Test
    public void aVideoPostPlaysItsClipInThePostScreensPlayer() throws Exception {
        CommentJobsTest.postWithComments((BaseActivity) launch(intentFor("")));
        String token = AppCore.getDefaultInstance().getApiClient().getAccessToken();
        // the author's clip, uploaded as the composer uploads a video
        String video = new JsonParser().parse(HttpRequest.post(RestServer.baseUrl() + "/v1/post/video").header("X-Request-Token", token)
                .part("video", "robin.mp4", "video/mp4", new ByteArrayInputStream(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'})).body())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("videos").get(0).getAsJsonObject().get("id").getAsString();
        String group = CommentJobsTest.call("POST", "/v1/group", token, "title=Birds").getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
        // cover_video_id ties the uploaded clip to the post, as cover_photo_id does in the photo
        // case.
        String post = CommentJobsTest.call("POST", "/v1/post", token, "group_id=" + group + "&title=Robin&coin=0&cover_video_id=" + video)
                .getAsJsonObject("data").getAsJsonObject("post").get("id").getAsString();

        CommentListActivity a = PostJobsTest.postScreen(post);
        runUntil(() -> a.findViewById(R.id.universalImage) != null);
        UniversalImageView player = (UniversalImageView) a.findViewById(R.id.universalImage);
        runUntil(() -> player.getHeight() == player.getWidth()); // the player has the clip's height, as its cover (480 square) gives it
        player.performClick(); // the user taps the clip
        // The tap must start playback at once, with no wait.
        assertTrue(player.isPlaying());
        // The player keeps the clip's address as a tag on its video view, and it must be the
        // server's media path plus the uploaded video's id.
        assertEquals(RestServer.baseUrl() + "/media/" + video,
                UniversalImageView.getViewHolder(player).videoView.getTag(com.evmevo.android.lib.widget.uiv.R.id.universal_image_view_mp4_uri));
    }
}

package com.lordelio.android.chat.component.user;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.kevinsawicki.http.HttpRequest;
import com.karumi.dexter.DexterActivity;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.Services;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.ui.dialog.UserReportConfirmDialogFragment;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.AuthHelper;
import unnamed.HomePagerAdapter;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile shows the user (name, and the About page's values) with a follow button and the username as its title, and its Report names and reports the user by username; one's own, opened from the Me tab's header, shows its edit entry, which opens the editor; its avatar, changed from the gallery, is stored. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {
    private static String other;

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("api.base.url", RestServer.start());
        other = StubCalls.otherUser("Sam");
    }

    private static boolean shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown() && view.getHeight() > 0;
    }

    @Test
    public void anotherUsersProfileAndOnesOwn() throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        new AuthHelper(home).register("tess@example.com", "pw14", "Tess", null);
        runUntil(() -> AppCore.getDefaultInstance().getSessionManager().hasUser());
        Activity theirs = launch(shadowOf(launch(intentFor("cookie://profile?id=" + other))).getNextStartedActivity());
        runUntil(() -> visibleTexts(theirs.getWindow().getDecorView()).containsAll(Arrays.asList("sam", "Sam")) && shown(theirs, R.id.follow_user_button));
        // the toolbar's title is the user's username, not the id
        runUntil(() -> String.valueOf(((BaseActivity) theirs).getSupportActionBar().getTitle()).startsWith("sam"));
        assertTrue(!shown(theirs, R.id.edit_profile_button));
        View nameRow = theirs.findViewById(2131820647); // the About page's rows stand one under another
        assertEquals(((View) nameRow.getParent()).getWidth(), nameRow.getWidth());
        // its Report names the user by username, and the server stores the report under it
        shadowOf(theirs).clickMenuItem(R.id.menu_report);
        shadowOf(Looper.getMainLooper()).idle();
        UserReportConfirmDialogFragment report = (UserReportConfirmDialogFragment) ((FragmentActivity) theirs).getSupportFragmentManager().findFragmentByTag("report-user");
        assertEquals("Are you sure you want to report \"sam\"", report.getTitle());
        ((AlertDialog) report.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> RestServer.api().reports.stream().anyMatch(r -> other.equals(r.get("id")) && "sam".equals(r.get("username"))));

        // a photo the user added from another client shows on its own profile, in the photos' grid
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "png", photo);
        HttpRequest.post(RestServer.baseUrl() + "/v1/user/photo").header("X-Request-Token",
                AppCore.getDefaultInstance().getApiClient().getAccessToken()).part("photo", "photo.png", "image/png", photo).code();

        // one's own opens from the Me tab's header (its presenter handed to it on attach); the navigator opens no
        // profile screen within 500 ms of the last one it opened (the one above, or the intro that a new user's
        // screen start opens), however long the one above took to show
        ((BottomBar) home.findViewById(R.id.bottomBar)).getTabAtPosition(HomePagerAdapter.getMeTabIndex()).performClick();
        runUntil(() -> home.findViewById(R.id.me_menu_head_lines).getVisibility() == View.VISIBLE
                && Services.sinceLastCall("user-profile") > 500);
        home.findViewById(R.id.user_info_area).performClick();
        Activity mine = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        runUntil(() -> visibleTexts(mine.getWindow().getDecorView()).contains("tess") && shown(mine, R.id.edit_profile_button)
                && mine.findViewById(R.id.view_photo_container).findViewById(R.id.image) instanceof SimpleDraweeView);
        FollowTest.tapWithin(mine, R.id.edit_profile_button);
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.lordelio.android.chat.component.user.ProfileEditActivity", editor.getComponent().getClassName());
        String me = AppCore.getDefaultInstance().getSessionManager().getUserIdOrNull();
        // the editor is handed the account id in the form it reads
        assertEquals(StubCalls.call("profiles?ids=" + me, null, true).getAsJsonArray("users").get(0).getAsJsonObject()
                .get("account_id").getAsLong(), editor.getLongExtra("account_id", 0));

        // the avatar's sheet, Choose photo, the gallery's picture: it is the account's avatar on the server
        mine.findViewById(2131821618).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView sheet = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.performItemClick(sheet.getChildAt(1), 1, 1); // Choose photo, after the permission check's screen
        Robolectric.buildActivity(DexterActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals("gallery", gallery.intent.getStringExtra("source"));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(mine).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("tmp_path", picture.getPath()));
        runUntil(() -> !StubCalls.call("profiles?ids=" + me, null, true).getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonObject("avatar").toString().contains("default-avatar"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

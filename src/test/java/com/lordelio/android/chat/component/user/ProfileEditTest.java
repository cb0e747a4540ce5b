package com.lordelio.android.chat.component.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonObject;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.Services;
import com.lordelio.android.chat.StartApp;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.setting.SettingsTest;
import com.karumi.dexter.DexterActivity;
import com.lordelio.android.chat.ui.dialog.DatePickerFragment;
import com.roughike.bottombar.BottomBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.server.RestServer;
import unnamed.AppCore;
import unnamed.AuthHelper;
import unnamed.HomePagerAdapter;
import unnamed.ProfileInfoBinder;
import unnamed.TaskServices;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.controllerOf;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing one's own profile (from its Edit, opened by the Me tab's header): the name (under its label), signature, birthday, gender, animals, body type and drink chosen in their editors are shown in their rows, saved on the server and shown on the profile (each of its About rows with its height), with a photo added from the gallery; a profile without a birthday is not saved. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    /** The screens of a test stop when it ends: the app's bus outlives them, and later tests' events would reach them. */
    @After
    public void leaveScreens() {
        StartApp.Host.leaveScreens();
    }

    /** Taps the row, and answers its editor with the result, as the editor's screen does. */
    private static void edit(Activity screen, int row, Intent result) {
        screen.findViewById(row).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, result);
    }

    /** Taps the row, which opens its selector, where the choice at the position is tapped and back returns it. */
    private static void choose(Activity screen, int row, int position) throws Exception {
        screen.findViewById(row).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        Activity selector = launch(opened.intent);
        ListView choices = selector.findViewById(R.id.listView);
        runUntil(() -> choices.getChildCount() > position);
        choices.performItemClick(choices.getChildAt(position), position, position);
        selector.onBackPressed();
        shadowOf(screen).receiveResult(opened.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    private static JsonObject profileOnServer(String id) throws Exception {
        return StubCalls.call("profiles?ids=" + id, null, true).getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void theNameAndSignatureAreSavedAndShownBack() throws Exception {
        BaseActivity home = (BaseActivity) launch(intentFor(""));
        new AuthHelper(home).register("hal@example.com", "pw6", "Hal", null);
        runUntil(() -> "hal".equals(AppCore.getDefaultInstance().getSessionManager().getUsernameOrNull())); // the other test's Ivy may still be signed in (AppCore is static)
        String me = AppCore.getDefaultInstance().getSessionManager().getUserIdOrNull();
        // the Me tab's header opens one's profile, and its Edit the editor
        ((BottomBar) home.findViewById(R.id.bottomBar)).getTabAtPosition(HomePagerAdapter.getMeTabIndex()).performClick();
        runUntil(() -> home.findViewById(R.id.me_menu_head_lines).getVisibility() == View.VISIBLE && Services.sinceLastCall("user-profile") > 500);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { // the welcome screen
        }
        home.findViewById(R.id.user_info_area).performClick();
        Activity mine = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        runUntil(() -> mine.findViewById(R.id.edit_profile_button).isShown() && Services.sinceLastCall("user-profile") > 500);
        mine.findViewById(R.id.edit_profile_button).performClick();
        Activity screen = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        runUntil(() -> visibleTexts(screen.getWindow().getDecorView()).contains("hal")); // the stored profile shows
        TaskServices.finish(); // and its fetch is answered: the reply rewrites the stored profile that the editor edits

        assertEquals("Name", ((TextView) screen.findViewById(2131820647).findViewById(R.id.aciLabel)).getText().toString());
        // the form scrolls: its rows and its Save have their height
        assertTrue(screen.findViewById(2131820647).getHeight() > 0 && screen.findViewById(R.id.profileInfoEditButton).getHeight() > 0);
        edit(screen, 2131820647, new Intent().putExtra("data", "Hal Jordan"));
        // the signature's own editor: what is typed stays while the app is in the background, and back returns it
        screen.findViewById(2131820663).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        Activity editor = launch(opened.intent);
        ((EditText) editor.findViewById(R.id.editField)).setText("Test pilot");
        controllerOf(editor).pause().stop().restart().resume();
        editor.onBackPressed();
        shadowOf(screen).receiveResult(opened.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        List<String> texts = visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Hal Jordan") && texts.contains("Test pilot") && !texts.contains("Send chat request")
                && texts.contains("Add photo")); // the photos' grid offers to add one

        // no birthday yet: the save is refused on the screen
        screen.findViewById(R.id.profileInfoEditButton).performClick();
        assertEquals(screen.getString(R.string.profile_error_message_prefix_invalid_gender_empty), ShadowToast.getTextOfLatestToast());

        screen.findViewById(2131820642).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ((DatePickerFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("date picker")).getDialog();
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        choose(screen, 2131820648, 0); // gender: the first choice
        choose(screen, 2131820638, 1); // animals: Cats, shown in its own row
        assertEquals("Cats", ((TextView) screen.findViewById(2131820638).findViewById(R.id.aciText)).getText().toString());
        choose(screen, 2131820639, 2); // body type: one choice, Average
        assertEquals("Average", ((TextView) screen.findViewById(2131820639).findViewById(R.id.aciText)).getText().toString());
        choose(screen, 2131820643, 1); // drink: the second choice

        // Add photo, Choose from photos (after the permission check's screen), the gallery's picture
        screen.findViewById(R.id.view_skeleton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView sheet = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.performItemClick(sheet.getChildAt(sheet.getCount() - 1), sheet.getCount() - 1, 0);
        Robolectric.buildActivity(DexterActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("tmp_path", picture.getPath()));
        ProfilePhotosFragment photos = ((ProfileActivity) screen).mPhotoFragment;
        runUntil(photos::allPhotosUploaded); // the picture, added to the grid, is uploaded

        screen.findViewById(R.id.profileInfoEditButton).performClick();
        runUntil(() -> {
            JsonObject saved = profileOnServer(me);
            return "Test pilot".equals(saved.get("bio").getAsString()) && "Hal Jordan".equals(saved.get("fullname").getAsString())
                    && "1990-05-17".equals(saved.get("date_of_birth").getAsString()) && saved.get("gender").getAsInt() == 1
                    && saved.getAsJsonArray("content_photos").size() == 1;
        });
        JsonObject attributes = profileOnServer(me).getAsJsonObject("profile_attributes");
        assertEquals("Cats", attributes.getAsJsonArray("animals").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Average", attributes.getAsJsonObject("body_type").get("name").getAsString());

        // Random avatar, in the photos' sheet: the avatar set from another client is replaced on the server
        File set = new File(RuntimeEnvironment.getApplication().getCacheDir(), "set.png");
        ImageIO.write(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "png", set);
        HttpRequest.post(RestServer.baseUrl() + "/v1/account/avatar").header("X-Request-Token",
                AppCore.getDefaultInstance().getApiClient().getAccessToken()).part("type", "file").part("avatar", ".png", set).code();
        assertFalse(profileOnServer(me).getAsJsonObject("avatar").toString().contains("default-avatar"));
        screen.findViewById(R.id.view_skeleton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView avatarSheet = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int random = avatarSheet.getCount() - 2; // the row above Choose from photos
        assertEquals("Random avatar", ((TextView) avatarSheet.getChildAt(random)).getText().toString());
        avatarSheet.performItemClick(avatarSheet.getChildAt(random), random, 0);
        runUntil(() -> profileOnServer(me).getAsJsonObject("avatar").toString().contains("default-avatar"));

        // the profile, opened again from the Me tab, shows the chosen words
        runUntil(() -> Services.sinceLastCall("user-profile") > 500);
        home.findViewById(R.id.user_info_area).performClick();
        Activity again = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        runUntil(() -> visibleTexts(again.getWindow().getDecorView()).containsAll(Arrays.asList("Hal Jordan", "Cats", "Average")));
        for (int row : ProfileInfoBinder.getLabelIdMap().keySet()) { // each About row that shows has its value's height, Animals too
            View shown = again.findViewById(row);
            assertTrue(shown.getVisibility() == View.GONE || shown.findViewById(R.id.aciText).getHeight() > 0);
        }
    }

    @Test
    public void saveNamesTheEmptiedName() throws Exception {
        Activity home = launch(intentFor(""));
        new AuthHelper((BaseActivity) home).register("ivy@example.com", "pw6", "Ivy", null);
        runUntil(() -> "ivy".equals(AppCore.getDefaultInstance().getSessionManager().getUsernameOrNull()));
        Activity settings = SettingsTest.fromMeTab(home);
        // its start opens the new user's intro, and the navigator takes no second profile screen within 500 ms
        runUntil(() -> String.valueOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).contains("ProfileIntroActivity"));
        runUntil(() -> Services.sinceLastCall("user-profile") > 500);
        settings.findViewById(25).performClick(); // Edit profile
        Activity screen = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        runUntil(() -> visibleTexts(screen.getWindow().getDecorView()).contains("ivy"));
        TaskServices.finish();
        edit(screen, 2131820647, new Intent().putExtra("data", "")); // the name emptied
        screen.findViewById(R.id.profileInfoEditButton).performClick();
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
    }
}

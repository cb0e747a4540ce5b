/*
 * Robolectric test of the first-run profile form: after LoginTest.signedUpHere, openedAtNextStart
 * yields ProfileIntroActivity, and the test drives it as a user would. It changes the avatar
 * through the photo sheet, Dexter's permission screen and a gallery result that the test supplies.
 * It is refused a save without a birthday, then picks a birthday in the date picker and Female,
 * and confirms. The server's copy is read over HTTP by profileOnServer and the local copy by
 * stored, both keyed by the user id from the settings store.
 */
package com.lordelio.android.chat.component.auth;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.user.ProfileIntroActivity;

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
import javax.imageio.ImageIO;

import com.github.kevinsawicki.http.HttpRequest;
import com.karumi.dexter.DexterActivity;
import com.lordelio.android.group.core.model.UserDao;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.ProfileModel;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.controllerOf;
import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static com.lordelio.android.chat.component.auth.LoginTest.openedAtNextStart;
import static com.lordelio.android.chat.component.auth.LoginTest.signedUpHere;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After sign-up, the next screen's start opens the first-run profile intro with the new user's form and its avatar, whose tap offers the photo choices; once confirmed, its save reaches the server and the answer is stored. */
@RunWith(RobolectricTestRunner.class)
public class ProfileIntroTest {

    @BeforeClass
    public static void startServers() {
        // The stub server's URL is set before any test, as in the other auth tests.
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void theIntroOpensAfterSignUpAndAsksForTheBirthdayBeforeSaving() throws Exception {
        signedUpHere();
        // Settling lets the sign-up's follow-up work finish before the next start is checked for
        // the screen it opens.
        settle(500);
        Activity intro = openedAtNextStart();
        assertEquals(ProfileIntroActivity.class, intro.getClass());
        // the form shows once the profile is fetched and loaded off the main thread
        runUntil(() -> visibleTexts(intro.getWindow().getDecorView()).containsAll(Arrays.asList("ann", "Female")));

        // the avatar's tap area is on screen, and opens the photo choices
        View avatar = intro.findViewById(2131821574);
        // A zero height or a rect off screen would mean the tap area is laid out but cannot be
        // reached.
        assertTrue(avatar.getHeight() > 0 && avatar.getGlobalVisibleRect(new Rect()));
        avatar.performClick();
        settle(200);
        Dialog choices = ShadowDialog.getLatestDialog();
        // The latest dialog is the one the avatar tap just opened; both choices must be on its
        // window.
        assertTrue(visibleTexts(choices.getWindow().getDecorView()).containsAll(Arrays.asList("Choose photo", "Take photo")));
        // Choose photo, after the permission check's screen; the picker's picture becomes the account's avatar on the server
        String me = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        // The sheet is the first child of the dialog's content view, so its rows can be clicked by
        // position.
        ListView sheet = (ListView) ((ViewGroup) choices.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Position 1 is the sheet's second row; the storage permission is granted first so the
        // check that follows finds it granted.
        sheet.performItemClick(sheet.getChildAt(1), 1, 1);
        // The permission check runs as its own activity, which must be created and started for the
        // flow to go on to the gallery.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle(200);
        // The gallery request started for a result from the intro; its intent is needed to send
        // the answer back to that request.
        ShadowActivity.IntentForResult gallery = shadowOf(intro).getNextStartedActivityForResult();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // A real 300 by 300 PNG in the cache dir, so the path handed back in tmp_path points at a
        // readable image.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        controllerOf(intro).pause().stop(); // behind the picker, and back with its answer
        // The answer arrives while the intro is stopped, as it would after the picker closes.
        shadowOf(intro).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("tmp_path", picture.getPath()));
        controllerOf(intro).restart().resume();
        // The server's profile names default-avatar until the upload lands, so its absence shows
        // the new picture was saved.
        runUntil(() -> !profileOnServer(me).contains("default-avatar"));

        intro.findViewById(R.id.button_done).performClick();
        // Done without a birthday only shows this toast; the confirm dialog and the save come
        // later.
        assertEquals("Enter your birthday", ShadowToast.getTextOfLatestToast());

        intro.findViewById(R.id.dob).performClick(); // the birthday row opens the date picker
        settle(200);
        // The row opens the picker as a dialog fragment tagged date picker; the chain of casts
        // reaches its DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) ((FragmentActivity) intro).getSupportFragmentManager().findFragmentByTag("date picker")).getDialog();
        // DatePicker months count from 0, so 4 is May, and the server later holds 1990-05-17.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
        TextView dob = intro.findViewById(R.id.dob); // the picked birthday (in white) reads on its form
        // The parent's background must be a ColorDrawable for the cast; differing colors mean the
        // date is readable against it.
        assertTrue(dob.getText().toString().contains("1990") && ((ColorDrawable) ((View) dob.getParent()).getBackground()).getColor() != dob.getCurrentTextColor());
        for (View v : intro.getWindow().getDecorView().getTouchables()) {
            // contentEquals compares the label's characters, so every touchable TextView reading
            // exactly Female is clicked, even more than one.
            if (v instanceof TextView && "Female".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        intro.findViewById(R.id.button_done).performClick();
        settle(200);
        // With birthday and gender set, Done opens a confirm dialog tagged signup-info-confirm
        // instead of saving; only its positive button sends the save.
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) intro).getSupportFragmentManager().findFragmentByTag("signup-info-confirm");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // saved on the server, and stored as the server answers
        runUntil(() -> profileOnServer(me).contains("\"date_of_birth\":\"1990-05-17\""));
        // Polling the local row waits until the server's answer is stored; the two asserts after
        // it then read that same stored row.
        runUntil(() -> "Ann".equals(stored(me).getWebsite()));
        assertEquals(17, stored(me).getPointsMax());
        assertEquals(2, stored(me).getGenderCode());
    }

    private static String profileOnServer(String userId) {
        // The profile JSON as the server holds it, fetched with the app's own access token in the
        // X-Request-Token header.
        return HttpRequest.get(RestServer.baseUrl() + "/v1/profiles?ids=" + userId).header("X-Request-Token",
                AppController.getInstance().getSettingsStore().getAccessToken()).body();
    }

    private static ProfileModel stored(String userId) {
        // Looks up the single local user row with this id and wraps it with
        // ProfileModel.forProfile so its fields can be read.
        return ProfileModel.forProfile(AppController.getInstance().getDbManager().getDaoSession().getUserDao().queryBuilder()
                .where(UserDao.Properties.userId.eq(userId)).unique());
    }
}

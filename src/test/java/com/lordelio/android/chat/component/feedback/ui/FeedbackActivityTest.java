/*
 * Checks the problem-report form reached from the Me tab. The test first sends an empty form and
 * checks that it stays open and the server records nothing. It then fills the second report type
 * and a description, and attaches a 40×30 PNG through a faked picker result. After sending, it
 * polls the stub server's feedback list for one report and checks its fields and its single
 * attachment.
 */
package com.lordelio.android.chat.component.feedback.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.lordelio.android.chat.R;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import stubs.server.RestServer;
import unnamed.AppController;
import unnamed.AppCore;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A problem report opened from the Me tab's row (type, description and an attached image) reaches the server; an empty form is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void reportWithAnImageIsSentAndAnEmptyOneIsNot() throws Exception {
        AppCore.getInstance().getTaskController().registerAccount("fay@example.com", "secret1", "Fay", null);
        runUntil(() -> AppController.getInstance().getSettingsStore().isLoggedIn());
        Activity home = launch(intentFor(""));
        ((BottomBar) home.findViewById(R.id.bottomBar)).selectTabAtPosition(3); // the Me tab
        // The Me tab's content appears after selection, so the test polls for the report row
        // before clicking it.
        runUntil(() -> home.findViewById(R.id.me_menu_report) != null);
        home.findViewById(R.id.me_menu_report).performClick();
        // The click only records the started intent, and launch() turns it into a running form
        // activity.
        Activity form = launch(shadowOf(home).getNextStartedActivity());
        ShadowActivity shadow = shadowOf(form);
        Spinner reportType = (Spinner) form.findViewById(R.id.feedbackFormReportType);
        runUntil(() -> reportType.getAdapter() != null); // the types the server offers

        shadow.clickMenuItem(R.id.menu_post);
        runUntil(() -> true);
        // The empty form must stay open, and the server must have received no report.
        assertFalse(form.isFinishing());
        assertTrue(RestServer.api().feedback.isEmpty());

        // The entry at index 1 is the one later expected as reportTypeId "crash".
        reportType.setSelection(1);
        ((EditText) form.findViewById(R.id.feedbackFormDescription)).setText("The app crashes on start");
        ((ViewGroup) form.findViewById(R.id.feedbackAttachmentContainer)).getChildAt(0).performClick();
        File image = new File(form.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = shadow.getNextStartedActivity();
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // A second child appears in the container once the picked image is attached.
        runUntil(() -> ((ViewGroup) form.findViewById(R.id.feedbackAttachmentContainer)).getChildCount() == 2);

        shadow.clickMenuItem(R.id.menu_post);
        // The form closes on send, but the upload finishes later, so the test polls the server's
        // list instead of reading it at once.
        assertTrue(form.isFinishing());
        List<Map<String, Object>> sent = RestServer.api().feedback;
        runUntil(() -> sent.size() == 1);
        Map<String, Object> report = sent.get(0);
        assertEquals("2", report.get("type"));
        assertEquals("crash", report.get("reportTypeId"));
        assertEquals("The app crashes on start", report.get("userDescription"));
        assertEquals(AppController.getInstance().getSettingsStore().getUserIdOrNull(), report.get("user"));
        // Exactly one attachment must arrive, the image picked above.
        assertEquals(1, ((List<?>) report.get("attachments")).size());
    }
}

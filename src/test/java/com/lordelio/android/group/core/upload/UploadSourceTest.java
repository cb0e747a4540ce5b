/*
 * Tests the app's gallery upload path. The pick helper opens the upload request from home and
 * builds the upload source activity from the request intent. It then writes a square PNG of the
 * given size and returns that file to the activity as the gallery's result. Both tests wait for
 * the activity to finish. A 300-pixel image comes back as RESULT_OK with a non-empty .jpg temp
 * path; a 50-pixel image comes back with no result intent.
 */
package com.lordelio.android.group.core.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lordelio.android.chat.base.BaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.server.RestServer;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An image picked from the gallery is validated, copied to a tmp file and its path returned to the caller; one too small is refused. */
@RunWith(RobolectricTestRunner.class)
public class UploadSourceTest {

    /**
     * The stub must be running before home is launched in pick.
     */
    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    /** The app's gallery upload (request 9002) answered by the gallery with a picture of this size. */
    private static Activity pick(int size) throws Exception {
        // Each pick launches its own home screen, so the two tests share no activity state.
        Activity home = launch(intentFor(""));
        ((BaseActivity) home).getNavHelper().openGalleryUpload();
        // The app starts the upload screen for a result, which is why the request code can be
        // checked.
        ShadowActivity.IntentForResult upload = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(9002, upload.requestCode);
        // setup runs the activity up to resumed; during that run it starts its own gallery
        // request, which is answered next.
        Activity source = Robolectric.buildActivity(UploadSourceActivity.class, upload.intent).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A blank RGB image whose width and height both equal size; only its size differs between
        // the two tests.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Answers the gallery request the activity started, passing the picked file as a file URI.
        shadowOf(source).receiveResult(shadowOf(source).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        return source;
    }

    @Test
    public void aPickedImageIsCopiedAndItsPathReturned() throws Exception {
        // A 300 by 300 image must be accepted.
        Activity source = pick(300);
        runUntil(source::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(source).getResultCode());
        String tmp = shadowOf(source).getResultIntent().getStringExtra("tmp_path");
        // The returned path must name a .jpg file with content, so the picture has been written
        // out and not just referred to.
        assertTrue(tmp.endsWith(".jpg") && new File(tmp).length() > 0);
    }

    @Test
    public void aTooSmallImageIsRefused() throws Exception {
        // A 50 by 50 image must be refused.
        Activity source = pick(50);
        runUntil(source::isFinishing);
        // A refusal finishes the screen without setting a result intent.
        assertNull(shadowOf(source).getResultIntent());
    }
}

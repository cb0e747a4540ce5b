// Stand-in for the entry point of the MaterialCamera library (com.afollestad.materialcamera), which
// no registry serves; the app's own fork classes in that package are in src/main/java. A camera is
// a device and is not rebuilt: the builder keeps its settings, and start() answers the fragment with
// a plain captured picture (one solid colour, a JPEG it writes to the save folder or the app's cache)
// as RESULT_OK and the file's Uri, or, when the file can't be written, RESULT_CANCELED with the error
// under ERROR_EXTRA.
package com.afollestad.materialcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MaterialCamera {
    public static final String ERROR_EXTRA = "mcam_error";

    private final Fragment fragment;
    private final Intent intent = new Intent();

    public MaterialCamera(Fragment fragment) {
        this.fragment = fragment;
    }

    public MaterialCamera stillShot() {
        intent.putExtra("still_shot", true);
        return this;
    }

    public MaterialCamera forceCamera1() {
        intent.putExtra("force_camera1", true);
        return this;
    }

    public MaterialCamera saveDir(File dir) {
        intent.putExtra("save_dir", dir != null ? dir.getAbsolutePath() : null);
        return this;
    }

    public MaterialCamera allowRetry(boolean allowRetry) {
        intent.putExtra("allow_retry", allowRetry);
        return this;
    }

    public MaterialCamera autoSubmit(boolean autoSubmit) {
        intent.putExtra("auto_submit", autoSubmit);
        return this;
    }

    public MaterialCamera iconFlashOn(int iconRes) {
        intent.putExtra("icon_flash_on", iconRes);
        return this;
    }

    public MaterialCamera iconFlashOff(int iconRes) {
        intent.putExtra("icon_flash_off", iconRes);
        return this;
    }

    public MaterialCamera iconFlashAuto(int iconRes) {
        intent.putExtra("icon_flash_auto", iconRes);
        return this;
    }

    public MaterialCamera iconFrontCamera(int iconRes) {
        intent.putExtra("icon_front_camera", iconRes);
        return this;
    }

    public MaterialCamera iconRearCamera(int iconRes) {
        intent.putExtra("icon_rear_camera", iconRes);
        return this;
    }

    /** The app fork's: the image the capture replaces (an avatar's current picture). */
    public MaterialCamera originalImageUrl(String url) {
        intent.putExtra("original_image_url", url);
        return this;
    }

    public MaterialCamera showPortraitWarning(boolean show) {
        intent.putExtra("show_portrait_warning", show);
        return this;
    }

    /** The app fork's: a square capture for an avatar. */
    public MaterialCamera avatarMode() {
        intent.putExtra("avatar_mode", true);
        return this;
    }

    public Intent getIntent() {
        return intent;
    }

    public void start(final int requestCode) {
        String dir = intent.getStringExtra("save_dir");
        File file = new File(dir != null ? new File(dir) : fragment.getContext().getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        Bitmap picture = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        int code = Activity.RESULT_OK;
        Intent answer = new Intent(intent).setData(Uri.fromFile(file));
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            code = Activity.RESULT_CANCELED;
            answer = new Intent(intent).putExtra(ERROR_EXTRA, e);
        }
        final int resultCode = code;
        final Intent result = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, result);
                }
            }
        });
    }
}

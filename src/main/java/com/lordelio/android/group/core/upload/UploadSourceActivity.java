/*
 * Upload source-picking screen on top of BaseUploadSourceActivity. It supplies a size validator, a
 * temp file path for the picked or captured image and the layout, and it always allows uploading.
 * When the base class rejects a third-party choice, the screen closes and tries to open the store
 * page for that package id. Several of its overrides only delegate to the base class.
 */
package com.lordelio.android.group.core.upload;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lordelio.android.library.upload.BaseUploadSourceActivity;

import java.io.File;

import unnamed.AppCore;
import unnamed.ImageSizeValidator;
import unnamed.StringRes;
import unnamed.UploadSourceValidationListener;

public class UploadSourceActivity extends BaseUploadSourceActivity {
    @SuppressWarnings("unused")
    private static final boolean DEBUG = false;
    private static final String TAG = "UploadSourceActivity";
    /**
     * Static and resolved when the class is initialized, so every instance shares one AppCore
     * reference.
     */
    private static AppCore appComponent = AppCore.getInstance();


    /**
     * Subclasses such as AvatarSourceActivity keep their own validator field and override
     * getValidator instead of replacing this one.
     */
    public ImageSizeValidator mRawImageValidator = new ImageSizeValidator(new UploadSourceValidationListener(this));

    @Override
    public ImageSizeValidator getValidator() {
        return mRawImageValidator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean canUpload() {
        return true;
    }

    @Override
    public String getTmpFilePath(int type) {
        String tmpDir = appComponent.getTrackerInstance().getTmpDir(getApplicationContext());
        // The file name is the current millis inside the tracker's tmp dir. IMAGE_TYPE_GIF gets .gif and
        // every other type gets .jpg, e.g. "<dir>/1000.gif".
        return String.format("%s%s%s." + (type == IMAGE_TYPE_GIF ? "gif" : "jpg"),
                tmpDir,
                File.separator,
                System.currentTimeMillis());
    }

    @Override
    public Intent nextStepIntent() {
        // Returns no follow-up screen intent.
        return null;
    }

    @Override
    public void onSelectedGallery() {
        super.onSelectedGallery();
    }

    @Override
    public void onSelectedCapture() {
        super.onSelectedCapture();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSelected3rdParty(String items) {
        boolean result = super.onSelected3rdParty(items);
        if (!result) {
            finish();
            final String appPackageName = items;
            Intent i = new Intent();
            i.setData(Uri.parse("market://details?id=" + appPackageName));
            try {
                startActivity(i);
            } catch (Exception ignore) {
            }
        }
        return result;
    }
    @Override
    public int getContentResId() {
        return StringRes.layout.group_core_upload_layout;
    }
}

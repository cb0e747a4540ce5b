/*
 * Gets an image to upload from one of four routes: camera capture, the gallery, a named
 * third-party picker, or an ACTION_SEND share. Every route ends in handleUri, which resolves a
 * file path and validates the image. GIFs are checked by file size and decoded dimensions; other
 * images are checked by their bounds. An image that fails finishes the activity. An image that
 * passes keeps either the GIF uri or a bitmap decoded with a 1280 limit, and a SaveTmpImageThread
 * then starts. Subclasses supply getTmpFilePath and nextStepIntent. The capture uri is saved
 * across re-creation because the capture result is read from it, not from the returned intent.
 */
package com.lordelio.android.chat.component.setting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import unnamed.BitmapDecoder;
import unnamed.GifDecoder;
import unnamed.SaveTmpImageThread;

public abstract class BaseUploadSourceActivity extends FragmentActivity {
    private static final String TAG = "BaseUploadSourceActivity";
    private static final boolean DEBUG = false;

    public static final String KEY_SOURCE = "source";
    public static final String SOURCE_CAPTURE = "capture";
    public static final String SOURCE_GALLERY = "gallery";
    public static final String KEY_PACKAGE = "package";
    public static final String SOURCE_3RD_PARTY = "3rd-party";

    /**
     * Type codes passed to getTmpFilePath; the capture route uses IMAGE_TYPE_RAW.
     */
    public static final int IMAGE_TYPE_JPG = 1;
    public static final int IMAGE_TYPE_GIF = 2;
    public static final int IMAGE_TYPE_RAW = 4;

    private static final int PICK_REQUEST_CODE = 1501;
    private static final int CAPTURE_REQUEST_CODE = 1502;
    private Uri mUri;
    /**
     * File uri the camera writes into. It must survive re-creation because handleCaptureResult
     * reads it.
     */
    private Uri mTmpCaptureUri;
    private static final String TMP_CAPTURE_URI = "tmp_capture_uri";

    /**
     * Set together with mGifUri on the GIF route. The other route clears it and sets mBitmap
     * instead.
     */
    public boolean mIsGif = false;

    public Bitmap mBitmap;
    public Uri mGifUri;
    protected boolean canUpload() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A subclass that refuses uploads ends the activity before any layout or picker appears.
        if (!canUpload()) {
            finish();
            return;
        }

        setContentView(2130968603);

        // Pickers are launched only on a fresh start. After re-creation the pending result still
        // arrives in onActivityResult, so only the capture uri needs restoring.
        if (savedInstanceState == null) {

            Intent intent = getIntent();

            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                handleSendIntent(intent);
            } else {
                String source = intent.getStringExtra(KEY_SOURCE);
                if (SOURCE_CAPTURE.equals(source)) {
                    onSelectedCapture();
                } else if (SOURCE_GALLERY.equals(source)) {
                    onSelectedGallery();
                } else {
                    // Any other or missing source takes the third-party route, using the "package"
                    // extra.
                    onSelected3rdParty(intent.getStringExtra(KEY_PACKAGE));
                }
            }
        }else{
            String strUri = savedInstanceState.getString(TMP_CAPTURE_URI);
            if(strUri != null){
                mTmpCaptureUri = Uri.parse(strUri);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, including a cancel, finishes the activity. An OK result with
        // an unknown request code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_REQUEST_CODE) {
                handlePickResult(data);
            } else if (requestCode == CAPTURE_REQUEST_CODE) {
                handleCaptureResult(data);
            }
        }else{
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mTmpCaptureUri != null) outState.putString(TMP_CAPTURE_URI, mTmpCaptureUri.toString());
    }

    public void onSelectedGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getPickChooserTitle()), PICK_REQUEST_CODE);
    }

    public void onSelectedCapture() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The temporary path gets a ".raw" suffix, and the camera writes its output to this file
        // uri.
        final String path = getTmpFilePath(IMAGE_TYPE_RAW) + ".raw";
        mTmpCaptureUri = Uri.fromFile(new File(path));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTmpCaptureUri);

        startActivityForResult(Intent.createChooser(intent, getCaptureChooserTitle()), CAPTURE_REQUEST_CODE);
    }

    public boolean onSelected3rdParty(String packageName) {
        if (packageName != null) {
            final PackageManager packageManager = getPackageManager();
            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            // Lists the activities that answer an image ACTION_PICK and targets the first one
            // whose package matches. The intent then goes straight to that app without a chooser.
            for (ResolveInfo info : list) {
                if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                    intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                    startActivityForResult(intent, PICK_REQUEST_CODE);
                    return true;
                }
            }
        }
        // False when the package name is null or no picker activity in that package exists.
        return false;
    }

    private void handleSendIntent(Intent intent) {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        handleUri(uri);
    }

    /**
     * The result intent is ignored, because the image is at the uri chosen in onSelectedCapture.
     */
    private void handleCaptureResult(Intent intent) {
        handleUri(mTmpCaptureUri);
    }

    private void handlePickResult(Intent intent) {
        final Uri uri = intent.getData();
        handleUri(uri);
    }

    /**
     * Queries the content resolver and reads the MediaStore DATA column of the first row. With no
     * cursor it falls back to the uri's own path. With an empty cursor or no such column it
     * returns null. The cursor is closed in every case.
     */
    public final String getRealPathFromURI(Uri mediaUri) {
        String[] fromFilePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(mediaUri, null, null, null, null);
        String filePath;

        if (cursor == null) {
            filePath = mediaUri.getPath();
        } else {
            filePath = null;
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(fromFilePathColumn[0]);
                    if (columnIndex >= 0) {
                        filePath = cursor.getString(columnIndex);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * Detection is by a ".gif" extension only, in any letter case. A null path counts as not a GIF
     * and takes the bitmap route.
     */
    private boolean isGif(String realPath) {
        return (realPath != null) && realPath.toLowerCase().endsWith(".gif");
    }

    private void handleUri(Uri uri) {
        String realPath;
        mUri = uri;
        // A null uri, such as a share without EXTRA_STREAM, is passed over without validating or
        // finishing.
        if (uri != null) {
            realPath = getRealPathFromURI(uri);
            if (isGif(realPath)) {
                if (validateGifFile(new File(realPath))) {
                    mIsGif = true;
                    mGifUri = uri;
                    onImageReady();
                } else {
                    onImageDimensionInvalid();
                }
            } else {
                // Only the bounds are read first, so an out-of-range image is rejected before a
                // full decode.
                BitmapFactory.Options ops = BitmapDecoder.readBounds(this, uri);
                if (rawImageSizeValidation(ops.outWidth, ops.outHeight)) {
                    mIsGif = false;
                    mBitmap = BitmapDecoder.decodeScaled(getApplicationContext(), uri, 1280);
                    onImageReady();
                } else {
                    onImageDimensionInvalid();
                }
            }
        }
    }

    protected boolean validateGifFile(File f) {
        try {
            // Files larger than 5242880 bytes (5 MiB) are rejected before any decoding.
            if(f.length() > 5242880L){
                return false;
            }
            FileInputStream fs = new FileInputStream(f);
            GifDecoder decoder = new GifDecoder();
            decoder.decode(fs);
            int w = decoder.getWidth();
            int h = decoder.getHeight();
            // Accepted when the width is 200 to 5000, the height is 100 to 25000 and the area is
            // at most 100000000 pixels.
            if (w >= 200 && w <= 5000 && h >= 100 && h <= 25000 && w*h <= 100000000) {
                // pass. too small, too narrow, too large is blocked
                if (w > 460) {
                    // Wide GIFs are scaled to width 460 for a height check. A 500x20000 GIF scales
                    // by 0.92 to 18400, which is above 15000, so it fails. A 1000x20000 GIF scales
                    // to 9200 and passes.
                    float ratio = 460 * 1f / w;
                    if (h * ratio > 15000) {
                        return false;
                    }
                }

                return true;
            }
        } catch (FileNotFoundException e) {
        }

        return false;
    }

    /**
     * Bitmap bounds must first have a width of 300 to 5000 and a height of 100 to 25000. Widths
     * above 1280 are then scaled down to 1280, and the resulting area divided by 460 must not
     * exceed 15000.
     */
    protected boolean rawImageSizeValidation(int w, int h){
        if (w < 300 || w > 5000 || h < 100 || h > 25000) {
            return false;
        }else{
            // Change h-w according to w, h from android system, scaled image won't be saved, it is just for validation.
            if (w > 1280) {
                // Multiplying before dividing keeps integer precision: 5000x2000 gives h =
                // 1280*2000/5000 = 512.
                h = 1280*h/w;
                w = 1280;
            }

            // A 1280x6000 result gives 7680000/460 = 16695, which is above 15000, so it is
            // rejected. A 1280x2500 result gives 6956 and passes.
            if (w*h/460 > 15000) {
                return false;
            }
            if(w*h > 100000000){
                return false;
            }
        }

        return true;
    }

    private void onImageDimensionInvalid() {
        if (!isFinishing()) {
        }

        finish();
    }

    /**
     * Saving continues for an accepted GIF or a decoded bitmap. If the decode returned a null
     * bitmap, nothing further happens here.
     */
    private void onImageReady() {

        if (mIsGif) {
            saveImageAndContinue();
        } else if(mBitmap != null){
            saveImageAndContinue();
        } else {
            if (!isFinishing()) {
            }
        }
    }

    private void saveImageAndContinue() {
        // Saving runs on a separate thread that is handed this activity.
        new SaveTmpImageThread(this).start();
    }


    /**
     * Base path for temporary files of the given IMAGE_TYPE_ code; the capture route appends
     * ".raw" to it.
     */
    public abstract String getTmpFilePath(int type);

    protected boolean showPublishFacebook() {
        return true;
    }

    public String getPickChooserTitle() {
        return null;
    }

    public String getCaptureChooserTitle() {
        return null;
    }

    public abstract Intent nextStepIntent();
}

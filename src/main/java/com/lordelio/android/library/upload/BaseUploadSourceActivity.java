/*
 * Lets a user pick one image from a camera capture, a custom camera intent, the gallery, a named
 * picker app, an ACTION_SEND share or a direct file path, turns the result into a local file path,
 * checks its file size and dimensions, and hands it on. Every source ends in onActivityResult or
 * handleUri, then processImage, then onImageReady. Non-GIF images are decoded into mBitmap, while
 * GIFs are passed on by path in mGifUriStr. A BitmapSaveThread is then started with this activity,
 * and goNextStep either returns the temp path to the caller or forwards it to the subclass's next
 * screen. The pending capture Uri is the only state kept across recreation.
 */
package com.lordelio.android.library.upload;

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
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import unnamed.BitmapDecoder;
import unnamed.BitmapSaveThread;
import unnamed.DimensionValidationListener;
import unnamed.ImageSizeValidator;
import unnamed.R;
import unnamed.UploadManager;

/**
 * Subclasses must supply nextStepIntent and getTmpFilePath, and may override the hooks near the
 * end to change titles, gating and decoding.
 */
public abstract class BaseUploadSourceActivity extends FragmentActivity {
    private static final String TAG = "BaseUploadSourceActivity";

    /**
     * Static, so one flag gates the Log calls of every instance; enableDebug sets it.
     */
    public static boolean DEBUG = false;
    
    public static final String KEY_SOURCE = "source";
    public static final String KEY_FILE_PATH = "file_path";
    public static final String KEY_PACKAGE = "package";
    public static final String SOURCE_CAPTURE = "capture";
    public static final String SOURCE_CAPTURE_CUSTOM_CAMERA = "capture_custom_camera";
    public static final String SOURCE_GALLERY = "gallery";
    public static final String SOURCE_3RD_PARTY = "3rd-party";
    public static final String SOURCE_DIRECT = "direct";
    /**
     * Bundle key for mTmpCaptureUri in onSaveInstanceState and createViewAndHandle.
     */
    private static final String TMP_CAPTURE_URI = "tmp_capture_uri";

    /**
     * These codes route results in onActivityResult, so they only need to differ from each other.
     */
    private static final int PICK_REQUEST_CODE = 1501;
    private static final int CAPTURE_REQUEST_CODE = 1502;
    private static final int CAPTURE_CUSTOM_CAMERA_REQUEST_CODE = 1503;

    /**
     * Values passed to getTmpFilePath; this class itself only passes IMAGE_TYPE_RAW.
     */
    public static final int IMAGE_TYPE_JPG = 1;
    public static final int IMAGE_TYPE_GIF = 2;
    public static final int IMAGE_TYPE_RAW = 4;
    
    /**
     * File Uri the camera writes into. It is saved and restored with the instance state so
     * handleCaptureResult can still find the photo if the activity is recreated while the camera
     * is open.
     */
    private Uri mTmpCaptureUri;
    /**
     * Static, so it is shared by all instances and must be set with setCustomCameraIntent before
     * the activity starts; while null, the custom-camera source launches nothing.
     */
    private static Intent sCustomCameraIntent;
    private Uri mUri;
    /**
     * Only the non-GIF path sets mBitmap; the GIF path sets mIsGif and mGifUriStr and leaves
     * mBitmap as it is.
     */
    public Bitmap mBitmap;
    public boolean mIsGif = false;
    public String mGifUriStr;

    /**
     * Built at field initialisation with this activity passed to the listener; getValidator
     * returns it and subclasses may override that getter.
     */
    public ImageSizeValidator mRawImageValidator = new ImageSizeValidator(new DimensionValidationListener(this));
    
    public static void enableDebug(boolean flag) {
        DEBUG = flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createViewAndHandle(savedInstanceState);
    }

    /**
     * When canUpload is false, the activity finishes unless shouldWaitAndRetrySend asks it to
     * stay; nothing else runs in either case.
     */
    protected void createViewAndHandle(Bundle savedInstanceState) {
        if (!canUpload()) {
            if(!shouldWaitAndRetrySend())finish();
            return ;
        }
        setContentView(getContentResId());

        // The layout may lack this view, hence the null check.
        View empty = findViewById(R.id.title);
        if (empty != null) 
            empty.setEnabled(false);

        // UploadManager is initialised before any source is handled, with the application context
        // rather than the activity.
        UploadManager.getInstance().init(getApplicationContext());

        // Sources are dispatched only on a fresh start, so a recreated activity does not launch a
        // picker a second time; it only restores the pending capture Uri and waits for
        // onActivityResult.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (Intent.ACTION_SEND.equals(action)) { // handle action send from other apps
                handleSendIntent(intent);
            } else { // handle the source requested by the caller, falling back to a direct file path
                String source = intent.getStringExtra(KEY_SOURCE);
                if (SOURCE_CAPTURE.equals(source)) {
                    onSelectedCapture();
                }else if(SOURCE_GALLERY.equals(source)){
                    onSelectedGallery();
                }else if(SOURCE_3RD_PARTY.equals(source)){
                    onSelected3rdParty(intent.getStringExtra(KEY_PACKAGE));
                }else if (SOURCE_CAPTURE_CUSTOM_CAMERA.equals(source)) {
                    onSelectedCaptureCustomCamera();
                }else{
                    // A missing or unknown source is treated as a direct file path; if that extra
                    // is also missing, processImage receives null and does nothing.
                    onDirectImageSelected(intent.getStringExtra(KEY_FILE_PATH));
                }
            }
        }else{
            String tmpUriStr = savedInstanceState.getString(TMP_CAPTURE_URI);
            if (tmpUriStr != null) {
                mTmpCaptureUri = Uri.parse(tmpUriStr);
            }
        }
    }

	public int getContentResId() {
		return R.layout.uploadlib_activity_upload;
	}

	/**
	 * Any result other than RESULT_OK is passed back to the caller and the activity finishes; an
	 * OK result with an unknown request code is ignored.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(DEBUG) Log.d(TAG, "onActivityResult() requestCode=" + requestCode + ", resultCode=" + resultCode + ", intent=" + intent);
        if (resultCode == RESULT_OK) {
            if(requestCode == PICK_REQUEST_CODE){               // pick result
                handlePickResult(intent);
            }else if(requestCode == CAPTURE_REQUEST_CODE){      // capture
                handleCaptureResult(intent);
            } else if(requestCode == CAPTURE_CUSTOM_CAMERA_REQUEST_CODE){      // custom camera capture
                handleCaptureCustomCameraResult(intent);
            }
        }else{
            setResult(resultCode, intent);
            finish();   // user cancel
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mTmpCaptureUri != null) {
            outState.putString(TMP_CAPTURE_URI, mTmpCaptureUri.toString());
        }
    }

    public static void setCustomCameraIntent(Intent intent){
        sCustomCameraIntent = intent;
    }

    public void onSelectedGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(intent, getPickChooserTitle());
        startActivityForResult(chooserIntent, PICK_REQUEST_CODE);
    }

    public void onSelectedCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The subclass supplies the base path and ".raw" is appended, so a base of "/cache/up"
        // gives "/cache/up.raw".
        String captureFilePath = getTmpFilePath(IMAGE_TYPE_RAW) + ".raw";
        mTmpCaptureUri = Uri.fromFile(new File(captureFilePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTmpCaptureUri);
        if(DEBUG) Log.d(TAG, "onSelectedCapture() mTmpCaptureUri=" + mTmpCaptureUri);
        Intent chooserIntent = Intent.createChooser(intent, getCaptureChooserTitle());
        startActivityForResult(chooserIntent, CAPTURE_REQUEST_CODE);
    }
    
    /**
     * The Uri built here is not attached to the custom intent; on success
     * handleCaptureCustomCameraResult replaces it with the data Uri returned by that camera.
     */
    public void onSelectedCaptureCustomCamera() {
        if(sCustomCameraIntent == null){
            if (DEBUG) {
                Log.d(TAG, "Custom camera intent not set");
            }
            return;
        }
        
        String captureFilePath = getTmpFilePath(IMAGE_TYPE_RAW) + ".raw";
        mTmpCaptureUri = Uri.fromFile(new File(captureFilePath));
        
        if(DEBUG) Log.d(TAG, "onSelectedCaptureCustomCamera() mTmpCaptureUri=" + mTmpCaptureUri);
        Intent chooserIntent = sCustomCameraIntent;
        startActivityForResult(chooserIntent, CAPTURE_CUSTOM_CAMERA_REQUEST_CODE);
    }

    public boolean onSelected3rdParty(String packageNameString) {
    	if (packageNameString != null) {
    		PackageManager pm = getPackageManager();
    		Intent intent = new Intent(Intent.ACTION_PICK);
    		intent.setType("image/*");

    		ResolveInfo ri = null;

    		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
    		for (ResolveInfo r : list) {
    			if (r.activityInfo != null && packageNameString.equals(r.activityInfo.packageName)) {
    				ri = r;
    				break;
    			}
    		}

    		if (ri != null) {
    			intent.setComponent(new ComponentName(packageNameString, ri.activityInfo.name));
    			startActivityForResult(intent, PICK_REQUEST_CODE);
    			return true;
    		}

    	}
    	return false;
    }

    public void onDirectImageSelected(String filePath) {
        processImage(filePath);
    }

    private void handleSendIntent(Intent intent) {
        // With no EXTRA_STREAM the Uri is null and handleUri does nothing.
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if(DEBUG) Log.d(TAG, "send uri " + imageUri);
        handleUri(imageUri, true);
    }

    private void handleCaptureCustomCameraResult(Intent intent){
        // A null result intent gives a null Uri, which handleUri ignores.
        mTmpCaptureUri = intent == null ? null : intent.getData();
        if(DEBUG) Log.d(TAG, "handleCaptureResult " + intent + ", mTmpCaptureUri=" + mTmpCaptureUri);
        handleUri(mTmpCaptureUri);
    }

    private void handleCaptureResult(Intent intent){
        if(DEBUG) Log.d(TAG, "handleCaptureCustomCameraResult " + intent);
        // The camera was told to write to mTmpCaptureUri, so the returned intent's data is not
        // used.
        handleUri(mTmpCaptureUri);
    }

    private void handlePickResult(Intent intent){
        // A null result intent is ignored without a message or finish.
        if(intent != null){
            Uri imageUri = intent.getData();
            if(DEBUG) Log.d(TAG, "handlePickResult imageUri " + imageUri);
            handleUri(imageUri);
        }
    }

	/**
	 * Falls back in order: the Uri's own path when the query gives no row, the DATA column when
	 * present, otherwise a copy inserted into the media store. Any exception during that copy
	 * falls back to the Uri's path.
	 */
	private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        String path;
        if(cursor == null || !cursor.moveToFirst()) {
            path = contentUri.getPath();
        } else {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if(column_index != -1) {
                path = cursor.getString(column_index);
            } else { // no data column: copy the image into the media store and read its path from there
                try {
                    // Decodes the image and inserts it into the media store, then reads the DATA
                    // column of the new entry.
                    Uri gImageUri = getImageUrlWithAuthority(contentUri);
                    Cursor gCursor = getApplicationContext().getContentResolver().query(gImageUri, null, null, null, null);
                    try {
                        gCursor.moveToFirst();
                        column_index = gCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        path = gCursor.getString(column_index);
                    } finally {
                        gCursor.close();
                    }
                } catch (Exception e){
                    path = contentUri.getPath();
                }
            }
        } 
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }

    /**
     * Returns null when the Uri has no authority or the stream cannot be opened.
     */
    private Uri getImageUrlWithAuthority(Uri uri) {
        InputStream is = null;
        Uri newUri = null;
        if (uri.getAuthority() != null) {
            try {
                is = getApplicationContext().getContentResolver().openInputStream(uri);
                Bitmap bmp = BitmapFactory.decodeStream(is);          
                newUri = writeToTempImageAndGetPathUri(bmp);   
            } catch (FileNotFoundException e) {  
                e.printStackTrace();  
            } finally {  
                try {  
                    is.close();
                }  catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
        return newUri;
    }

    /**
     * The returned Uri comes from the string MediaStore.Images.Media.insertImage gives for the
     * inserted bitmap.
     */
    private Uri writeToTempImageAndGetPathUri(Bitmap inImage) {  
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();  
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);  
        String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), inImage, "Title", null);  
        return Uri.parse(path);  
    } 

    /**
     * Case-insensitive extension check, so "/sdcard/A.GIF" counts as a GIF; a null path does not.
     */
    private boolean isGif(String filePath) {
        if (filePath != null) {
            return filePath.toLowerCase().endsWith(".gif");
        }
        return false;
    }

    private void handleUri(Uri uri) {
        handleUri(uri, false);
    }

    /**
     * fromOtherApp is true only for ACTION_SEND. mUri records the last handled Uri even when it is
     * null.
     */
    private void handleUri(Uri uri, boolean fromOtherApp) {
        if (DEBUG) {
            Log.d(TAG, "handleUri " + uri);
        }

        mUri = uri;
        if (uri != null) {
            String filePath = getRealPathFromURI(uri);

            if (DEBUG)
                Log.d(TAG, "getRealPathFromUri() output uri=" + filePath);

            // A shared Uri that resolves into this app's own data directory is refused with a
            // toast and the activity finishes, so another app cannot have this app's private files
            // sent on.
            if (fromOtherApp && filePath != null && isInsideDataDir(filePath)) {
                if (!isFinishing()) {
                    Toast.makeText(this, R.string.uploadlib_error_reading_image, Toast.LENGTH_LONG).show();
                }
                finish();
                return;
            }
            
            // No path could be resolved, so the stream is copied into the cache. If that fails
            // too, the user sees a toast and the activity finishes.
            if (filePath == null) {
                File cachedFile = getCachedImageFile(uri);
                if (cachedFile == null) {
                    if (!isFinishing()) {
                        Toast.makeText(this, R.string.uploadlib_error_reading_image, Toast.LENGTH_LONG).show();
                    }
                    finish();
                    return;
                }
                filePath = cachedFile.getAbsolutePath();
            }
            processImage(filePath);
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The added separator stops
     * a sibling such as "/data/data/appX" matching a data dir of "/data/data/app". If either path
     * cannot be resolved, the file is treated as inside.
     */
    private boolean isInsideDataDir(String filePath) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String path = new File(filePath).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Copies the stream in 1 KB chunks to one fixed cache file, so each call overwrites the
     * previous copy. Returns null on any failure.
     */
    private File getCachedImageFile(Uri uriToImage) {
        File cacheDirectory = getCacheDir();

        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }

        File tempFile = new File(cacheDirectory, "tempImage.jpg");
        InputStream inputStream = null;
        OutputStream output = null;

        try {
            inputStream = getContentResolver().openInputStream(uriToImage);
            output = new FileOutputStream(tempFile);

            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }

            output.close();
            if (DEBUG)
                Log.d(TAG, "the new file path is: " + tempFile.getAbsolutePath());

        } catch (Exception e) {
            if (DEBUG)
                Log.e(TAG, "Exception: ", e);
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                if (DEBUG)
                    Log.e(TAG, "Exception: ", e);
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                if (DEBUG)
                    Log.e(TAG, "Exception: ", e);
            }
        }
        return tempFile;
    }

	/**
	 * Nothing is passed on unless both the file size and the dimension checks pass; on failure
	 * this method neither shows a message nor finishes.
	 */
	private void processImage(String filePath) {
        if (filePath != null) {
            boolean isGif = isGif(filePath);

            boolean fileSize = getValidator().validateFileSize(new File(filePath));
            if (DEBUG)
                Log.d(TAG, "processImage() filePath=" + filePath + ", fileSize=" + fileSize + ", isGif=" + isGif);
            boolean fileDimension = false;
            if (isGif) {
                // GIFs are checked through validateImageFile on the file instead of a bounds
                // decode, and are passed on by path without decoding.
                fileDimension = getValidator().validateImageFile(new File(filePath));
                if (DEBUG) {
                    Log.d(TAG, "processImage() isGif filePath=" + filePath
                            + ", fileDimension=" + fileDimension);
                }

                if (fileSize && fileDimension) {
                    mIsGif = true;
                    mGifUriStr = filePath;
                    onImageReady();
                }
            } else {
                // Reads only the image bounds; a null result leaves fileDimension false, so the
                // image is rejected.
                BitmapFactory.Options opts = BitmapDecoder.decodeBounds(filePath);
                if (opts != null) {
                    fileDimension = getValidator().validateDimensions(opts.outWidth, opts.outHeight);
                }

                if (DEBUG) {
                    Log.d(TAG, "processImage() NOT isGif filePath=" + filePath
                            + ", fileDimension=" + fileDimension + ", opts=" + opts);
                }
                if (fileSize && fileDimension) {
                    mIsGif = false;
                    // Both limits are 1280, and the default smartDecodeBitmap uses only shortSide.
                    int shortSide = 1280;
                    int longSide = 1280;

                    mBitmap = smartDecodeBitmap(filePath, shortSide, longSide);
                    onImageReady();
                }
            }
        }
    }

    public ImageSizeValidator getValidator() {
        return mRawImageValidator;
    }

    @SuppressWarnings("unused")
	protected Bitmap smartDecodeBitmap(String filePath, int shortSide, int longSide) {
        return BitmapDecoder.decodeBitmap(filePath, shortSide);
    }

    /**
     * A GIF continues without a bitmap. A non-GIF needs a decoded mBitmap; if decoding gave null,
     * a toast is shown and the activity stays open.
     */
    private void onImageReady() {
        if (DEBUG)
            Log.d(TAG, "onImageReady " + mBitmap);
        if (mIsGif) {
            saveImageAndContinue();
        } else {
            if (mBitmap != null) {
                if(DEBUG) Log.d(TAG, "mBitmap " + mBitmap.getWidth() + " " + mBitmap.getHeight());
                saveImageAndContinue();
            } else {
                if (!isFinishing()) {
                    Toast.makeText(this, R.string.uploadlib_error_reading_image, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void saveImageAndContinue() {
        // Each call starts a new thread and gives it this activity.
        BitmapSaveThread BitmapSaveThread = new BitmapSaveThread(this);
        BitmapSaveThread.start();
    }

    /**
     * With no next-step intent the temp path is returned to the caller; otherwise it is forwarded
     * to the next screen. In the first branch "is_gif" comes from mIsGif, in the second from the
     * result argument. The activity finishes in both branches.
     */
    public void goNextStep(boolean result, String tmpPath){
        Intent intent = nextStepIntent();
        if(intent == null){
            intent = new Intent();
            intent.putExtra("is_gif", mIsGif);
            intent.putExtra("tmp_path", tmpPath);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            intent.putExtra("is_gif", result);
            intent.putExtra("tmp_path", tmpPath);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Subclasses override this to stop the upload flow; it is checked first in
     * createViewAndHandle.
     */
    public boolean canUpload() {
        return true;
    }

    /**
     * Only consulted when canUpload is false; returning true keeps the activity open instead of
     * finishing it.
     */
    protected boolean shouldWaitAndRetrySend() {
        return false;
    }
    
    /**
     * Override this to disable "Publish to facebook" feature
     */
    protected boolean showPublishFacebook() {
        return true;
    }

    /**
     * The null default is passed to Intent.createChooser as its title, and getCaptureChooserTitle
     * does the same for the camera chooser.
     */
    public String getPickChooserTitle() {
        return null;
    }
    
    public String getCaptureChooserTitle() {
        return null;
    }

    /**
     * Returning null makes goNextStep return the result to the calling activity instead of
     * starting a new one.
     */
    public abstract Intent nextStepIntent();
    /**
     * Must return a path without extension; onSelectedCapture and onSelectedCaptureCustomCamera
     * append ".raw".
     */
    public abstract String getTmpFilePath(int imageType) ;

}

/*
 * Extends a base FFmpeg recorder screen into a press-and-hold capture screen that records a video,
 * or saves a photo on release, and reports the result to its caller. It reads the post and reply
 * ids, the camera choice and the mode from the launching intent. It draws the anonymous, blur,
 * discard and flash controls, and starts a background handler thread for recording work. Saved
 * frames are stitched into an animated WebP by a webpmux binary copied from the assets.
 * getApiPhoto then packages the mp4, webp and cover paths as local file URLs.
 */
package com.lordelio.android.chat.component.recorder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordelio.android.chat.R;
import com.lordelio.android.group.core.model.api.ApiImage;
import com.lordelio.android.group.core.model.api.ApiPhoto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Analytics;
import unnamed.FinishRecordingTask;
import unnamed.StartRecordingRunnable;
import unnamed.RecorderHandler;
import unnamed.StorageHelper;

public class FFmpegRecorderActivity extends com.qd.recorder.FFmpegRecorderActivity {
    private final static String TAG = "FFmpegRecorderActivity";
    private final static boolean DEBUG = false;
    private final long mSaveFrameInterval = 1000;
    
    /**
     * Runs on the recorder-thread HandlerThread started in onCreate and quit in onDestroy, so
     * posted work such as StartRecordingRunnable stays off the UI thread.
     */
    public Handler mBGHandler;
    private HandlerThread mBGThread;
    
    private Button recordButton;
    private CheckBox anonymousButton;
    private Button blurButton;
    
    private TextView discardTextHint;
    private View discardButtonContainer;
    private RelativeLayout squarePreviewContainer;
    
    private Toast anonymousHintToast;
    private Toast pressAndHoldHint;
    
    /**
     * Frames collected for the WebP animation, in list order; cleanUp deletes them and sets this
     * to null, after which the WebP conversion does nothing.
     */
    public ArrayList<File> mSavedFrames = new ArrayList<File>();
    
    public String mPostId;
    public String mLocalReplyId;
    public boolean mAnonymous = false;
    private boolean mBlur = false;
    private boolean mDefaultBackCamera = true;

    private String webpmux = "webpmuxcmd";
    private String webpmuxCommandPath;
    
    public int mWebpWidth = 240;
    public int mWebpHeight = 240;
    private int mWebpFps = 166;
    private String mWebpPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the flag is already set if the base class asks
        // getDefaultCameraSelection while it is being created.
        mDefaultBackCamera = getIntent().getBooleanExtra("default_back_camera", true);
        
        super.onCreate(savedInstanceState);
        mPostId = getIntent().getStringExtra("post_id");
        mLocalReplyId = getIntent().getStringExtra("local_reply_id");
        mVideoMode = getIntent().getBooleanExtra("video_mode", true);
        
        webpmuxCommandPath = this.getFilesDir().getAbsolutePath() + "/" + webpmux;
        // Taken once here, so without a reply id its timestamp differs from the video and cover
        // paths, which are built later by the same helper.
        mWebpPath = getTmpFilePath("webp");

        anonymousButton = (CheckBox) findViewById(R.id.btn_recorder_anonymous);
        anonymousButton.setOnClickListener(this);
        // Anonymous posting only applies to a reply to a post, so the toggle is hidden when no
        // post id was passed.
        if (TextUtils.isEmpty(mPostId)) {
            anonymousButton.setVisibility(View.GONE);
        }
        
        blurButton = (Button) findViewById(R.id.btn_recorder_blur);
        blurButton.setOnClickListener(this);
        
        recordButton = (Button) findViewById(R.id.record_button);
        recordButton.setOnTouchListener(this);
        
        discardTextHint = (TextView) findViewById(R.id.txtDiscardHint);
        
        squarePreviewContainer = (RelativeLayout) findViewById(R.id.video_recorder_container);
        
        mBGThread = new HandlerThread("recorder-thread");
        mBGThread.start();
        mBGHandler = new Handler(mBGThread.getLooper());
        
        // The anonymous toast exists only when there is a post id; onAnonymousClicked checks the
        // same condition before using it, so it never touches a null toast.
        if (!TextUtils.isEmpty(mPostId)) {
            anonymousHintToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            anonymousHintToast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 10);
        }
        
        pressAndHoldHint = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        pressAndHoldHint.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 10);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBGThread != null) {
            mBGThread.quit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Analytics.getInstance().getTracker().trackScreen("VideoCamera");
    }

    @Override
    protected void initCameraOverlayLayout() {
        // Inflates the discard overlay only on the first call and adds it to the square preview;
        // later calls keep the existing view.
        if (discardButtonContainer == null) {

            discardButtonContainer = getLayoutInflater().inflate(R.layout.view_recorder_discardbutton, null);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            squarePreviewContainer.addView(discardButtonContainer, p);
        }
    }

    @Override
    protected int getActivityRecorderLayout() {
        return R.layout.activity_recorder;
    }

    @Override
    protected int getActivityRecorderProgressLayout() {
        return R.layout.recorder_progress_horizontal;
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
        case R.id.btn_next:
            onNextButtonClicked(v);
            break;
        case R.id.btn_flashlight:
            onFlashLightButtonClicked(v);
            break;
        case R.id.btn_switch_camera:
            // If the preview is not ready yet, the switch is only recorded in mPendingSwitchCamera
            // instead of being done now.
            if (mCameraPreviewReady) {
                onSwitchCameraButtonClicked(v);
            } else {
                mPendingSwitchCamera = true;
            }
            break;
        case R.id.btn_cancel:
            onCancelButtonClicked(v);

            // Without a post id the close event is tracked on its own; with one it is tagged with
            // that post.
            if (TextUtils.isEmpty(mPostId)) {
                Analytics.getInstance().getTracker().trackEvent("VideoCameraCounter", "CloseVideoCamera");
            } else {
                Analytics.getInstance().getTracker().trackPostEvent("VideoCameraCounter", "CloseVideoCamera", mPostId);
            }
            break;
            case R.id.btn_recorder_anonymous:
            onAnonymousClicked(v);
            break;
            case R.id.btn_recorder_blur:
            onBlurClicked(v);
            break;
        }
    }

    @Override
    public void onFlashLightButtonClicked(View v) {
        super.onFlashLightButtonClicked(v);

        if (isFlashOn) {
            int c = flashIcon.getContext().getResources().getColor(R.color.background_material_dark);
            flashIcon.getBackground().setColorFilter(c, PorterDuff.Mode.MULTIPLY);
        } else {
            flashIcon.getBackground().clearColorFilter();
        }
    }

    @Override
    public void onSwitchCameraButtonClicked(View v) {
        super.onSwitchCameraButtonClicked(v);

        // After the base switch, selection 0 (the back camera, as getDefaultCameraSelection maps
        // it) gets the dark tint; otherwise both tints are cleared, including the flash tint.
        if (cameraSelection == 0) {
            int c = switchCameraIcon.getContext().getResources().getColor(R.color.background_material_dark);
            switchCameraIcon.getBackground().setColorFilter(c, PorterDuff.Mode.MULTIPLY);
        } else {
            switchCameraIcon.getBackground().clearColorFilter();
            flashIcon.getBackground().clearColorFilter();
        }
    }

    public void onAnonymousClicked(View v) {
        // Flips mAnonymous, keeps the checkbox in step and shows a toast with the new state; does
        // nothing without a post id.
        if (!TextUtils.isEmpty(mPostId)) {
            // allow anonymous
            if (mAnonymous) {
                mAnonymous = false;
                anonymousButton.setChecked(false);
                
                anonymousHintToast.setText("Your username is visible");
                anonymousHintToast.show();
            } else {
                mAnonymous = true;
                anonymousButton.setChecked(true);
                
                anonymousHintToast.setText("Your username is hidden");
                anonymousHintToast.show();
            }
        }
    }
    
    public void showPressAndHoldToast() {
        pressAndHoldHint.setText("Press and hold to record");
        pressAndHoldHint.show();
    }

    /**
     * Only toggles the flag, the selected state and the dark tint; mBlur is not read anywhere in
     * this class.
     */
    public void onBlurClicked(View v) {
        
        if (mBlur) {
            mBlur = false;
            blurButton.setSelected(false);
            blurButton.getBackground().clearColorFilter();
        } else {
            mBlur = true;
            blurButton.setSelected(true);
            
            int c = blurButton.getContext().getResources().getColor(R.color.background_material_dark);
            blurButton.getBackground().setColorFilter(c, PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public void showProgressBar() {
        super.showProgressBar();
        
        // The anonymous toggle is hidden while the progress bar shows and restored when it hides,
        // but only when a post id made it visible at all.
        if (!TextUtils.isEmpty(mPostId)) {
            anonymousButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        
        if (!TextUtils.isEmpty(mPostId)) {
            anonymousButton.setVisibility(View.VISIBLE);
        }
    }

    public void showCancelHint() {
        if (discardButtonContainer != null) {
            discardButtonContainer.setVisibility(View.VISIBLE);
            // Tints the discard overlay red to show that lifting the finger now discards the clip.
            discardButtonContainer.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        }
    }

    public void hideCancelHint() {
        if (discardButtonContainer != null) {
            discardButtonContainer.setVisibility(View.GONE);
        }
    }

    public void showCancelTextHint() {
        discardTextHint.setVisibility(View.VISIBLE);
    }

    public void hideCancelTextHint() {
        discardTextHint.setVisibility(View.GONE);
    }

    @Override
    protected void initHandler() {
        mHandler = new RecorderHandler(this);
    }

    @Override
    protected String createVideoPath() {
        return getTmpFilePath("mp4");
    }
    
    @Override
    protected String createCoverPath() {
        return getTmpFilePath("cover");
    }
    
    /**
     * Builds "<tmpdir>/<name>.<ext>.raw", where the name is the reply id if one was passed, else
     * the current time in ms. For example, reply id "r1" and ext "mp4" give "<tmpdir>/r1.mp4.raw".
     */
    private String getTmpFilePath(String ext) {
        if (TextUtils.isEmpty(mLocalReplyId)) {
            return StorageHelper.getInstance().getFileHelper().getTmpDirPath(this) + "/" + System.currentTimeMillis() + "." + ext + ".raw";
        } else {
            return StorageHelper.getInstance().getFileHelper().getTmpDirPath(this) + "/" + mLocalReplyId + "." + ext + ".raw";
        }
    }

    private boolean draggedOutside = false;
    private Rect recordButtonRect;
    
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // In photo mode only the release counts: it clears rec and saves a photo, and all other
        // touch actions are ignored.
        if (!isVideoMode()) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                rec = false;
                savePhoto();
            }
        } else {
            // video
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                draggedOutside = false;

                // Remembers the button bounds in parent coordinates, so later MOVE events can be
                // checked against them.
                recordButtonRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());

                if (!recordFinish) {
                    // While the total recorded time is below the limit, pressing starts recording
                    // after a 300 ms delay. Once the limit is reached, a press saves the recording
                    // instead.
                    if (totalTime < recordingTime) {
                        recordButton.setSelected(true);
                        showCancelTextHint();
                        showProgressBar();
                        // 3 starts recording, 4 stops it
                        mHandler.removeMessages(3);
                        mHandler.removeMessages(4);
                        mHandler.sendEmptyMessageDelayed(3, 300);
                    } else { // video end
                        recordButton.setSelected(false);
                        hideProgressBar();
                        rec = false;
                        saveRecording();
                    }
                }

            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                // A release after dragging off the button discards the clip through
                // videoTheEnd(false), whatever the recorded time.
                if (draggedOutside) { // discard
                    if (TextUtils.isEmpty(mPostId)) {
                        Analytics.getInstance().getTracker().trackEvent("VideoCameraCounter", "CancelVideoCameraByDrag");
                    } else {
                        Analytics.getInstance().getTracker().trackPostEvent("VideoCameraCounter", "CancelVideoCameraByDrag", mPostId);
                    }
                    videoTheEnd(false);
                    
                } else {
                    if (!recordFinish) {
                        if (totalTime < recordingTime) {
                            // A release with nothing recorded yet means the user tapped rather
                            // than held, so the press-and-hold hint is shown.
                            if (totalTime==0) {
                                showPressAndHoldToast();
                            }
                            
                            recordButton.setSelected(false);
                            hideCancelHint();
                            hideCancelTextHint();
                            hideProgressBar();

                            mHandler.removeMessages(3);
                            mHandler.removeMessages(4);
                            // The stop message is sent only if recording actually began, that is
                            // if the delayed start already ran and set rec.
                            if (rec)
                                mHandler.sendEmptyMessage(4);
                        } else { // video end
                            recordButton.setSelected(false);
                            hideCancelHint();
                            hideCancelTextHint();
                            hideProgressBar();
                            rec = false;
                            saveRecording();
                        }
                    }
                }

            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // Touch coordinates are relative to the view, so adding its left and top puts them
                // in the same parent space as recordButtonRect. The flag limits show and hide
                // calls to the moments the pointer crosses the edge.
                if (!recordButtonRect.contains(v.getLeft() + (int)e.getX(), v.getTop() + (int)e.getY())) {
                    if (draggedOutside == false) {
                        showCancelHint();
                        draggedOutside = true;
                    }
                } else {
                    if (draggedOutside) {
                        hideCancelHint();
                        draggedOutside = false;
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the button still gets its own touch
        // handling.
        return false;
    }
    
    @Override
    protected int getDefaultCameraSelection() {
        // Camera index 0 is the back camera and 1 the front, which matches isUsingFrontCamera
        // treating any non-zero selection as front.
        if (mDefaultBackCamera) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    protected void returnToCaller(boolean ok) {
        // The result is set before FinishRecordingTask runs, with the same ok flag passed to both.
        setActivityResult(ok);
        
        FinishRecordingTask finishRecordingTask = new FinishRecordingTask(this, ok);
        finishRecordingTask.execute();
    }
    
    public final ApiPhoto getApiPhoto() {
        
        ApiImage mp4 = new ApiImage();
        mp4.height = mp4.width = previewHeight;
        mp4.url = "file://" + strVideoPath;
                
        ApiImage webp = new ApiImage();
        webp.height = mWebpHeight;
        webp.width = mWebpWidth;
        webp.url = "file://" + mWebpPath;
        
        ApiImage cover = new ApiImage();
        cover.height = cover.width = previewHeight;
        cover.url = "file://" + imagePath;
        
        ApiPhoto p = new ApiPhoto();
        p.id = mLocalReplyId;
        p.thumbnails = new HashMap<>();
        p.thumbnails.put("mp4", mp4);
        p.thumbnails.put("webp", webp);
        p.thumbnails.put("cover", cover);
        
        return p;
    }
    
    @Override
    public void initiateRecording(boolean alsoRecord) {
        super.initiateRecording(alsoRecord);
        
        mBGHandler.post(new StartRecordingRunnable(this));
    }
    
    /**
     * Reads the NV21 buffer as an image previewHeight wide and previewWidth tall, compresses it to
     * JPEG at quality 100 and decodes that into a bitmap. It returns the top-left square of side
     * previewHeight, so createBitmap throws if previewWidth is smaller than previewHeight.
     */
    public final Bitmap convertYuvByteArrayToBitmap(byte[] data) {
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, previewHeight, previewWidth, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, previewHeight, previewWidth), 100, baos);
        byte[] rawImage = baos.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
        
        
        Bitmap dx = Bitmap.createBitmap(bitmap, 0, 0, previewHeight, previewHeight);
        
        return dx;
    }
    
    public final boolean prepareWebpmuxCommand() {
        // Any old copy is deleted first, so the exists and canExecute check at the end reflects
        // only this copy.
        File f = new File(webpmuxCommandPath);
        if (f.exists()) {
            f.delete();
        }
        
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The asset is chosen by ABI, for example "armeabi-v7a/webpmuxcmd". On armeabi devices
            // below Jelly Bean the "-nopie" variant is used, giving
            // "armeabi-v7a/webpmuxcmd-nopie".
            String assetPath = Build.CPU_ABI + "/" + webpmux;
            if (Build.CPU_ABI.contains("armeabi") && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                assetPath += "-nopie";
            }            
            is = getAssets().open(assetPath);
            // This target is the same file as webpmuxCommandPath, built from the same files
            // directory and name.
            fos = new FileOutputStream(new File(getFilesDir(), webpmux));
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            is.close();
            fos.close();

            // Exec permission is set only after the copy is fully written and closed.
            f.setExecutable(true);
        } catch (IOException e) {
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }

        // True only if the binary is present and executable, which the caller needs before running
        // convertSavedFramesToWebp.
        return f.exists() && f.canExecute();
    }
    
    public final void convertSavedFramesToWebp() {
        if (mSavedFrames != null) {
            String webpCommand = webpmuxCommandPath;
            for (File saveFrame : mSavedFrames) {
                // Each frame adds "-frame <path> +166". With frames /a and /b this gives "<cmd>
                // -frame /a +166 -frame /b +166 -loop 0 -o <webp path>". Runtime.exec(String)
                // splits on whitespace, so each path must have no spaces to stay a single
                // argument.
                webpCommand += " -frame " + saveFrame.getAbsolutePath() + " +" + mWebpFps;
            }
            webpCommand += " -loop 0 -o " + mWebpPath;
            
            
            Process webpProc = null;

            try {
                // Blocks the calling thread until webpmux exits, so this should run on the
                // background handler. Any failure is swallowed and leaves no WebP file.
                webpProc = Runtime.getRuntime().exec(webpCommand);
                webpProc.waitFor();
            } catch (Exception e) {
            } finally {
                // The process is destroyed in every case, even after it exits normally, so no
                // process handle is left open.
                if (webpProc != null)
                    webpProc.destroy();
            }
        }
    }
    
    /**
     * Deletes each saved frame file, then nulls the list, so a second call does nothing.
     */
    public final void cleanUp() {
        if (mSavedFrames != null) {
            for (File tmpSavedFrame : mSavedFrames) {
                tmpSavedFrame.delete();
            }
            
            mSavedFrames = null;
        }
    }
    
    public boolean isUsingFrontCamera() {
        return cameraSelection != 0;
    }
    public boolean isVideoMode() {
        return mVideoMode;
    }
}

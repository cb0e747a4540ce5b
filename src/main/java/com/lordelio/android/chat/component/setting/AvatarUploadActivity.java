/*
 * Screen that uploads an avatar image. onCreate sets the layout and toolbar, creates the
 * GroupApiTaskController, and reads the temporary file path from the "tmp_path" extra. The first
 * onResume then starts an AvatarUploadThread, which is handed this activity.
 */
package com.lordelio.android.chat.component.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

import unnamed.AvatarUploadThread;
import unnamed.GroupApiTaskController;

public class AvatarUploadActivity extends BaseConnectActivity {
    private static final String TAG = "AvatarUploadActivity";
    private static final boolean DEBUG = false;

    public Bitmap mBitmap;
    public String mTmpPath;
    public GroupApiTaskController mATC;
    private String mUploadId;

    private boolean mIsGif = false;
    /**
     * Guards onResume so that one activity instance starts a single upload thread. The flag is not
     * saved in instance state, so a re-created activity starts a new upload.
     */
    private boolean mUploadStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968603);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mATC = new GroupApiTaskController(this);

        // Null when the launching intent has no "tmp_path" extra.
        mTmpPath = getIntent().getStringExtra("tmp_path");

        mIsGif = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The upload thread starts on the first resume only. Returning to this activity does not
        // start another one.
        if (!mUploadStarted) {
            mUploadStarted = true;
            new AvatarUploadThread(this).start();
        }
    }



}

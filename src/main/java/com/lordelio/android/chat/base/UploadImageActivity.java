/*
 * Handles picker results in two steps. onActivityResult records the request code and, for an OK
 * result on one of three codes, stores the returned Intent. onResumeFragments later turns that
 * stored Intent into an EventBus2 event, after super.onResumeFragments has returned. Code 9002
 * posts an image path, 9004 posts the intent's action, and 9010 posts video and image paths and
 * logs a duration. The code is reset to 0 after each resume, so one result is posted at most once.
 */
package com.lordelio.android.chat.base;

import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.chat.component.group.postlist.BasePostActivity;
import com.lordelio.android.chat.otto.post.ImageCropEvent;
import com.lordelio.android.chat.otto.post.ImageSelectedEvent;
import com.lordelio.android.chat.otto.post.VideoSelectedEvent;

import unnamed.AppController;
import unnamed.EventBus2;

public class UploadImageActivity extends BasePostActivity {
    private static final boolean DEBUG = false;
    private static final String TAG = UploadImageActivity.class.getSimpleName();
    private int mRequestCode;

    private Intent mOnActivityResultIntent = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first, so a cancelled result or another code leaves no Intent from an earlier
        // call. The code is stored whatever the result, but posting needs a non-null Intent.
        mOnActivityResultIntent = null;
        mRequestCode = requestCode;
        if (resultCode == RESULT_OK && requestCode == 9002) {
            mOnActivityResultIntent = data;
        } else if (resultCode == RESULT_OK && requestCode == 9004) {
            mOnActivityResultIntent = data;
        } else if (resultCode == RESULT_OK && requestCode == 9010) {
            mOnActivityResultIntent = data;
        }

    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        if (mRequestCode == 9002) {
            if (mOnActivityResultIntent != null) {
                // "tmp_path" is preferred, and "imagePath" is used when it is null or empty. The
                // path can still be null and is posted as is.
                String tmpPath = mOnActivityResultIntent.getStringExtra("tmp_path");
                if (TextUtils.isEmpty(tmpPath)) {
                    tmpPath = mOnActivityResultIntent
                            .getStringExtra("imagePath");
                }
                EventBus2.post(new ImageSelectedEvent(false, tmpPath));
                mOnActivityResultIntent = null;
            }
        }  else if (mRequestCode == 9004) {
            if (mOnActivityResultIntent != null) {
                // The Intent's action string is the payload of the crop event.
                EventBus2.post(new ImageCropEvent(mOnActivityResultIntent.getAction()));
                mOnActivityResultIntent = null;
            }
        } else if (mRequestCode == 9010) {
            if (mOnActivityResultIntent != null) {
                String videoPath = mOnActivityResultIntent.getStringExtra("videoPath");
                String imagePath = mOnActivityResultIntent.getStringExtra("imagePath");
                boolean isUseFrontCamera = mOnActivityResultIntent.getBooleanExtra("useFrontCamera", false);
                boolean isFlashOn = mOnActivityResultIntent.getBooleanExtra("isFlashOn", false);
                // Defaults to -1 when the extra is absent, and that -1 is logged unchanged.
                long duration = mOnActivityResultIntent.getLongExtra("duration", -1);

                EventBus2.post(new VideoSelectedEvent(videoPath, imagePath));

                AppController.getInstance().getOmSdk().logEvent("VideoCameraCounter", "TakePostVideo", "CreatePost", duration);
                mOnActivityResultIntent = null;
            }
        }

        // Reset on every pass. Ordinary resumes with code 0 match no branch and post nothing.
        mRequestCode = 0;
    }


}

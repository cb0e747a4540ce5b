/*
 * Shows one image, taken from the "url" intent extra, in a zoomable ImageView. onCreate builds the
 * view, its zoom attacher with a tap listener and the overlay target, all bound to this activity.
 * onStart then loads the URL into that target, so the target must exist before the activity
 * starts.
 */
package com.lordelio.android.chat.component.group.overlay;

import android.os.Bundle;
import android.widget.ImageView;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.library.rlogger.R;

import unnamed.ImageFetcher;
import unnamed.ImageTarget;
import unnamed.OverlayImageTarget;
import unnamed.OverlayTapListener;
import unnamed.ZoomAttacher;

public class SingleImageOverlayActivity extends BaseActivity {
    private static final String TAG = "SingleImageOverlayActivity";
    String mUrl;
    public ImageView mImageView;
    public ZoomAttacher mAttacher;
    ImageTarget mTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(2130903083);

        // If the extra is absent this is null, and onStart still passes it to the fetcher.
        mUrl = getIntent().getStringExtra("url");

        mImageView = (ImageView) this.findViewById(R.id.image);
        mAttacher = new ZoomAttacher(mImageView);

        mAttacher.setOnTapListener(new OverlayTapListener(this));

        mTarget = new OverlayImageTarget(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        ImageFetcher.with(this)
            .load(mUrl)
            .into(mTarget);
    }
}

/*
 * Shows images full screen in a black ViewPager built in code. onCreate takes the list once from
 * the subclass's getMediaWrappers. MediaPagerAdapter then makes a Fresco SimpleDraweeView for each
 * page, scaled to fit and centred, which loads the item's ImageWrapper URL. logScreenInfo runs on
 * every resume, so subclasses can report each return to the screen.
 */
package com.evmevo.android.lib.widget.media.overlay;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.base.BaseActivity;

import java.util.ArrayList;

import unnamed.ImageWrapper;
import unnamed.MediaSource;

/**
 * Full-screen pager over a list of images. Subclasses say which images from the intent; the
 * "position" extra picks the first page shown, and a tap on an image closes the overlay.
 */
public abstract class MultiImageOverlayBaseActivity extends BaseActivity {

    protected ViewPager pager;
    private ArrayList<MediaSource> media;

    /**
     * Called once in onCreate, after super.onCreate, and its list backs every page the adapter
     * makes.
     */
    protected abstract ArrayList<MediaSource> getMediaWrappers();

    /**
     * Reports the screen to analytics; nothing by default.
     */
    protected void logScreenInfo() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        media = getMediaWrappers();
        pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new MediaPagerAdapter());
        int position = getIntent().getIntExtra("position", 0);
        // A position out of range is ignored and page 0 stays; e.g. 5 with 3 images shows page 0,
        // and 0 needs no call.
        if (position > 0 && position < media.size()) {
            pager.setCurrentItem(position);
        }
        setContentView(pager);
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenInfo();
    }

    private class MediaPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return media == null ? 0 : media.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the page view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView image = new SimpleDraweeView(container.getContext(),
                    new GenericDraweeHierarchyBuilder(getResources())
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .build());
            ImageWrapper wrapper = media.get(position).getImageWrapper();
            // An item with no wrapper or URL gives a blank black page, which still closes the
            // overlay on tap.
            if (wrapper != null && wrapper.getUrl() != null) {
                image.setImageURI(Uri.parse(wrapper.getUrl()));
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view as the pager drops it, so the container holds only the pages
            // the pager keeps.
            container.removeView((View) object);
        }
    }
}

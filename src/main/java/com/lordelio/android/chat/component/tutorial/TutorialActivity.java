/*
 * Runs a tutorial that pages through three fixed layouts in a ViewPager, with a circle indicator
 * tracking the current page. The done button is handled by TutorialCloseListener. Page changes
 * reach TutorialPageListener through the indicator. Back presses are ignored.
 */
package com.lordelio.android.chat.component.tutorial;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.base.BaseConnectActivity;
import com.viewpagerindicator.CirclePageIndicator;

import unnamed.TutorialCloseListener;
import unnamed.TutorialPageListener;

public class TutorialActivity extends BaseConnectActivity {

    public TextView mButton;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        mButton = (TextView) findViewById(R.id.button_done);
        mButton.setOnClickListener(new TutorialCloseListener(this));

        mViewPager = (ViewPager) findViewById(R.id.VP_howto);
        mViewPager.setAdapter(new TutorialPagerAdapter(this));

        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.CPI_howto);
        mIndicator.setFillColor(Color.BLACK);
        mIndicator.setPageColor(Color.LTGRAY);
        mIndicator.setStrokeWidth(0);
        mIndicator.setViewPager(mViewPager);
        // Set on the indicator rather than the pager, because the indicator forwards the page
        // changes it receives from the pager it was given.
        mIndicator.setOnPageChangeListener(new TutorialPageListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // disallow backpress;
    }

    public static class TutorialPagerAdapter extends PagerAdapter {

        /**
         * The page count and order come from this array: position i inflates pageLayouts[i], so
         * the indicator shows three dots.
         */
        public static int[] pageLayouts = {R.layout.page_1, R.layout.page_2, R.layout.page_3};

        private Context context;

        public TutorialPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = inflatePage(container, position);
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Every page layout needs a LinearLayout root; with any other root type this returns
            // false and the pager cannot match the page to its object.
            return object instanceof LinearLayout && view == (LinearLayout) object;
        }

        @Override
        public int getCount() {
            return pageLayouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The null check is redundant, since instanceof is already false for null.
            if (object != null && object instanceof View) {
                container.removeView((View) object);
            }
        }

        public View inflatePage(ViewGroup container, int index) {
            // attachToRoot is false so the page view itself is returned, and instantiateItem adds
            // it to the container exactly once.
            return LayoutInflater.from(context).inflate(pageLayouts[index], container, false);
        }
    }

}

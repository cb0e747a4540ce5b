/*
 * A view pager that ignores all touch input until setPagingEnabled(true) is called. While paging
 * is off, both the touch handler and the intercept handler return false, so the pager neither
 * swipes nor takes touches away from its child views. Only touch handling is gated; page changes
 * made by code are not.
 */
package com.lordelio.android.chat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evmevo.android.lib.widget.HackyViewPager;

public class NoSwipePagerSlidingTabStripWithState extends HackyViewPager {

    /**
     * Starts false, so a freshly inflated pager cannot be swiped.
     */
    private boolean pagingEnabled = false;

    public NoSwipePagerSlidingTabStripWithState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSwipePagerSlidingTabStripWithState(Context context) {
        super(context);
    }

    public NoSwipePagerSlidingTabStripWithState(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * Takes effect on the next touch event.
     */
    public void setPagingEnabled(boolean enable) {
        this.pagingEnabled = enable;
    }
}

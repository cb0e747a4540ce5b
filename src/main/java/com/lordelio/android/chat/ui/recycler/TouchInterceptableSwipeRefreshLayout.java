/*
 * A SwipeRefreshLayout that will not start a refresh pull while a child has asked its parents not
 * to intercept touches. requestDisallowInterceptTouchEvent records the flag, and canChildScrollUp
 * reports true while it is set, which the base layout reads as the child still being able to
 * scroll up.
 */
package com.lordelio.android.chat.ui.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class TouchInterceptableSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean disallowIntercept = false;

    public TouchInterceptableSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TouchInterceptableSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        if(disallowIntercept)
            return true;
        else
            return super.canChildScrollUp();
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // The flag stays set until a child calls again with false.
        this.disallowIntercept = disallowIntercept;
    }
}

package com.evmevo.android.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the home screen. It is a PagerSlidingTabStrip as it stands; HomeActivity only
 * holds a field of this type.
 */
public class PagerSlidingTabStripWithState extends PagerSlidingTabStrip {

    public PagerSlidingTabStripWithState(Context context) {
        super(context);
    }

    public PagerSlidingTabStripWithState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

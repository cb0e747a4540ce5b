/*
 * Drawee view that measures normally and then forces its height to equal the measured width, so it
 * always lays out as a square driven by the width constraint. Every constructor simply forwards to
 * SimpleDraweeView.
 */
package com.afollestad.materialcamera.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class SquareSimpleDraweeView extends SimpleDraweeView
{
    public SquareSimpleDraweeView(final Context context, final GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }
    
    public SquareSimpleDraweeView(final Context context) {
        super(context);
    }
    
    public SquareSimpleDraweeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SquareSimpleDraweeView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public SquareSimpleDraweeView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = this.getMeasuredWidth();
        // The height spec is overridden: a measured width of 300 gives 300 by 300, even when the
        // parent offered a height of 500.
        this.setMeasuredDimension(width, width);
    }
}

/*
 * A TextView that calls Clock.tick() at the start of each measure pass and each draw pass and
 * otherwise behaves like a plain TextView; the shorter constructors fill in null attributes and
 * style 0.
 */
package com.lordelio.android.chat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.Clock;

public class CustomTextView extends TextView {
    
    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The tick comes before super.onDraw, so it is counted even when the drawing itself fails.
        Clock.tick();
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Clock.tick();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



}

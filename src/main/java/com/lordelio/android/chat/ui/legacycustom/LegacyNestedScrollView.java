/*
 * A NestedScrollView that gives a gesture to its children once the finger has moved farther
 * sideways than up and down, and intercepts any event that arrives while exactly two pointers are
 * down. The movement since ACTION_DOWN is summed across calls to onInterceptTouchEvent in the
 * fields below.
 */
package com.lordelio.android.chat.ui.legacycustom;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class LegacyNestedScrollView extends NestedScrollView {

    /**
     * Last seen touch position, updated on every down and move event.
     */
    private float lastX, lastY;
    private float totalDeltaX;
    private float totalDeltaY;
    private int edgeSlop;

    public LegacyNestedScrollView(Context context) {
        super(context);
        initEdgeSlop(context);
    }

    private void initEdgeSlop(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        edgeSlop = configuration.getScaledEdgeSlop();
    }

    public LegacyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEdgeSlop(context);
    }

    public LegacyNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEdgeSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent (MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each down so every gesture starts counting from zero.
                totalDeltaX = totalDeltaY = 0;

                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float currentX = ev.getX();
                final float currentY = ev.getY();

                // Absolute values are summed, so moving back and forth still adds up, e.g. +10
                // then -10 horizontally gives totalDeltaX 20.
                final float deltaX = Math.abs(currentX - lastX);
                final float deltaY = Math.abs(currentY - lastY);

                totalDeltaX += deltaX;
                totalDeltaY += deltaY;

                lastX = currentX;
                lastY = currentY;

                // A mostly sideways gesture returns false at once, leaving the events with the
                // children and skipping the superclass logic for this event.
                if(totalDeltaX > totalDeltaY)
                    return false;

                break;
        }

        // Two pointers force interception even when the superclass declines.
        return super.onInterceptTouchEvent(ev) || ev.getPointerCount() == 2;
    }


}

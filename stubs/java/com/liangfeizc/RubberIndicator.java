// Stand-in for the RubberIndicator page indicator (com.liangfeizc), which no registry serves: a row
// of small circles with a larger one at the focused position, which moves one step left or right.
package com.liangfeizc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A focus move is redrawn at once, with no animation between positions, whereas the library's
 * indicator animates the large circle across to its new place.
 */
public class RubberIndicator extends View {
    private final Paint smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float smallRadius;
    private final float focusRadius;
    private int count;
    private int focusPosition;

    public RubberIndicator(Context context) {
        this(context, null);
    }

    public RubberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        smallRadius = 4 * density;
        focusRadius = 7 * density;
        smallPaint.setColor(Color.argb(160, 255, 255, 255));
        focusPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
    }

    public void setCount(int count, int focusPosition) {
        if (focusPosition < 0 || (count > 0 && focusPosition >= count)) {
            throw new IllegalArgumentException("focus position " + focusPosition + " is out of 0.." + (count - 1));
        }
        this.count = count;
        this.focusPosition = focusPosition;
        requestLayout();
        invalidate();
    }

    public void moveToRight() {
        if (focusPosition < count - 1) {
            focusPosition++;
            invalidate();
        }
    }

    public void moveToLeft() {
        if (focusPosition > 0) {
            focusPosition--;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * focusRadius * 3 + getPaddingLeft() + getPaddingRight());
        int height = (int) (focusRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = focusRadius * 3;
        float start = (getWidth() - step * count) / 2f + step / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            if (i == focusPosition) {
                canvas.drawCircle(start + step * i, cy, focusRadius, focusPaint);
            } else {
                canvas.drawCircle(start + step * i, cy, smallRadius, smallPaint);
            }
        }
    }
}

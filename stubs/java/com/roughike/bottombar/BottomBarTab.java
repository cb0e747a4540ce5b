// Stand-in for the BottomBar widget library (com.roughike.bottombar, 2.x API), which no registry
// serves: one tab of a BottomBar, its icon over its title, with an optional badge count drawn in
// its top right corner.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

public class BottomBarTab extends TextView {
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = Color.argb(160, 255, 255, 255);

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeCount;
    private int indexInContainer;

    BottomBarTab(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        float density = getResources().getDisplayMetrics().density;
        setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        setTextColor(UNSELECTED_COLOR);
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(10 * density);
    }

    int getIndexInTabContainer() {
        return indexInContainer;
    }

    void setIndexInContainer(int index) {
        indexInContainer = index;
    }

    void setActive(boolean active) {
        setSelected(active);
        setTextColor(active ? SELECTED_COLOR : UNSELECTED_COLOR);
    }

    /** Shows the count as a badge; a count of zero or less removes it. */
    public void setBadgeCount(int count) {
        badgeCount = Math.max(count, 0);
        invalidate();
    }

    public void removeBadge() {
        setBadgeCount(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount > 0) {
            float radius = badgeTextPaint.getTextSize();
            float cx = getWidth() - radius * 1.5f;
            float cy = radius * 1.2f;
            canvas.drawCircle(cx, cy, radius, badgePaint);
            String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
            canvas.drawText(text, cx, cy - (badgeTextPaint.ascent() + badgeTextPaint.descent()) / 2, badgeTextPaint);
        }
    }
}

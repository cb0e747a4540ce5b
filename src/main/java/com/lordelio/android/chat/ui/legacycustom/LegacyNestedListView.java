/*
 * A ListView that, when its height is not fixed by the parent, sizes itself to the summed height
 * of its rows instead of the height the superclass chose. With an EXACTLY height spec it keeps the
 * superclass result; otherwise it builds up to 99 rows from the adapter, measures each with the
 * incoming specs, adds one divider height per measured row, and caps the total at the spec size
 * when the mode is AT_MOST.
 */
package com.lordelio.android.chat.ui.legacycustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class LegacyNestedListView extends ListView {

    public LegacyNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightSpec;

        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec);

        int newHeight = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY keeps the height super.onMeasure already computed, so rows are only built in the
        // other two modes.
        if (measuredHeight == MeasureSpec.EXACTLY) {
            heightSpec = getMeasuredHeight();
        } else {
            int height = 0;
            ListAdapter adapter = getAdapter();
            if (adapter != null && !adapter.isEmpty()) {
                // Measure at most 99 items.
                int itemsLimit = adapter.getCount();
                if (itemsLimit > 99) itemsLimit = 99;

                for (int i = 0; i < itemsLimit; i++) {
                    // No recycled view is passed, so every row is created anew on each measure
                    // pass.
                    View childView = adapter.getView(i, null, this);
                    if (childView instanceof ViewGroup) {
                        // ViewGroup rows get WRAP_CONTENT list params so that measure sees a valid
                        // layout for them.
                        childView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
                    }
                    childView.measure(widthMeasureSpec, heightMeasureSpec);
                    height = height + childView.getMeasuredHeight();
                }
                // Add dividers height.
                height = height + (getDividerHeight() * itemsLimit);

            }
            heightSpec = height;

            // AT_MOST caps the sum, e.g. 500 of content with a 300 limit yields 300; UNSPECIFIED
            // keeps the full sum.
            if (measuredHeight == MeasureSpec.AT_MOST && heightSpec > newHeight) {
                heightSpec = newHeight;
            }
        }

        setMeasuredDimension(getMeasuredWidth(), heightSpec);
    }

}

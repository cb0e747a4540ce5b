/*
 * Draws a divider drawable under each attached child of a RecyclerView, spanning the list's width
 * inside its horizontal padding. The one-argument constructor uses the library's default line
 * drawable; the other takes any drawable resource id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.content.ContextCompat;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerDecoration(Context context) {
        this.divider = ContextCompat.getDrawable(context, BlitzRes.drawable.line_divider);
    }

    public DividerDecoration(Context context, int resourceId) {
        this.divider = ContextCompat.getDrawable(context, resourceId);
    }

    // draws a divider below each child
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        // Only attached children are visited, so rows off screen get no divider drawn.
        for(int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The divider starts just past the child's bottom margin and is as tall as the
            // drawable: a child ending at 200 with a 4 px margin and a 1 px drawable gets top 204
            // and bottom 205.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

    }
}

/*
 * Gives each RecyclerView item right and bottom offsets of the configured sizes and the first
 * child left and top offsets as well; the values are used as given, with no dp conversion.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no position gets NO_POSITION (-1) here and so only the right and bottom
        // offsets.
        if (parent.getChildPosition(view) == 0) { // the first child also gets spacing on the left and top
            outRect.left = horizontalSpacing;
            outRect.top = verticalSpacing;
        }
        outRect.right = horizontalSpacing;
        outRect.bottom = verticalSpacing;
    }
}

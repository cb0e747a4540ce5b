/*
 * Spaces the items of a horizontal list evenly. Each item gets spacing on its top, bottom and
 * left, and the last item also gets it on the right. For example, with spacing 8, neighbours are 8
 * apart and both ends get 8.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    private int spacing;
    public SpacingItemDecoration2(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        int pos = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Without this, the last item would sit against the right edge.
        if(pos == count - 1) {
            outRect.right = spacing;
        }
    }
}

/*
 * Forwards each scroll step of a RecyclerView, with its layout manager, to whatever
 * BlitzView.getConfig returns for the given view; scroll state changes are ignored.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.lordelio.android.blitz2.BlitzView;

public class BlitzScrollListener extends RecyclerView.OnScrollListener {
    final BlitzView view;

    public BlitzScrollListener(BlitzView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView v, int state) {

    }

    @Override
    public void onScrolled(RecyclerView v, int dX, int dY) {
        // Does nothing while getConfig returns null.
        if (BlitzView.getConfig(view) != null) {
            BlitzView.getConfig(view).onScrolled(v.getLayoutManager());
        }
    }
}

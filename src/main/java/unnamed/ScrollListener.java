package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * A listener that is handed the layout manager of a
 * {@link android.support.v7.widget.RecyclerView}.
 */
public interface ScrollListener {

    /**
     * @param manager The {@link android.support.v7.widget.RecyclerView.LayoutManager} instance
     *                associated with the {@link android.support.v7.widget.RecyclerView}.
     */
    void onScrolled(RecyclerView.LayoutManager manager);

}

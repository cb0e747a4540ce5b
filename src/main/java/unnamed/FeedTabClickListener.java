package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.postlist.myfeeds.CombinedFeedListCoverView;

/**
 * Click listener class to handle a feed tab click.
 */
public class FeedTabClickListener implements View.OnClickListener {

    final CombinedFeedListCoverView view;
    final TabList.Tab tab;

    /**
     * Constructs the tab click listener.
     *
     * @param view the feeds list cover view which handles the tab clicks.
     * @param tab  the tab which was clicked.
     */
    public FeedTabClickListener(CombinedFeedListCoverView view, TabList.Tab tab) {

        this.view = view;
        this.tab = tab;
    }

    /**
     * This method handles the tab clicks.
     */
    @Override
    public void onClick(View anchorView) {

        // The bound tab is passed, not the clicked view, so every tab needs its own listener
        // instance.
        this.view.onItemClicked(this.tab);
    }
}

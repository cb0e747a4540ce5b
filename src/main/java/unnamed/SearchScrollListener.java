/*
 * A list scroll listener for the search fragment. It hides the keyboard when the user starts
 * dragging or flinging, and posts a LoadMoreEvent to the fragment's event scope when the last rows
 * come into view, which PostSearchPresenter's load-more handler subscribes to. The fragment's last
 * input time serves as the throttle, so load-more events come at most once per 500 ms.
 */
package unnamed;

import android.widget.AbsListView;

import com.lordelio.android.chat.component.search.SearchFragment;

public class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchFragment fragment;

    public SearchScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (SCROLL_STATE_TOUCH_SCROLL == scrollState || SCROLL_STATE_FLING == scrollState) {
            SearchFragment.hideKeyboardFor(fragment);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long ts = Clock.now();
        long delta = ts - SearchFragment.getLastInputTime(fragment);
        // For example, with 30 items and 20 visible from position 6, 6 + 20 + 5 = 31 ≥ 30, so it
        // fires, but from position 4 the sum is 29 and it does not.
        if (delta >= 500 && (firstVisibleItem + visibleItemCount + 5 >= totalItemCount)) {
            // The time is stored before posting, so onScroll calls in the next 500 ms post
            // nothing.
            SearchFragment.setLastInputTime(fragment, ts);
            EventBus2.post(fragment.scope, new LoadMoreEvent());
        }
    }
}

/*
 * A SearchView close listener that returns true, which tells SearchView the close was handled, so
 * its default clearing and collapsing does not run.
 */
package unnamed;

import android.support.v7.widget.SearchView;

import com.lordelio.android.chat.component.search.SearchFragment;

public class SearchViewCollapseListener implements SearchView.OnCloseListener {
    final SearchFragment fragment;

    public SearchViewCollapseListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onClose() {
        return true;
    }
}

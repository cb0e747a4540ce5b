/*
 * Lets a SearchFragment refresh its empty state each time a search adapter reports that its data
 * changed.
 */
package unnamed;

import com.lordelio.android.chat.component.search.SearchFragment;

public class SearchFragmentCallback extends BaseSearchAdapter.SearchAdapterCallback {

    final SearchFragment fragment;

    public SearchFragmentCallback(final SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged() {
        fragment.updateEmptyState();
    }
}

/*
 * Forwards the SearchView close button to the fragment's handleSearchClose and returns its result.
 * A true result tells SearchView the close was handled, so its default clearing is skipped.
 */
package unnamed;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {
    private final BaseSearchFragment fragment;

    private SearchCloseListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static SearchView.OnCloseListener create(BaseSearchFragment fragment) {
        return new SearchCloseListener(fragment);
    }

    @Override
    public boolean onClose() {
        return fragment.handleSearchClose();
    }
}

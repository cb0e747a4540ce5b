/*
 * A DetailCardAdapter that uses the search feed item layout for its rows and keeps the
 * SearchFragment it was created for.
 */
package unnamed;

import com.lordelio.android.chat.component.search.SearchFragment;

public class SearchLayoutPresenter extends DetailCardAdapter {

    final SearchFragment fragment;

    public SearchLayoutPresenter(final SearchFragment fragment, String idPrefix, boolean intelliScroll, boolean singlePost) {
        super(idPrefix, intelliScroll, singlePost);
        this.fragment = fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_feed_search_v2;
    }
}

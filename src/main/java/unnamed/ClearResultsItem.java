/*
 * A header card that keeps the presenter that built it and renders with the horizontal list item
 * layout; SearchPresenter.attach gives it a button posting RequestClearSearchResultsEvent.
 */
package unnamed;

class ClearResultsItem extends DetailCardAdapter {
    final SearchPresenter presenter;

    ClearResultsItem(SearchPresenter presenter, String title, boolean hasRefresh, boolean hasChat) {
        super(title, hasRefresh, hasChat);
        this.presenter = presenter;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.horizontal_list_item;
    }
}

/*
 * A header card that keeps the presenter that built it and renders with the horizontal list item
 * layout; SearchPresenter.attach gives it a change button posting
 * OpenChangeSearchFilterDialogEvent.
 */
package unnamed;

class ChangeFilterItem extends DetailCardAdapter {
    final SearchPresenter presenter;

    ChangeFilterItem(SearchPresenter presenter, String title, boolean hasRefresh, boolean hasChat) {
        super(title, hasRefresh, hasChat);
        this.presenter = presenter;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.horizontal_list_item;
    }
}

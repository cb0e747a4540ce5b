/*
 * Click listener made by HomeGroupsPresenter2 for the browse-all row; a click calls onHeaderClick,
 * which scrolls the list to the top while a view is attached.
 */
package unnamed;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {

    private final HomeGroupsPresenter2 presenter;

    private HeaderClickListener(HomeGroupsPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(HomeGroupsPresenter2 presenter) {
        return new HeaderClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onHeaderClick(v);
    }
}

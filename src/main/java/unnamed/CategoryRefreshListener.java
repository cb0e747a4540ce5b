/*
 * Swipe-to-refresh listener: it runs the fragment's onRefreshRequested hook first, then asks the
 * category list for a remote refresh.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseGroupCategoryFragment fragment;

    CategoryRefreshListener(BaseGroupCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefreshRequested();
        fragment.categoryList.doRefresh();
    }
}

/*
 * Posted through refreshLayout by onCategoriesRefreshed, and turns the refresh indicator on when
 * the view's queue runs it.
 */
package unnamed;

class ShowRefreshingTask implements Runnable {
    final BaseGroupCategoryFragment.GroupCategoryLoaderCallbacks loaderCallbacks;

    ShowRefreshingTask(BaseGroupCategoryFragment.GroupCategoryLoaderCallbacks loaderCallbacks) {
        this.loaderCallbacks = loaderCallbacks;
    }

    @Override
    public void run() {
        loaderCallbacks.fragment.refreshLayout.setRefreshing(true);
    }
}

/*
 * Runs on the main thread, posted by MainThreadDataListener, and updates HomeGroupsPresenter after
 * a load by reading and resetting its fields directly. notifyUser carries the listener's allData
 * value.
 */
package unnamed;

class RefreshRunnable2 implements Runnable {

    final MainThreadDataListener listener;
    final boolean              notifyUser;

    RefreshRunnable2(MainThreadDataListener listener, boolean notifyUser) {
        this.listener = listener;
        this.notifyUser = notifyUser;
    }

    @Override
    public void run() {
        if (notifyUser) {
            // With notifyUser, the section redraws only if a refresh is pending, the first load is
            // still open, or the static forceRefresh is set; all three flags are then cleared
            // together.
            if (listener.presenter.pendingRefresh || listener.presenter.initialLoad || HomeGroupsPresenter.forceRefresh) {
                listener.presenter.recommendedLoadingSection.notifyDataSetChanged();

                listener.presenter.pendingRefresh = false;
                listener.presenter.initialLoad = false;
                HomeGroupsPresenter.forceRefresh = false;
            }
        }
        else if (listener.presenter.initialLoad) {
            listener.presenter.recommendedLoadingSection.notifyDataSetChanged();
        }


        // The header and the view-more row show only when the recommended list has items; the
        // empty placeholder is hidden in every case.
        listener.presenter.myGroupsHeader.setVisible(!listener.presenter.recommendedList.isEmpty());
        listener.presenter.emptyPlaceholder.showPlaceholder(false);
        listener.presenter.viewCategories.showViewMore(!listener.presenter.recommendedList.isEmpty());


        // The whole adapter and the refresh spinner are updated only once the presenter reports it
        // is no longer loading.
        if (! listener.presenter.isLoading()) {
            listener.presenter.adapter.notifyDataSetChanged();
        }


        if (listener.presenter.getView() != null) {
            if (!listener.presenter.isLoading()) {
                listener.presenter.getView().setRefreshing(false);
            }
        }
    }
}

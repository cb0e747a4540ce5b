/*
 * Runs on the main thread after a my-groups load result. It sets the visibility of the my-groups
 * view-more card, header and section from the session mode, listState, the list's contents and the
 * force-show flag. Then, once both loaders are idle, it redraws the list and stops the refresh
 * indicator.
 */
package unnamed;

class HomeGroupsRefreshRunnable implements Runnable {
    final HomeGroupsLoadListener outer;
    final boolean shouldForceShow;

    HomeGroupsRefreshRunnable(HomeGroupsLoadListener listener, boolean shouldForceShow) {
        this.outer = listener;
        this.shouldForceShow = shouldForceShow;
    }

    @Override
    public void run() {
        // Outside my-groups mode the loaded list is cleared, so every check below sees it as
        // empty.
        if (!outer.presenter.isMyGroupsEnabled()) {
            outer.presenter.myGroupsList.clear();
        }

        outer.presenter.myGroupsList.setLimit(10);
        if (outer.presenter.isMyGroupsEnabled()) {
            // For example, 12 counted items show the card, while 10 hide it unless shouldForceShow
            // is set.
            outer.presenter.viewMoreMyGroups.setVisible(outer.presenter.myGroupsList.countItems(true) > 10 || shouldForceShow);
        } else {
            outer.presenter.viewMoreMyGroups.setVisible(false);
        }

        // With listState 1 an empty list hides the header. Any other listState, or a non-empty
        // list, shows the header.
        if ((outer.presenter.listState == 1) && (outer.presenter.myGroupsList.isEmpty())) {
            outer.presenter.myGroupsHeader.setVisible(false);
        } else {
            outer.presenter.myGroupsHeader.setVisible(true);
        }

        outer.presenter.myGroupsSection.setLoading(false);
        // An empty list shows the section, with a title refreshed for the current mode, unless
        // listState is 1; a non-empty list always hides it.
        if (outer.presenter.listState != 1 && outer.presenter.myGroupsList.isEmpty()) {
            outer.presenter.myGroupsSection.setVisible(true);
            outer.presenter.updateMyGroupsSection();
        } else {
            outer.presenter.myGroupsSection.setVisible(false);
        }

        // The redraw and the indicator stop both wait until neither loader is loading.
        if (!outer.presenter.isLoading()) {
            outer.presenter.adapter.notifyDataSetChanged();
        }

        if (outer.presenter.getView() != null && !outer.presenter.isLoading()) {
            outer.presenter.getView().setRefreshing(false);
        }
    }
}

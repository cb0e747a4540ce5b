/*
 * Applies a finished recent-updates load to the home list on the main thread: it clears the list
 * for users who follow nobody, sets view-more, header and prompt visibility, and redraws once no
 * section loads.
 */
package unnamed;

class RecentUpdatesLoadTask implements Runnable {
    final RecentUpdatesLoadListener owner;
    final boolean changed;
    final boolean hasMore;

    RecentUpdatesLoadTask(RecentUpdatesLoadListener owner, boolean changed, boolean hasMore) {
        this.owner = owner;
        this.changed = changed;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        if (!owner.owner.hasFollowings()) {
            owner.owner.recentAdapter.clear();
        }

        // Unchanged results while the loader is idle start another refresh and skip every row
        // update below.
        if (!changed && !owner.owner.recentAdapter.isLoading()) {
            owner.owner.recentAdapter.refresh();
        } else {
            owner.owner.recentAdapter.trimOldEntries(0L, 5);

            if (owner.owner.hasFollowings()) {
                // Example: 6 loaded items show view-more; exactly 5 show it only when hasMore is
                // true.
                owner.owner.recentViewMoreItem.setVisible(owner.owner.recentAdapter.countLoaded(true) > 5 || hasMore);
            } else {
                owner.owner.recentViewMoreItem.setVisible(false);
            }

            // A followingsCount of 1 with an empty list hides the header; the default 0 keeps the
            // header and, further down, shows the prompt instead.
            if (owner.owner.followingsCount == 1 && owner.owner.recentAdapter.isEmpty()) {
                owner.owner.recentHeader.setVisible(false);
            } else {
                owner.owner.recentHeader.setVisible(true);
            }

            owner.owner.promptItem.setLoading(false);

            if (owner.owner.followingsCount != 1 && owner.owner.recentAdapter.isEmpty()) {
                owner.owner.promptItem.setVisible(true);
                owner.owner.updatePromptText();
            } else {
                owner.owner.promptItem.setVisible(false);
            }

            if (!owner.owner.isLoading()) {
                owner.owner.adapter.notifyDataSetChanged();
            }

            if (owner.owner.getView() != null && !owner.owner.isLoading()) {
                owner.owner.getView().setRefreshing(false);
            }
        }

    }
}

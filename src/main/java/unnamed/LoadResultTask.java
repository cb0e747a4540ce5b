/*
 * Applies a finished page on the UI handler: adds each loaded item to the presenter, clears its
 * loadingMore flag for append loads, then reports through notifyLoaded.
 */
package unnamed;

import java.util.List;

class LoadResultTask implements Runnable {
    final PageLoader owner;
    final List items;
    final boolean hasMore;

    LoadResultTask(PageLoader owner, List items, boolean hasMore) {
        this.owner = owner;
        this.items = items;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        // The raw list is read as ListItem elements; any other element type fails here with a
        // ClassCastException.
        for (ListItem item : (List<ListItem>) this.items) {
            owner.presenter.add(item);
        }
        if (owner.append) {
            this.owner.presenter.loadingMore = false;
        }
        this.owner.presenter.notifyLoaded(hasMore, this.owner.append);
    }
}

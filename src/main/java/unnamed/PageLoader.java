/*
 * Background job that loads the page after the presenter's current size, records whether the end
 * was reached and, if the presenter is still active, posts a LoadResultTask to its UI handler to
 * add the items. The append flag marks a load-more as opposed to an initial or refresh load.
 */
package unnamed;

import java.util.List;

class PageLoader implements Runnable {
    final BlitzPresenter presenter;
    final boolean append;

    PageLoader(BlitzPresenter presenter, boolean append) {
        this.presenter = presenter;
        this.append = append;
    }

    @Override
    public void run() {
        // The presenter's current item count is passed as the page argument.
        List<ListItem> newItems = this.presenter.loadPage(presenter.size());
        boolean hasMore = this.presenter.isRefreshing();
        if (!append) {
            // For non-append loads only, cacheOnly is true when the cached count equals the item
            // count.
            boolean cacheOnly = this.presenter.getCachedCount() == this.presenter.size();
            this.presenter.setCacheOnly(cacheOnly);
        }
        // The end flag is the inverse of the isRefreshing result read above.
        this.presenter.setReachedEnd(hasMore ? false : true);
        if (this.presenter.isActive()) {
            presenter.uiHandler.post(new LoadResultTask(this, newItems, hasMore));
        }
    }
}

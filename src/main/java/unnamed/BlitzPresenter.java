package unnamed;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The items of one blitz list and how they load: the first page on the worker thread (from the
 * local store), further pages through PageLoader, and a refresh that asks the server and reloads
 * once its reply is stored. Results are applied on the UI handler and reported to the listener.
 * Subclasses supply the pages and the server requests through the protected hooks.
 */
public abstract class BlitzPresenter<T extends ListItem> implements Iterable<T> {

    private final List<T> items = new ArrayList<T>();

    Handler uiHandler;
    private Handler workerHandler;
    private PresenterListener listener;
    private ViewCallback viewCallback;

    boolean loadingMore;
    private boolean loaded;
    private boolean reachedEnd;
    private boolean cacheOnly;
    private int cachedCount;

    // ================================== //
    //  Items
    // ================================== //

    public T get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public void add(T item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    // ================================== //
    //  Wiring
    // ================================== //

    /** Null handlers detach the presenter: results of loads still running are dropped. */
    public void setHandlers(Handler uiHandler, Handler workerHandler) {
        this.uiHandler = uiHandler;
        this.workerHandler = workerHandler;
        if (uiHandler != null) {
            onAttach();
        } else {
            onDetach();
        }
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public void setViewCallback(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    boolean isActive() {
        return uiHandler != null;
    }

    // ================================== //
    //  State
    // ================================== //

    /** The loaded items, or null while nothing has been loaded. */
    public List<T> getCurrentState() {
        return loaded ? items : null;
    }

    /** Reports the items already loaded again, as a finished load. */
    public void applyCurrentState() {
        notifyLoaded(!reachedEnd, false);
    }

    public boolean hasReachedEnd() {
        return reachedEnd;
    }

    void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
    }

    int getCachedCount() {
        return cachedCount;
    }

    void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    // ================================== //
    //  Loading
    // ================================== //

    /** Shows the stored first page, then asks the server for a fresh one. */
    public void loadInitial() {
        reload();
        if (isRefreshable()) {
            onRefresh();
        }
    }

    /** Reloads the list from the local store, replacing its items. */
    public void reloadItems() {
        reload();
    }

    public void reloadList() {
        reload();
    }

    /** Pull to refresh: asks the server; the list reloads when the reply is stored. */
    public void refresh() {
        if (listener != null) {
            listener.onLoadStart();
            listener.onRefresh();
            listener.onLoadingChanged(true, true);
        }
        onRefresh();
    }

    public void requestRefresh() {
        refresh();
    }

    /** Loads the next stored page and asks the server for more. */
    public void loadMore() {
        if (reachedEnd || loadingMore || workerHandler == null) {
            return;
        }
        loadingMore = true;
        if (listener != null) {
            listener.onLoadingChanged(true, true);
        }
        workerHandler.post(new PageLoader(this, true));
        onLoadMore();
    }

    /** A reply with more was stored: the next page, or with every page loaded, the stored list again. */
    public void loadMoreIfNeeded() {
        if (reachedEnd) {
            reload();
        } else {
            loadMore();
        }
    }

    /** The server's reply was stored and nothing more follows. */
    protected void onLoadFinished() {
        reload();
    }

    /** The server's reply was stored and more may follow. */
    protected void onMoreLoaded() {
        reload();
    }

    private void reload() {
        Handler worker = workerHandler;
        if (worker == null) {
            return;
        }
        worker.post(new Runnable() {
            @Override
            public void run() {
                final List<T> first = isCacheable() ? loadFirstPage() : new ArrayList<T>();
                final boolean hasMore = isRefreshing();
                Handler ui = uiHandler;
                if (ui == null) {
                    return;
                }
                ui.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActive()) {
                            return;
                        }
                        items.clear();
                        if (first != null) {
                            items.addAll(first);
                        }
                        cachedCount = items.size();
                        cacheOnly = true;
                        loaded = true;
                        reachedEnd = !hasMore;
                        if (items.isEmpty()) {
                            onEmpty();
                        }
                        notifyLoaded(hasMore, false);
                    }
                });
            }
        });
    }

    /** Reports a load: a reset for a first page, then the loaded items. */
    void notifyLoaded(boolean hasMore, boolean append) {
        if (listener == null) {
            return;
        }
        if (!append) {
            listener.onReset(hasMore, true);
        }
        listener.onLoaded(hasMore, true);
        listener.onItemsChanged(items.isEmpty(), hasMore);
        listener.onLoadingChanged(false, true);
    }

    // ================================== //
    //  Hooks
    // ================================== //

    protected List<T> loadFirstPage() {
        return loadItems();
    }

    protected List<T> loadItems() {
        return createInitialItems();
    }

    protected List<T> createInitialItems() {
        return loadPage(0);
    }

    /** The stored items from the given offset on. */
    protected abstract List<T> loadPage(int page);

    /** Whether more items may follow the loaded ones. */
    protected boolean isRefreshing() {
        return hasMore();
    }

    protected boolean hasMore() {
        return hasMorePages();
    }

    protected boolean hasMorePages() {
        return false;
    }

    /** Asks the server for a fresh first page. */
    protected void onRefresh() {
        requestData();
    }

    protected void requestData() {
        refreshProfile();
    }

    protected void refreshProfile() {
    }

    /** Asks the server for the next page. */
    protected void onLoadMore() {
    }

    protected void onEmpty() {
    }

    protected void onAttach() {
    }

    protected void onDetach() {
    }

    public boolean isCacheable() {
        return true;
    }

    public boolean isRefreshable() {
        return true;
    }

    protected String getKey() {
        return getListKey();
    }

    protected String getListKey() {
        return getListName();
    }

    public String getListName() {
        return getClass().getSimpleName();
    }

    /** Hears how loads go; every callback does nothing unless overridden. */
    public interface PresenterListener {
        default void onLoadStart() {
        }

        default void onLoaded(boolean hasMore, boolean refreshedSuccess) {
        }

        default void onReset(boolean hasMore, boolean refreshedSuccess) {
        }

        default void onItemsChanged(boolean isEmpty, boolean hasMore) {
        }

        default void onLoadingChanged(boolean loading, boolean success) {
        }

        default void onRefresh() {
        }
    }

    /** The view a presenter's list is shown in. */
    public interface ViewCallback {
    }
}

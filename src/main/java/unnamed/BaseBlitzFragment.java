/*
 * Drives a paged, pull-to-refresh list screen. onCreate builds the presenter, renderer and adapter
 * through abstract factories, and onCreateView restores presenter state and wires the recycler
 * view with the adapter, scroll and touch listeners and subclass decorations. onStart creates a
 * main-thread handler and a background HandlerThread, hands both to the presenter and registers a
 * WeakCallback; onStop detaches them and quits the thread, so each onStop needs an earlier
 * onStart. Scroll events feed loadMoreIfNeeded, which asks for more items near the list end, at
 * most once per three seconds.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.blitz.ui.NestedScrollingRecyclerView;

import java.lang.ref.WeakReference;

public abstract class BaseBlitzFragment implements BlitzPresenter.ViewCallback {
    private View rootView;
    /**
     * Time in milliseconds of the last loadMore request; starting at 0 lets the first near-end
     * check load at once, and WeakCallback.onReset sets it back to 0.
     */
    private long lastLoadTime = 0;
    protected BlitzPresenter presenter;
    protected ItemRenderer<ListItem> renderer;
    protected BlitzAdapter<ListItem> adapter;
    private NestedScrollingRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the WeakCallback made in onStart; each start replaces it with a new one.
     */
    protected BlitzPresenter.PresenterListener presenterListener;

    /**
     * Background thread and its handler for presenter work, created in onStart when mainHandler is
     * null and cleared in onStop.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * True while the list is being dragged or is settling, false once it goes idle.
     */
    private boolean userScrolling;
    /**
     * Posts to the main looper; a null value also tells onStart that the handlers and thread must
     * be built again.
     */
    private Handler mainHandler;

    /**
     * Order matters: the adapter factory receives the presenter and renderer, so both must exist
     * first.
     */
    public void onCreate(Bundle savedInstanceState) {
        this.presenter = createPresenter();
        this.renderer = createRenderer();
        this.adapter = createAdapter(this.presenter, this.renderer);
    }

    /**
     * With no container nothing is set up and null is returned; otherwise state is restored before
     * the adapter reads hasReachedEnd, so the footer matches the restored state.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        rootView = inflateLayout(inflater);
        presenter.restoreInstanceState(savedInstanceState);

        // Relationships...
        presenter.setViewCallback(this);
        // The footer row is shown only while the presenter has not reached the end.
        adapter.setHasMore(!presenter.hasReachedEnd());
        // notify the adapter that the data set changed
        adapter.notifyDataSetChanged();

        // Layout manager
        layoutManager = createLayoutManager(container.getContext());

        // Recycler view
        recyclerView = (NestedScrollingRecyclerView) rootView.findViewById(BlitzRes.id.recycler_view);
        // getEmptyView returns null unless a subclass overrides it.
        recyclerView.setEmptyView(getEmptyView());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new ScrollListener());

        // Pixel distances a finger must move between two move events before onScrollUp or
        // onScrollDown fires.
        int up = container.getContext().getResources().getDimensionPixelOffset(BlitzRes.dimen.scroll_up_threshold);
        int down = container.getContext().getResources().getDimensionPixelOffset(BlitzRes.dimen.scroll_down_threshold);
        recyclerView.setOnTouchListener(new TouchListener(up, down));

        // Subclass hook, called after the layout manager and adapter are set.
        decorateList(recyclerView);

        // Swipe refresh
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(BlitzRes.id.swipe_refresh_layout);
        setupRefresh(refreshLayout);
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root view gets no layout params from a container.
     */
    protected View inflateLayout(LayoutInflater inflater){
        return inflater.inflate(BlitzRes.layout.tv_fragment_post_list, null);
    }

    protected void setupRefresh(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(createRefreshListener());
    }

    /**
     * Threads are built only when mainHandler is null, i.e. on the first start or after onStop
     * cleared it, so repeated starts without a stop reuse one thread.
     */
    public void onStart() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            workerThread = new HandlerThread("blitz-bg-thread");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        // The listener holds this fragment only weakly, so it does not keep the fragment
        // reachable.
        presenterListener = new BaseBlitzFragment.WeakCallback(this);
        presenter.setHandlers(mainHandler, workerHandler);
        presenter.setListener(presenterListener);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Listener and handlers are removed from the presenter before the thread quits; the handler
     * fields are then nulled so the next onStart builds a fresh thread.
     */
    public void onStop() {
        // Auto detach all callbacks
        presenter.setListener((BlitzPresenter.PresenterListener)null);
        presenter.setHandlers((Handler)null, (Handler)null);
        workerThread.quit();
        workerThread = null;
        workerHandler = null;
        mainHandler = null;
    }

    // ================================== //
    //  Inits
    // ================================== //

    protected abstract LinearLayoutManager createLayoutManager(Context context);

    protected abstract BlitzAdapter createAdapter(BlitzPresenter presenter, ItemRenderer renderer);

    protected abstract void decorateList(RecyclerView recyclerView);

    protected abstract BlitzPresenter createPresenter();

    protected abstract ItemRenderer createRenderer();

    /**
     * With no current state the presenter loads from scratch; otherwise it reapplies the state it
     * has, such as one restored in onCreateView.
     */
    protected void loadContent() {
        if (getPresenter().getCurrentState() == null) {
            this.presenter.loadInitial();
        } else {
            this.getPresenter().applyCurrentState();
        }

    }

    // ================================== //
    //  Getters
    // ================================== //

    public LinearLayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    protected BlitzPresenter getPresenter() {
        return this.presenter;
    }

    protected BlitzAdapter getAdapter() {
        return this.adapter;
    }

    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new BaseBlitzFragment.RefreshListener();
    }

    // ================================== //
    //  Listeners
    // ================================== //

    protected void onScrollIdle(RecyclerView recyclerView, int newState) {
        // Checks once more for a needed load when scrolling stops, then clears the scrolling flag.
        this.loadMoreIfNeeded();
        this.userScrolling = false;
    }

    protected void onScrollDragging(RecyclerView recyclerView, int newState) {
        this.userScrolling = true;
    }

    protected void onScrollSettling(RecyclerView recyclerView, int newState) {
        this.userScrolling = true;
    }

    /**
     * Runs on every scroll step, so the three-second window in loadMoreIfNeeded keeps it from
     * sending a request per frame.
     */
    protected void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.loadMoreIfNeeded();
    }

    /**
     * Subclass hooks fired by TouchListener when a finger passes the up or down threshold; empty
     * here.
     */
    protected void onScrollUp() {
    }

    protected void onScrollDown() {
    }

    // ================================== //
    //  Callbacks from presenter
    // ================================== //

    public void onRefreshStarted() {
    }

    /**
     * Empty hooks that WeakCallback calls from onLoaded and onReset after the adapter has been
     * updated.
     */
    public void onDataLoaded(boolean hasMore, boolean refreshedSuccess) {
    }

    public void onDataRefreshed(boolean hasMore, boolean refreshedSuccess) {
    }

    // ================================== //
    //  Getters
    // ================================== //

    public View getRootView() {
        return this.rootView;
    }

    /**
     * Null means the recycler view gets no empty view.
     */
    public View getEmptyView() {
        return null;
    }

    // ================================== //
    // Logic
    // ================================== //

    private void loadMoreIfNeeded() {
        // Holds the adapter's total row count, which includes the footer row while hasMore is
        // true.
        int lastVisibleIndex = this.layoutManager.getItemCount();
        // Example: with the last visible row at 40 and 44 items, 45 > 44 loads, but 45 items do not.
        if (this.layoutManager.findLastVisibleItemPosition() + 5 > lastVisibleIndex) {
            long now = System.currentTimeMillis();
            // Throttle: after a load at 10000 ms, no further load is sent until the clock passes
            // 13000 ms.
            if (now - this.lastLoadTime > 3000L) {
                this.presenter.loadMore();
                // Stamped only when a request is sent, so skipped checks do not push the window
                // forward.
                this.lastLoadTime = now;
            }
        }

    }

    // ================================== //
    //  Classes
    // ================================== //

    public class ScrollListener extends RecyclerView.OnScrollListener {
        protected ScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            BaseBlitzFragment.this.onListScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Each of the three RecyclerView scroll states maps to its own hook; any other value
            // calls none.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                BaseBlitzFragment.this.onScrollIdle(recyclerView, newState);
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                BaseBlitzFragment.this.onScrollDragging(recyclerView, newState);
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                BaseBlitzFragment.this.onScrollSettling(recyclerView, newState);
            }

        }
    }

    /**
     * Routes a pull-to-refresh gesture to presenter.refresh; createRefreshListener returns it, so
     * subclasses can supply a different listener.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        protected RefreshListener() {
        }

        // called when the user pulls to refresh
        @Override
        public void onRefresh() {
            BaseBlitzFragment.this.presenter.refresh();
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment; every callback looks the fragment
     * up and does nothing once it has been collected.
     */
    public static class WeakCallback implements BlitzPresenter.PresenterListener {
        private WeakReference<BaseBlitzFragment> viewRef;

        public WeakCallback(BaseBlitzFragment view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onLoadStart() {
            BaseBlitzFragment view = this.viewRef.get();
            // Skips the spinner and hook when the view was never created, since refreshLayout is
            // set only in onCreateView.
            if (view != null && view.refreshLayout != null) {
                view.refreshLayout.setRefreshing(true);
                view.onRefreshStarted();
            }

        }

        @Override
        public void onLoaded(boolean hasMore, boolean refreshedSuccess) {
            BaseBlitzFragment view = this.viewRef.get();
            if (view != null) {
                // The spinner is turned off once the load finishes, whatever its outcome.
                if (view.refreshLayout != null) {
                    view.refreshLayout.setRefreshing(false);
                }

                // A false hasMore drops the footer row, so getItemCount shrinks by one.
                view.adapter.setHasMore(hasMore);
                view.adapter.notifyDataSetChanged();
                view.onDataLoaded(hasMore, refreshedSuccess);
            }

        }

        @Override
        public void onReset(boolean hasMore, boolean refreshedSuccess) {
            BaseBlitzFragment fragment = this.viewRef.get();
            if (fragment != null) {
                // Resetting the timestamp lets the next near-end check load at once instead of
                // waiting out the three-second window.
                fragment.lastLoadTime = 0L;
                fragment.adapter.setHasMore(hasMore);
                fragment.adapter.notifyDataSetChanged();
                fragment.onDataRefreshed(hasMore, refreshedSuccess);
            }

        }
    }

    /**
     * Reports vertical finger direction from raw move events; it returns false, so the recycler
     * view still handles every touch itself.
     */
    public class TouchListener implements View.OnTouchListener {
        private int upThreshold = 0;
        private int downThreshold = 0;
        // -1 means no previous touch position
        private float lastY = -1.0F;

        public TouchListener(int up, int down) {
            this.upThreshold = up;
            this.downThreshold = down;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            switch(action) {
                case MotionEvent.ACTION_DOWN:
                default:
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    // The first move after an up or cancel has no reference point and only records
                    // y.
                    if (this.lastY != -1.0F) {
                        // Y grows downward, so a finger moving down counts as scroll up: with
                        // lastY 100 and upThreshold 20, y 121 calls onScrollUp and y 120 calls
                        // nothing.
                        if (y > this.lastY + (float)this.upThreshold) {
                            BaseBlitzFragment.this.onScrollUp();
                        } else if (y < this.lastY - (float)this.downThreshold) {
                            BaseBlitzFragment.this.onScrollDown();
                        }
                    }

                    // Updated on every move, so thresholds apply between consecutive events, not
                    // from where the touch began.
                    this.lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.lastY = -1.0F;
            }

            return false;
        }
    }
}

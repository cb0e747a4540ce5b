/*
 * Wraps a RecyclerView inside a SwipeRefreshLayout, and every constructor inflates both from one
 * layout resource. setConfig copies a BlitzConfig onto those views: adapter, layout manager, touch
 * and scroll listeners, spinner colours and offset, item decorations and padding. It also picks a
 * state handler, either a RefreshStateController built from adapters found inside a
 * CompositeAdapter or a handler the caller supplies. As a PositionCallback, onPositionChanged maps
 * codes 0 to 6 onto calls on that handler, and it throws if setConfig has not set one.
 */
package com.lordelio.android.blitz2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.BlitzConfig;
import unnamed.BlitzRes;
import unnamed.BlitzScrollListener;
import unnamed.CompositeAdapter;
import unnamed.ErrorHandler;
import unnamed.LoadingAdapter;
import unnamed.PlaceholderAdapter;
import unnamed.PositionCallback;
import unnamed.RefreshStateController;
import unnamed.ScrollListener;

public class BlitzView extends FrameLayout implements PositionCallback {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Holds builder.dataSource, which is read only through the static getConfig accessor.
     */
    private ScrollListener config;
    /**
     * Set only when builder.autoLoad is true.
     */
    private ErrorHandler defaultState;
    /**
     * Set only when autoLoad is false, and it wins over defaultState in onPositionChanged.
     */
    private ErrorHandler customState;

    public static ScrollListener getConfig(BlitzView rbv) {
        return rbv.config;
    }

    public BlitzView(Context context) {
        super(context);
        initViews();
    }

    public BlitzView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BlitzView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Callable only on API 21 and above, where the four-argument FrameLayout constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BlitzView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Passing attachToRoot true adds the inflated layout under this FrameLayout and returns
        // this view, so both lookups search the new children.
        final View parent = LayoutInflater.from(getContext()).inflate(BlitzRes.layout.view_vertical_blitz, this, true);
        recyclerView = (RecyclerView) parent.findViewById(BlitzRes.id.recycler_view);
        swipeRefresh = (SwipeRefreshLayout) parent.findViewById(BlitzRes.id.swipe_refresh_layout);
    }

    public void setConfig(BlitzConfig builder) {
        // Apart from the chosen state handler, the builder's values go onto the child views and
        // are not kept here.
        this.config = builder.dataSource;
        recyclerView.setAdapter(builder.adapter);
        recyclerView.setLayoutManager(builder.layoutManager);

        if (builder.touchListener != null) {
            recyclerView.setOnTouchListener(builder.touchListener);
        }

        // Registered ahead of any extra listeners from the builder, so it is first in the
        // RecyclerView's listener list.
        final BlitzScrollListener scrollListener = new BlitzScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        // builder.spanCounts is passed as the colour-resource list for the refresh spinner.
        swipeRefresh.setColorSchemeResources(builder.spanCounts);
        // -1 keeps the default offset, and any other value becomes the spinner's end offset with
        // start 0 and no scaling.
        if (builder.initialPage != -1) {
            swipeRefresh.setProgressViewOffset(false, 0, builder.initialPage);
        }
        // The built-in pull gesture is on only when no custom refresh layout is given, and
        // otherwise that custom layout becomes the target of the default state below.
        swipeRefresh.setEnabled(builder.refreshLayout == null); // disable if using custom refresh layout
        swipeRefresh.setOnRefreshListener(builder.refreshListener);

        // With autoLoad both adapters must sit inside a CompositeAdapter, because any other
        // adapter type makes both searches return null and the NullPointerException below is
        // thrown.
        if (builder.autoLoad) {
            // Build default view state
            PlaceholderAdapter PlaceholderAdapter = findPlaceholderAdapter(builder.adapter);
            LoadingAdapter LoadingAdapter = findLoadingAdapter(builder.adapter);
            if (PlaceholderAdapter == null || LoadingAdapter == null) {
                throw new NullPointerException("You must add a BlitzPlaceholderAdapter and BlitzLoadingIndicatorAdapter when using default view state");
            }
            defaultState = new RefreshStateController(builder.refreshLayout == null ? swipeRefresh : builder.refreshLayout, PlaceholderAdapter, LoadingAdapter);
        } else {
            // May be null, and then every onPositionChanged call throws.
            customState = builder.errorHandler;
        }

        if (builder.itemDecorations != null) {
            for (RecyclerView.ItemDecoration decoration : builder.itemDecorations) {
                recyclerView.addItemDecoration(decoration);
            }
        }

        // padding must hold at least four values in left, top, right, bottom order, and a shorter
        // array throws ArrayIndexOutOfBoundsException.
        BlitzView.this.setPadding(builder.padding[0], builder.padding[1], builder.padding[2], builder.padding[3]);

        if (builder.scrollListeners != null) {
            for (final RecyclerView.OnScrollListener listener : builder.scrollListeners) {
                recyclerView.addOnScrollListener(listener);
            }
        }
    }

    public void scrollToPosition(int position) {
        // Animates instead of jumping, and the path depends on the layout manager set in
        // setConfig.
        recyclerView.smoothScrollToPosition(position);
    }

    public void setRefreshing(boolean isRefreshing) {
        swipeRefresh.setRefreshing(isRefreshing);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Scans the children in index order and returns the first match, or null for a non-composite
     * adapter or no match; children [content, placeholder, loading] return the one at index 1.
     */
    private PlaceholderAdapter findPlaceholderAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof CompositeAdapter) {
            CompositeAdapter recyclerViewAdapter = (CompositeAdapter) adapter;
            final int adapterCount = recyclerViewAdapter.getAdapterCount();
            for (int i = 0; i < adapterCount; i++) {
                if (recyclerViewAdapter.getAdapterAt(i) instanceof PlaceholderAdapter) {
                    return (PlaceholderAdapter) recyclerViewAdapter.getAdapterAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Same scan as findPlaceholderAdapter, matching LoadingAdapter instead.
     */
    private LoadingAdapter findLoadingAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof CompositeAdapter) {
            CompositeAdapter recyclerViewAdapter = (CompositeAdapter) adapter;
            final int adapterCount = recyclerViewAdapter.getAdapterCount();
            for (int i = 0; i < adapterCount; i++) {
                if (recyclerViewAdapter.getAdapterAt(i) instanceof LoadingAdapter) {
                    return (LoadingAdapter) recyclerViewAdapter.getAdapterAt(i);
                }
            }
        }
        return null;
    }

    @Override
    public void onPositionChanged(int position) {
        // A custom handler wins when both are set, which can happen if setConfig runs twice with
        // different autoLoad values.
        if (customState != null) {
            applyState(position, customState);
        } else if (defaultState != null) {
            applyState(position, defaultState);
        } else {
            throw new IllegalArgumentException("You must use set 'useDefaultViewState' in your BlitzViewConfig");
        }
    }

    private void applyState(int position, ErrorHandler state) {
        // Codes outside 0 to 6 match no case and do nothing; for example 2 calls showEmpty and 4
        // calls showContent.
        switch (position) {
            case 0:
                state.showLoading();
                break;
            case 1:
                state.hideLoading();
                break;
            case 2:
                state.showEmpty();
                break;
            case 3:
                state.onIdle();
                break;
            case 4:
                state.showContent();
                break;
            case 5:
                state.onContentLoaded();
                break;
            case 6:
                state.startRefresh();
                break;
        }
    }
}

/*
 * Collects list-screen settings through a fluent Builder. Each with or add method stores one value
 * and returns the builder, and build copies every field into a new BlitzConfig. Nothing is
 * validated: unset references stay null, autoLoad defaults to true, initialPage to -1 and padding
 * to four zeros.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

public class BlitzConfig {
    public ArrayList<RecyclerView.OnScrollListener> scrollListeners;
    public View.OnTouchListener touchListener;
    public RecyclerView.LayoutManager layoutManager;
    public BlitzDataSource dataSource;
    public RecyclerView.Adapter adapter;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;
    public ErrorHandler errorHandler;
    public SwipeRefreshLayout refreshLayout;
    public boolean autoLoad;
    public int[] spanCounts;
    public RecyclerView.ItemDecoration[] itemDecorations;
    public int[] padding;
    public int initialPage;

    public static class Builder {
        RecyclerView.Adapter adapter;
        RecyclerView.LayoutManager layoutManager;
        SwipeRefreshLayout.OnRefreshListener refreshListener;
        int[] spanCounts;
        BlitzDataSource dataSource;
        /**
         * Loading stays on unless disableAutoLoad is called.
         */
        boolean autoLoad = true;
        RecyclerView.ItemDecoration[] itemDecorations;
        /**
         * Left, top, right and bottom, in that order, as written by withPadding.
         */
        final int[] padding = new int[4];
        ArrayList<RecyclerView.OnScrollListener> scrollListeners;
        SwipeRefreshLayout refreshLayout;
        ErrorHandler errorHandler;
        /**
         * -1 stays in place when withInitialPage is never called.
         */
        int initialPage = -1;
        View.OnTouchListener touchListener;

        /**
         * The constructor is private, so builders come only from here.
         */
        public static BlitzConfig.Builder newBuilder() {
            return new BlitzConfig.Builder();
        }

        private Builder() {
        }

        public BlitzConfig.Builder withAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public BlitzConfig.Builder withLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public BlitzConfig.Builder withSpanCounts(int... spanCounts) {
            this.spanCounts = spanCounts;
            return this;
        }

        public BlitzConfig.Builder withInitialPage(int initialPage) {
            this.initialPage = initialPage;
            return this;
        }

        public BlitzConfig.Builder withRefreshLayout(SwipeRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
            return this;
        }

        public BlitzConfig.Builder withRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
            this.refreshListener = refreshListener;
            return this;
        }

        public BlitzConfig.Builder withDataSource(BlitzDataSource dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public BlitzConfig.Builder withItemDecorations(RecyclerView.ItemDecoration... itemDecorations) {
            this.itemDecorations = itemDecorations;
            return this;
        }

        /**
         * Each call overwrites all four sides.
         */
        public BlitzConfig.Builder withPadding(int left, int top, int right, int bottom) {
            this.padding[0] = left;
            this.padding[1] = top;
            this.padding[2] = right;
            this.padding[3] = bottom;
            return this;
        }

        /**
         * The list is created on the first add, so scrollListeners stays null when none is added;
         * adding the same listener twice keeps both entries.
         */
        public BlitzConfig.Builder addScrollListener(RecyclerView.OnScrollListener listener) {
            if (this.scrollListeners == null) {
                this.scrollListeners = new ArrayList<>();
            }

            this.scrollListeners.add(listener);
            return this;
        }

        public BlitzConfig.Builder disableAutoLoad() {
            this.autoLoad = false;
            return this;
        }

        public BlitzConfig.Builder withErrorHandler(ErrorHandler handler) {
            this.errorHandler = handler;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new config from the builder's current
         * values.
         */
        public BlitzConfig build() {
            BlitzConfig config = new BlitzConfig();
            config.adapter = this.adapter;
            config.layoutManager = this.layoutManager;
            config.dataSource = this.dataSource;
            config.refreshListener = this.refreshListener;
            config.spanCounts = this.spanCounts;
            config.autoLoad = this.autoLoad;
            config.itemDecorations = this.itemDecorations;
            config.padding = this.padding;
            config.scrollListeners = this.scrollListeners;
            config.refreshLayout = this.refreshLayout;
            config.errorHandler = this.errorHandler;
            config.initialPage = this.initialPage;
            config.touchListener = this.touchListener;
            return config;
        }
    }
}

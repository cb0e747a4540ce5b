/*
 * Forwards page-state callbacks to six performance traces looked up by name (hot, featured,
 * near-me, my-feed, profile and group lists), putting the same label in each so every screen's
 * trace shows the same phases. Load start and finish mark the begin and end of the view-holder
 * creation phase, and a loaded page marks the start of the bind phase. A failed page marks the end
 * of the bind phase, closes all six traces, and on its first run resumes the feed preloader
 * through a static flag on PostListPresenter3.
 */
package unnamed;

class RendererPerfListener2 implements PageStateCallback {
    final PostListPresenter3 presenter;

    RendererPerfListener2(PostListPresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadStarted() {
        // Each trace is fetched by name on every call, and the six names are the same in all four
        // callbacks, so each trace gets its begin and end marks from this one listener.
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("PostListRenderer.onCreateViewHolder: begin");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("PostListRenderer.onCreateViewHolder: begin");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("PostListRenderer.onCreateViewHolder: begin");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("PostListRenderer.onCreateViewHolder: begin");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("PostListRenderer.onCreateViewHolder: begin");
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListRenderer.onCreateViewHolder: begin");
    }

    @Override
    public void onLoadFinished() {
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("PostListRenderer.onCreateViewHolder: end");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("PostListRenderer.onCreateViewHolder: end");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("PostListRenderer.onCreateViewHolder: end");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("PostListRenderer.onCreateViewHolder: end");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("PostListRenderer.onCreateViewHolder: end");
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListRenderer.onCreateViewHolder: end");
    }

    /**
     * The page index is not read; each loaded page adds the same label whatever its number.
     */
    @Override
    public void onPageLoaded(int i) {
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("onBindViewHolderBegin.onBindViewHolderBegin: begin");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("onBindViewHolderBegin.onBindViewHolderBegin: begin");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("onBindViewHolderBegin.onBindViewHolderBegin: begin");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("onBindViewHolderBegin.onBindViewHolderBegin: begin");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("onBindViewHolderBegin.onBindViewHolderBegin: begin");
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("onBindViewHolderBegin.onBindViewHolderBegin: begin");

    }

    @Override
    public void onPageFailed(int i) {
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("onBindViewHolderBegin.onBindViewHolderBegin: end");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("onBindViewHolderBegin.onBindViewHolderBegin: end");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("onBindViewHolderBegin.onBindViewHolderBegin: end");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("onBindViewHolderBegin.onBindViewHolderBegin: end");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("onBindViewHolderBegin.onBindViewHolderBegin: end");
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("onBindViewHolderBegin.onBindViewHolderBegin: end");
        // The traces are ended only after each one's last mark above has been recorded.
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_PROFILE").end();
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").end();

        // The flag is static, so it is shared by every listener: the first call that finds it
        // false sets it and resumes the preloader, and later calls skip both.
        if (!PostListPresenter3.perfMonitorStarted) {
            PostListPresenter3.perfMonitorStarted = true;
            FeedPreloader.onResume();

        }
    }
}

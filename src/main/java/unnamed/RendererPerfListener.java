/*
 * Forwards row rendering stages to the performance trackers. Each callback marks the same stage
 * label on all five list trackers, so whichever list is being measured gets the mark. Inflating,
 * getting a view and filling content each have a begin and an end mark.
 */
package unnamed;

class RendererPerfListener implements RendererLifecycleListener {
    final PostListController controller;

    RendererPerfListener(PostListController controller) {
        this.controller = controller;
    }

    /**
     * Inflation callbacks take no position, so repeated inflations produce the same mark.
     */
    @Override
    public void onInflateBegin() {
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("PicassoPostListRenderer.inflateView: begin");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("PicassoPostListRenderer.inflateView: begin");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("PicassoPostListRenderer.inflateView: begin");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("PicassoPostListRenderer.inflateView: begin");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("PicassoPostListRenderer.inflateView: begin");
    }

    @Override
    public void onInflateEnd() {
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("PicassoPostListRenderer.inflateView: end");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("PicassoPostListRenderer.inflateView: end");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("PicassoPostListRenderer.inflateView: end");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("PicassoPostListRenderer.inflateView: end");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("PicassoPostListRenderer.inflateView: end");
    }

    /**
     * The position is ignored, so every row produces the same mark and no mark can be tied to a
     * row.
     */
    @Override
    public void onGetViewBegin(int position) {
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("PicassoPostListRenderer.getView: begin");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("PicassoPostListRenderer.getView: begin");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("PicassoPostListRenderer.getView: begin");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("PicassoPostListRenderer.getView: begin");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("PicassoPostListRenderer.getView: begin");
    }

    @Override
    public void onGetViewEnd(int position) {
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("PicassoPostListRenderer.getView: end");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("PicassoPostListRenderer.getView: end");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("PicassoPostListRenderer.getView: end");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("PicassoPostListRenderer.getView: end");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("PicassoPostListRenderer.getView: end");
    }

    /**
     * As with getView, the row position is not recorded.
     */
    @Override
    public void onFillContentBegin(int position) {
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("PicassoPostListRenderer.fillContent: begin");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("PicassoPostListRenderer.fillContent: begin");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("PicassoPostListRenderer.fillContent: begin");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("PicassoPostListRenderer.fillContent: begin");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("PicassoPostListRenderer.fillContent: begin");
    }

    /**
     * Unlike the other callbacks, this one also ends all five trackers after its mark, the same
     * call showPosts makes after applying a refresh.
     */
    @Override
    public void onFillContentEnd(int position) {
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("PicassoPostListRenderer.fillContent: end");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("PicassoPostListRenderer.fillContent: end");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("PicassoPostListRenderer.fillContent: end");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("PicassoPostListRenderer.fillContent: end");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("PicassoPostListRenderer.fillContent: end");

        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_PROFILE").end();
    }
}

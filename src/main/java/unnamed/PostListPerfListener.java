/*
 * Records renderer lifecycle marks, begin and end for inflate, getView and fillContent, in the
 * "PERF_GROUP_POST_LIST" performance tracker. The position arguments are ignored, so marks from
 * different rows look the same.
 */
package unnamed;

class PostListPerfListener
  implements RendererLifecycleListener
{
  final PostListPresenter2 presenter;
  
  PostListPerfListener(PostListPresenter2 presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void onInflateBegin()
  {
    PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListRenderer.inflateView: begin");
  }
  
  @Override
  public void onGetViewBegin(int position)
  {
    PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListRenderer.getView: begin");
  }
  
  @Override
  public void onInflateEnd()
  {
    PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListRenderer.inflateView: end");
  }
  
  @Override
  public void onGetViewEnd(int position)
  {
    PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListRenderer.getView: end");
  }
  
  @Override
  public void onFillContentBegin(int position)
  {
    PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListRenderer.fillContent: begin");
  }
  
  @Override
  public void onFillContentEnd(int position)
  {
    PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListRenderer.fillContent: end");
    // Only the end of fillContent also calls end() on the tracker, closing the measurement at that
    // point.
    PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").end();
  }
}

package unnamed;

/**
 * Shows a fixed string-resource toast through the renderer's activity when run.
 */
class ShowToastRunnable3
  implements Runnable
{
  final PostListPresenter2 renderer;
  
  ShowToastRunnable3(PostListPresenter2 renderer)
  {
    this.renderer = renderer;
  }
  
  public void run()
  {
    this.renderer.activity.showToast(2131297267);
  }
}

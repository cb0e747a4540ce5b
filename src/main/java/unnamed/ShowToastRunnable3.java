package unnamed;

/**
 * Shows a fixed string-resource toast through the presenter's activity when run.
 */
class ShowToastRunnable3
  implements Runnable
{
  final PostListPresenter2 presenter;
  
  ShowToastRunnable3(PostListPresenter2 presenter)
  {
    this.presenter = presenter;
  }
  
  public void run()
  {
    this.presenter.activity.showToast(2131297267);
  }
}

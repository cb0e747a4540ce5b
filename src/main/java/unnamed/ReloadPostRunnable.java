package unnamed;

/**
 * Defers presenter.showToast(key) to whichever thread runs this Runnable.
 */
class ReloadPostRunnable
  implements Runnable
{
  final PostListLoaderTarget owner;
  final String key;
  
  ReloadPostRunnable(PostListLoaderTarget paramPostListLoaderTarget, String key)
  {
    this.owner = paramPostListLoaderTarget;
    this.key = key;
  }
  
  public void run()
  {
    this.owner.presenter.showToast(this.key);
  }
}

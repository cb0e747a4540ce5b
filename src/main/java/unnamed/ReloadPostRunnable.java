/*
 * Passes key to the presenter's showToast as the toast text.
 */
package unnamed;

class ReloadPostRunnable
  implements Runnable
{
  final PostListLoaderTarget owner;
  final String key;
  
  ReloadPostRunnable(PostListLoaderTarget owner, String key)
  {
    this.owner = owner;
    this.key = key;
  }
  
  public void run()
  {
    this.owner.presenter.showToast(this.key);
  }
}

/*
 * Shows a short toast from a fixed string resource on the presenter's activity, then finishes that
 * activity.
 */
package unnamed;

import android.widget.Toast;

class ShowToastAndFinishRunnable
  implements Runnable
{
  final PostListLoaderTarget owner;
  
  ShowToastAndFinishRunnable(PostListLoaderTarget owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    Toast.makeText(this.owner.presenter.activity, 2131296734, Toast.LENGTH_SHORT).show();
    this.owner.presenter.activity.finish();
  }
}

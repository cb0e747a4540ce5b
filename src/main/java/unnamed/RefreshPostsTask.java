/*
 * AsyncTask that refreshes the stats of each PostDetail in the presenter's postItems off the UI
 * thread. It then notifies the post list adapter, and the related-posts adapter if there is one,
 * on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

class RefreshPostsTask
  extends AsyncTask<Void, Void, Void>
{
  final PostListLoaderTarget owner;
  
  RefreshPostsTask(PostListLoaderTarget owner)
  {
    this.owner = owner;
  }
  
  @Override
  protected Void doInBackground(Void... params)
  {
    return refreshInBackground(params);
  }
  
  @Override
  protected void onPostExecute(Void result)
  {
    refreshDone(result);
  }
  
  protected Void refreshInBackground(Void... params)
  {
    // Locking postItems keeps code that synchronizes on the same list from changing it during the
    // loop; items that are not PostDetail are left untouched.
    synchronized (this.owner.presenter.postItems)
    {
      for (FeedItem item : this.owner.presenter.postItems) {
        if ((item instanceof PostDetail)) {
          ((PostDetail)item).refreshStats();
        }
      }
      return null;
    }
  }
  
  protected void refreshDone(Void result)
  {
    // onPostExecute passes its result here, and this method calls the base implementation.
    super.onPostExecute(result);
    this.owner.presenter.postListAdapter.notifyDataSetChanged();
    if (this.owner.presenter.relatedPostsAdapter != null) {
      this.owner.presenter.relatedPostsAdapter.notifyDataSetChanged();
    }
  }
}

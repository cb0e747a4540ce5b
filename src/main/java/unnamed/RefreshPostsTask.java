package unnamed;

import android.os.AsyncTask;

/**
 * Refreshes stats of every PostDetail off the main thread, then redraws the adapters on the main
 * thread.
 */
class RefreshPostsTask
  extends AsyncTask<Void, Void, Void>
{
  final PostListLoaderTarget owner;
  
  RefreshPostsTask(PostListLoaderTarget paramPostListLoaderTarget)
  {
    this.owner = paramPostListLoaderTarget;
  }
  
  @Override
  protected Void doInBackground(Void... paramVarArgs)
  {
    return refreshInBackground(paramVarArgs);
  }
  
  @Override
  protected void onPostExecute(Void paramVoid)
  {
    refreshDone(paramVoid);
  }
  
  protected Void refreshInBackground(Void... paramVarArgs)
  {
    // Locks the list while iterating, so code that synchronizes on the same list cannot change it
    // mid-loop.
    synchronized (this.owner.presenter.postItems)
    {
      for (FeedItem localFeedItem : this.owner.presenter.postItems) {
        if ((localFeedItem instanceof PostDetail)) {
          ((PostDetail)localFeedItem).refreshStats();
        }
      }
      return null;
    }
  }
  
  protected void refreshDone(Void paramVoid)
  {
    super.onPostExecute(paramVoid);
    // onPostExecute runs on the main thread, so adapters are notified here.
    this.owner.presenter.postListAdapter.notifyDataSetChanged();
    if (this.owner.presenter.relatedPostsAdapter != null) {
      this.owner.presenter.relatedPostsAdapter.notifyDataSetChanged();
    }
  }
}

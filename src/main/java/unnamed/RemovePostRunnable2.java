package unnamed;

import java.util.Iterator;

/**
 * Removes one post from the presenter's list by id, then refreshes every adapter that shows that
 * list.
 */
class RemovePostRunnable2
  implements Runnable
{
  final PostListLoaderTarget owner;
  final String postId;
  
  RemovePostRunnable2(PostListLoaderTarget paramPostListLoaderTarget, String paramString)
  {
    this.owner = paramPostListLoaderTarget;
    this.postId = paramString;
  }
  
  public void run()
  {
    Iterator localIterator = this.owner.presenter.postItems.iterator();
    boolean bool = false;
    // Removes only the first item with a matching id
    while ((localIterator.hasNext()) && (!bool))
    {
      FeedItem localFeedItem = (FeedItem)localIterator.next();
      if (this.postId.equals(localFeedItem.getPostId()))
      {
        // Removing through the iterator avoids a ConcurrentModificationException during the walk.
        localIterator.remove();
        bool = true;
      }
    }
    this.owner.presenter.postListAdapter.notifyDataSetChanged();
    if (this.owner.presenter.relatedPostsAdapter != null) {
      this.owner.presenter.relatedPostsAdapter.notifyDataSetChanged();
    }
    this.owner.presenter.concatAdapter.notifyDataSetChanged();
  }
}

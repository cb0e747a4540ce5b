/*
 * Removes from the presenter's postItems the first item whose post id equals postId. It then
 * notifies the post list adapter, the related-posts adapter when it is present, and the concat
 * adapter.
 */
package unnamed;

import java.util.Iterator;

class RemovePostRunnable2
  implements Runnable
{
  final PostListLoaderTarget owner;
  final String postId;
  
  RemovePostRunnable2(PostListLoaderTarget owner, String postId)
  {
    this.owner = owner;
    this.postId = postId;
  }
  
  public void run()
  {
    Iterator iterator = this.owner.presenter.postItems.iterator();
    boolean removed = false;
    // Removes only the first item with a matching id
    while ((iterator.hasNext()) && (!removed))
    {
      FeedItem item = (FeedItem)iterator.next();
      // Calling equals on postId lets items with null ids compare as unequal, but a null postId
      // throws.
      if (this.postId.equals(item.getPostId()))
      {
        iterator.remove();
        removed = true;
      }
    }
    // The adapters are notified even when no item matched.
    this.owner.presenter.postListAdapter.notifyDataSetChanged();
    if (this.owner.presenter.relatedPostsAdapter != null) {
      this.owner.presenter.relatedPostsAdapter.notifyDataSetChanged();
    }
    this.owner.presenter.concatAdapter.notifyDataSetChanged();
  }
}

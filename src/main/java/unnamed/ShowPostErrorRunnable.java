/*
 * Shows the meta message of a failed create-post response as a toast through the handler's
 * activity; CreatePostEventHandler queues this only when the message is non-null.
 */
package unnamed;

import com.lordelio.android.group.core.otto.response.PostCreateDoneResponseEvent;

class ShowPostErrorRunnable
  implements Runnable
{
  final CreatePostEventHandler owner;
  final PostCreateDoneResponseEvent event;
  
  ShowPostErrorRunnable(CreatePostEventHandler owner, PostCreateDoneResponseEvent event)
  {
    this.owner = owner;
    this.event = event;
  }
  
  public void run()
  {
    this.owner.activity.showToast(this.event.response.meta.message);
  }
}

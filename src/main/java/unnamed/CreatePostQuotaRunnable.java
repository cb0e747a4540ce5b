/*
 * Runs on the main looper after the quota check. It hides the "Preparing..." dialog, then opens
 * the create screen with the owner's pendingText on success or shows the event's message as a
 * short toast on failure.
 */
package unnamed;

import android.widget.Toast;

import com.lordelio.android.chat.otto.ProgressDialogDisplayEvent;
import com.lordelio.android.group.core.otto.response.CreatePostQuotaResponseEvent;

class CreatePostQuotaRunnable
  implements Runnable
{
  final CreatePostPresenter owner;
  final CreatePostQuotaResponseEvent event;
  
  CreatePostQuotaRunnable(CreatePostPresenter paramCreatePostPresenter, CreatePostQuotaResponseEvent paramCreatePostQuotaResponseEvent)
  {
    this.owner = paramCreatePostPresenter;
    this.event = paramCreatePostQuotaResponseEvent;
  }
  
  public void run()
  {
    // The dialog is hidden before the branch, so it closes whether or not the quota allows
    // posting.
    EventBus2.post(ProgressDialogDisplayEvent.hide());
    if (this.event.success)
    {
      this.owner.openCreateScreen(this.owner.pendingText);
      return;
    }
    Toast.makeText(this.owner.activity, this.event.message, Toast.LENGTH_SHORT).show();
  }
}

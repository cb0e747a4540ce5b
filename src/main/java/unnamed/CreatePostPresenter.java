/*
 * Starts the create-post flow for one group. createPost keeps the text in pendingText, then picks
 * one of four outcomes. Logged-out users get the event queued and are sent to the welcome screen.
 * Authenticated users with can_create_post get a quota check, authenticated users without it get a
 * PermissionDeniedEvent, and unauthenticated users who pass checkLogin go straight to the create
 * screen. The quota response comes back on the bus and is handed to CreatePostQuotaRunnable on the
 * main looper, which reads pendingText. Bus handlers run only between onStart and onStop, because
 * registration uses groupId as the key.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.postlist.create.PostCreateActivity;
import com.lordelio.android.chat.otto.ProgressDialogDisplayEvent;
import com.lordelio.android.chat.otto.post.CreatePostEvent;
import com.lordelio.android.group.core.otto.PermissionDeniedEvent;
import com.lordelio.android.group.core.otto.response.CreatePostQuotaResponseEvent;
import com.squareup.otto.Subscribe;

public class CreatePostPresenter
  extends ToastPresenter
{
  BaseActivity activity;
  AppNavigator navHelper;
  PendingActionHandler postHelper;
  String pendingText;
  String groupId;
  private ActionBar actionBar;
  
  public CreatePostPresenter(BaseActivity activity, String groupId)
  {
    this.activity = activity;
    this.navHelper = activity.getNavHelper();
    this.postHelper = new PendingActionHandler(this.navHelper);
    this.groupId = groupId;
    this.actionBar = activity.getSupportActionBar();
    addListener(this.postHelper);
  }
  
  public void createPost(String text)
  {
    // Kept in a field because CreatePostQuotaRunnable reads it later, after the asynchronous quota
    // check.
    this.pendingText = text;
    // Not logged in: remember the request and go to the welcome screen
    if (!getNetworkHelper().isLoggedIn())
    {
      // The queued event carries only the text and is queued together with groupId before the app
      // navigates away.
      this.postHelper.queueEvent(new CreatePostEvent(this.pendingText), this.groupId);
      this.navHelper.openWelcomeFromReferrer("upload");
      return;
    }
    CreatePostEvent event = new CreatePostEvent(this.pendingText);
    // Only this logged-in path tags the event with "upload" and an empty second id.
    event.setIds("upload", "");
    // Nothing happens when checkLogin returns false.
    if (AppController.getInstance().getAppData().checkLogin(event, this.groupId))
    {
      if (AppController.getInstance().isAuthenticated())
      {
        if (getNetworkHelper().hasPermission("can_create_post"))
        {
          // The "Preparing..." dialog is hidden again by CreatePostQuotaRunnable when the quota
          // response arrives.
          EventBus2.post(ProgressDialogDisplayEvent.showWithMessage("Preparing..."));
          new GroupApiTaskController(this.activity).checkCreatePostQuota(this.groupId);
          return;
        }
        // The denial goes to AppCore.pointSystemChannel rather than the group's key.
        EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
        return;
      }
      // Signed in but not authenticated: the quota and permission checks are skipped, and the
      // create screen opens with pendingText.
      openCreateScreen(this.pendingText);
    }
  }
  
  @Subscribe
  public void onCreatePostEvent(CreatePostEvent event)
  {
    createPost(event.postTitle);
  }
  
  @Subscribe
  public void onCreatePostQuotaResponse(CreatePostQuotaResponseEvent event)
  {
    // The runnable is posted to the main looper so its toast and navigation run on the UI thread.
    new Handler(Looper.getMainLooper()).post(new CreatePostQuotaRunnable(this, event));
  }
  
  /**
   * If clearSessionToken returns true, the post-rules screen opens with an intent carrying
   * group_id. Otherwise a null id opens group browsing, and any other id opens post creation for
   * it. Example: null with clearSessionToken false leads to openBrowseGroups.
   */
  final void openCreateScreen(String groupId)
  {
    Intent intent = new Intent(this.activity, PostCreateActivity.class);
    intent.putExtra("group_id", groupId);
    if (this.navHelper.clearSessionToken())
    {
      this.navHelper.openPostRules(intent);
      return;
    }
    if (groupId == null)
    {
      this.navHelper.openBrowseGroups();
      return;
    }
    this.navHelper.openPostCreate(groupId, false, "");
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // Only events posted under this groupId reach this presenter, and onStop must unregister with
    // the same key.
    EventBus2.register(this.groupId, this);
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    EventBus2.unregister(this.groupId, this);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Request 9006 with RESULT_OK and data carrying group_id resumes the create flow for that
    // group.
    if ((requestCode == 9006) && (resultCode == Activity.RESULT_OK) && (data != null)) {
      openCreateScreen(data.getStringExtra("group_id"));
    }
  }
}

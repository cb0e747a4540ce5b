package unnamed;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.post.ImageCropEvent;
import com.lordelio.android.chat.otto.post.ImagePickerEvent;
import com.lordelio.android.chat.otto.post.ImageSelectedEvent;
import com.lordelio.android.chat.otto.post.VideoPickerEvent;
import com.lordelio.android.chat.otto.post.VideoSelectedEvent;
import com.lordelio.android.group.core.otto.CreatePostHideLocationEvent;
import com.lordelio.android.group.core.otto.response.PostCreateDoneResponseEvent;
import com.evmevo.android.lib.ui.group.otto.CallCreatePostApiEvent;

import java.net.URISyntaxException;
import com.squareup.otto.Subscribe;

/**
 * Handles events of the post create screen: media picking, the location notice, submitting and the
 * create result.
 */
public class CreatePostEventHandler
  extends ToastPresenter
{
  BaseActivity activity;
  AppNavigator navHelper;
  PostCreateMediaPresenter createPostView;
  private GroupApiTaskController postCreator;
  
  public CreatePostEventHandler(BaseActivity paramBaseActivity, PostCreateMediaPresenter paramPostCreateMediaPresenter)
  {
    this.activity = paramBaseActivity;
    this.navHelper = paramBaseActivity.getNavHelper();
    this.createPostView = paramPostCreateMediaPresenter;
    this.postCreator = new GroupApiTaskController(paramBaseActivity);
  }
  
  @Subscribe
  public void onCallCreatePostApi(CallCreatePostApiEvent paramCallCreatePostApiEvent)
  {
    // Progress shows only when validateAndPost returns true; otherwise any progress is hidden.
    if (this.createPostView.validateAndPost()) {
      this.createPostView.showProgress(true);
    } else {
      this.createPostView.showProgress(false);
    }
  }
  
  @Subscribe
  public void onCreatePostHideLocationEvent(CreatePostHideLocationEvent paramCreatePostHideLocationEvent)
  {
    // Only shown the first time
    if (getAccountStore().getHideLocationLastShown() == 0L)
    {
      // The time is stored before showing, so a later event does not show the dialog again.
      getAccountStore().setHideLocationLastShown(Clock.now());
      this.activity.getDialogHelper().showLocationDialog();
    }
  }
  
  @Subscribe
  public void onImagePicker(ImagePickerEvent paramImagePickerEvent)
  {
    if (paramImagePickerEvent.isImageRequest())
    {
      this.navHelper.openGalleryUpload();
      return;
    }
    this.navHelper.openCaptureUpload();
  }
  
  @Subscribe
  public void onImageSelected(ImageSelectedEvent paramImageSelectedEvent)
  {
    String str = paramImageSelectedEvent.imagePath;
    // A path that fails URI parsing is ignored without any message.
    try
    {
      this.createPostView.setImagePath(str);
    }
    catch (URISyntaxException localURISyntaxException) {}
  }
  
  @Subscribe
  public void onImageCrop(ImageCropEvent paramImageCropEvent)
  {
    String str = paramImageCropEvent.imagePath;
    try
    {
      this.createPostView.setImagePath(str);
    }
    catch (URISyntaxException localURISyntaxException) {}
  }
  
  @Subscribe
  public void onPostCreateDoneResponseEvent(PostCreateDoneResponseEvent paramPostCreateDoneResponseEvent)
  {
    this.createPostView.showProgress(false);
    if (paramPostCreateDoneResponseEvent.response.isSuccess())
    {
      // A success without postId skips the creator's upvote but still finishes the screen.
      if (paramPostCreateDoneResponseEvent.postId != null)
      {
        this.postCreator.votePost(paramPostCreateDoneResponseEvent.postId, 1);
        // The upvote is applied locally too, stamped in whole seconds: 12345678 ms gives 12345.
        getApiService().applyUserVote(paramPostCreateDoneResponseEvent.postId, 1, (int)(Clock.now() / 1000L));
      }
      // -1 is RESULT_OK for the calling activity.
      this.activity.setResult(-1);
      getTracker().logUserAction("post:create_done");
      this.createPostView.setShowLocation(true);
      // finish() only schedules closing, so the navigation below still runs.
      this.activity.finish();
      // Anonymous posts open in home, others from the group list.
      if (this.createPostView.isAnonymous())
      {
        this.navHelper.openPostInHome(paramPostCreateDoneResponseEvent.postId);
        return;
      }
      this.navHelper.openPostFromGroupList(paramPostCreateDoneResponseEvent.postId, false);
      return;
    }
    // A failure without a server message shows nothing; progress was already hidden above.
    if (paramPostCreateDoneResponseEvent.response.meta.message != null) {
      // Posted with runOnUiThread so the toast is shown on the UI thread.
      this.activity.runOnUiThread(new ShowPostErrorRunnable(this, paramPostCreateDoneResponseEvent));
    }
  }
  
  @Subscribe
  public void onVideoPicker(VideoPickerEvent paramVideoPickerEvent)
  {
    if (paramVideoPickerEvent.isVideoRequest()) {
      return;
    }
  }
  
  @Subscribe
  public void onVideoSelected(VideoSelectedEvent paramVideoSelectedEvent)
  {
    String str1 = paramVideoSelectedEvent.videoPath;
    String str2 = paramVideoSelectedEvent.thumbnailPath;
    try
    {
      // Video and thumbnail paths are set together in one call.
      this.createPostView.setMediaPaths(str1, str2);
    }
    catch (URISyntaxException localURISyntaxException) {}
  }
}

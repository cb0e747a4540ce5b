/*
 * Reacts to bus events from the post-creation screen: choosing or capturing media, the media
 * results, the submit request, the hide-location prompt and the server's create-done response.
 * Media paths go to the PostCreateMediaPresenter, which also shows and hides the progress
 * indicator, and screen changes go through the activity's AppNavigator. A successful create
 * upvotes the new post both remotely and locally, returns RESULT_OK, finishes the activity and
 * opens the post. A failed create that carries a message shows it as a toast on the UI thread.
 */
package unnamed;

import android.app.Activity;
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

public class CreatePostEventHandler
  extends ToastPresenter
{
  BaseActivity activity;
  AppNavigator navHelper;
  PostCreateMediaPresenter createPostView;
  private GroupApiTaskController postCreator;
  
  public CreatePostEventHandler(BaseActivity activity, PostCreateMediaPresenter mediaPresenter)
  {
    this.activity = activity;
    this.navHelper = activity.getNavHelper();
    this.createPostView = mediaPresenter;
    this.postCreator = new GroupApiTaskController(activity);
  }
  
  @Subscribe
  public void onCallCreatePostApi(CallCreatePostApiEvent event)
  {
    // The progress indicator stays on only when validateAndPost returns true, and
    // onPostCreateDoneResponseEvent hides it again once the response arrives.
    if (this.createPostView.validateAndPost()) {
      this.createPostView.showProgress(true);
    } else {
      this.createPostView.showProgress(false);
    }
  }
  
  @Subscribe
  public void onCreatePostHideLocationEvent(CreatePostHideLocationEvent event)
  {
    // Only shown the first time
    if (getAccountStore().getHideLocationLastShown() == 0L)
    {
      // The timestamp is stored before the dialog opens, so any later event sees a non-zero value
      // and skips the dialog.
      getAccountStore().setHideLocationLastShown(Clock.now());
      this.activity.getDialogHelper().showLocationDialog();
    }
  }
  
  @Subscribe
  public void onImagePicker(ImagePickerEvent event)
  {
    // True opens the gallery and false opens camera capture; the return keeps the two from both
    // opening.
    if (event.isImageRequest())
    {
      this.navHelper.openGalleryUpload();
      return;
    }
    this.navHelper.openCaptureUpload();
  }
  
  @Subscribe
  public void onImageSelected(ImageSelectedEvent event)
  {
    String imagePath = event.imagePath;
    try
    {
      // A URISyntaxException from setImagePath is swallowed, so a bad path ends the handler with
      // no other effect.
      this.createPostView.setImagePath(imagePath);
    }
    catch (URISyntaxException e) {}
  }
  
  @Subscribe
  public void onImageCrop(ImageCropEvent event)
  {
    String imagePath = event.imagePath;
    try
    {
      // A crop result goes through the same setter as a picked image, so the cropped path takes
      // the image's place.
      this.createPostView.setImagePath(imagePath);
    }
    catch (URISyntaxException e) {}
  }
  
  @Subscribe
  public void onPostCreateDoneResponseEvent(PostCreateDoneResponseEvent event)
  {
    // Progress is hidden before the success or failure branch, so both outcomes clear it.
    this.createPostView.showProgress(false);
    if (event.response.isSuccess())
    {
      // A success without postId skips the creator's upvote but still finishes the screen.
      if (event.postId != null)
      {
        this.postCreator.votePost(event.postId, 1);
        // The upvote is applied locally too, stamped in whole seconds: 12345678 ms gives 12345.
        getApiService().applyUserVote(event.postId, 1, (int)(Clock.now() / 1000L));
      }
      // The result is set before finish() so that the calling screen receives RESULT_OK.
      this.activity.setResult(Activity.RESULT_OK);
      getTracker().logUserAction("post:create_done");
      this.createPostView.setShowLocation(true);
      this.activity.finish();
      // Anonymous posts open in the home feed and others open from the group list; both receive
      // event.postId, which is null when the upvote was skipped.
      if (this.createPostView.isAnonymous())
      {
        this.navHelper.openPostInHome(event.postId);
        return;
      }
      this.navHelper.openPostFromGroupList(event.postId, false);
      return;
    }
    // A failure whose meta message is null shows nothing to the user.
    if (event.response.meta.message != null) {
      // runOnUiThread makes the toast run on the UI thread, whatever thread delivered the event.
      this.activity.runOnUiThread(new ShowPostErrorRunnable(this, event));
    }
  }
  
  @Subscribe
  public void onVideoPicker(VideoPickerEvent event)
  {
    if (event.isVideoRequest()) {
      return;
    }
  }
  
  @Subscribe
  public void onVideoSelected(VideoSelectedEvent event)
  {
    String videoPath = event.videoPath;
    String thumbnailPath = event.thumbnailPath;
    try
    {
      // The video and thumbnail paths are set together in one call, and a URISyntaxException
      // leaves the handler with no other effect.
      this.createPostView.setMediaPaths(videoPath, thumbnailPath);
    }
    catch (URISyntaxException e) {}
  }
}

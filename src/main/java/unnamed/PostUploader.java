package unnamed;

import com.lordelio.android.group.core.otto.response.PhotoUploadedResponseEvent;
import com.lordelio.android.group.core.otto.response.VideoUploadedResponseEvent;
import com.squareup.otto.Subscribe;

/**
 * Sends one new post: its photo or video first, then the post itself. The media upload and the
 * post share one upload task id, by which the server joins them. The uploads are sent without a
 * scope, so their replies come on the main bus, where the owner registers this object.
 */
public class PostUploader {

    /**
     * Told how the media upload ended; on success the owner submits the post.
     */
    public interface UploadCallback {
        void onImageSuccess();

        void onImageFailed(String error);

        void onVideoSuccess();

        void onVideoFailed(String error);
    }

    private final String groupId;
    private final GroupApiTaskController taskController;
    private final UploadCallback callback;
    private final String uploadTaskId;

    public PostUploader(String groupId, String userId, CoreDataController dataController,
                        GroupApiTaskController taskController, UploadCallback callback) {
        this.groupId = groupId;
        this.taskController = taskController;
        this.callback = callback;
        this.uploadTaskId = "post-upload-" + userId + "-" + Clock.now();
    }

    public void uploadImageUrl(String path) {
        taskController.uploadPhoto(uploadTaskId, UploadPhotoTask.typeContent, UploadPhotoTask.sourceFirst, path, null);
    }

    public void uploadVideoUrl(String path) {
        taskController.uploadVideo(uploadTaskId, UploadVideoRequest.TYPE_COVER, UploadVideoRequest.TYPE_SOURCE, path, null);
    }

    /**
     * postGroupId is the group chosen on the create screen, which may differ from the one the
     * uploader was made for. The post is stored under the referrer's list key; like the uploads, it
     * is sent without a scope, so the PostCreateDoneResponseEvent comes on the main bus.
     */
    public void submitPost(String text, int postType, String postGroupId, boolean anonymous, boolean showLocation, String referrer) {
        String target = postGroupId == null ? groupId : postGroupId;
        taskController.uploadPost(uploadTaskId, text, target, postType, anonymous, referrer, null, 0f);
    }

    @Subscribe
    public void onPhotoUploaded(PhotoUploadedResponseEvent event) {
        if (event.response.success) {
            callback.onImageSuccess();
        } else {
            callback.onImageFailed(event.response.errorMessage);
        }
    }

    @Subscribe
    public void onVideoUploaded(VideoUploadedResponseEvent event) {
        if (event.response.success) {
            callback.onVideoSuccess();
        } else {
            callback.onVideoFailed(event.response.errorMessage);
        }
    }
}

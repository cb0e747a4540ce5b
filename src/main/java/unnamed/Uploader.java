/*
 * Starts post, photo and video uploads through GroupApiTaskController and relays the bus responses
 * for photo and video uploads to an UploadCallback. The upload calls return nothing; outcomes
 * arrive later as events in the @Subscribe methods. Those methods report success or the response's
 * error message, and do nothing when no callback was given.
 */
package unnamed;

import com.lordelio.android.group.core.otto.response.PhotoUploadedResponseEvent;
import com.lordelio.android.group.core.otto.response.PostCreateResponseEvent;
import com.lordelio.android.group.core.otto.response.VideoUploadedResponseEvent;
import com.squareup.otto.Subscribe;

public class Uploader {

    private CoreDataController apiClient;
    protected GroupApiTaskController uploader;
    private UploadCallback callback;
    private String listKey;
    /**
     * The constructor's groupId, used as the first argument of every upload call.
     */
    private String groupId;


    public Uploader(String listKey, String groupId, CoreDataController apiClient, GroupApiTaskController uploader, UploadCallback callback) {
        this.apiClient = apiClient;
        this.uploader = uploader;
        this.listKey = listKey;
        this.groupId = groupId;
        this.callback = callback;
    }

    public void submitPost(String type, int uploadItemIndex, String title, boolean notifyFollowers, boolean notifyLiker, String groupId) {
        String url = null;
        String filePath = null;
        String thumbUrl = null;
        String sign = null;

        MediaInfo mediaInfo = AppCore.getDefaultInstance().getApiClient().getRemoteConfig();
        if (mediaInfo != null) {
            url = mediaInfo.url;
            filePath = mediaInfo.title;
            thumbUrl = mediaInfo.thumbUrl;
            sign = mediaInfo.mimeType;
        }
        // The field groupId goes first and submitPost's own groupId parameter sixth, so the two
        // can differ; title also comes before uploadItemIndex here, the reverse of the parameter
        // order.
        uploader.uploadPost(this.groupId, type, title, uploadItemIndex, notifyFollowers, groupId, null, 0.0f);
    }


    public void uploadImageUrl(String url) {
        // Fixed source and cover constants from UploadPhotoTask are passed, so callers supply only
        // the url.
        uploader.uploadPhoto(groupId, UploadPhotoTask.sourceFirst, UploadPhotoTask.typeCover, url, null);
    }

    public void uploadVideoUrl(String url) {
        uploader.uploadVideo(groupId, UploadVideoRequest.TYPE_SOURCE, UploadVideoRequest.TYPE_COVER, url, null);
    }

    @Subscribe
    public void onImageUploaded(PhotoUploadedResponseEvent event) {
        if (callback != null) {
            if (event.response.success) {
                callback.onImageSuccess();
            } else {
                // The callback receives the response's errorMessage, whatever its parameter is
                // named.
                callback.onImageFailed(event.response.errorMessage);
            }
        }
    }

    @Subscribe
    public void onVideoUploaded(VideoUploadedResponseEvent event) {
        if (callback != null) {
            if (event.response.success) {
                callback.onVideoSuccess();
            } else {
                callback.onVideoFailed(event.response.errorMessage);
            }
        }
    }

    @Subscribe
    public void onCreatePostResponse(PostCreateResponseEvent event) {
    }

    public interface UploadCallback {
        void onImageSuccess();

        void onImageFailed(String url);

        void onVideoSuccess();

        void onVideoFailed(String message);
    }
}

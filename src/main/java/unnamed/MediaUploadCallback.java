/*
 * Receives PostUploader results for a PostCreateMediaPresenter. A success marks that media type as
 * uploaded and calls submitPost again, which canSubmit now lets through. A failure hides the
 * progress dialog and shows the error text or a fallback message.
 */
package unnamed;

import android.text.TextUtils;

class MediaUploadCallback implements PostUploader.UploadCallback
{
    final PostCreateMediaPresenter owner;

    MediaUploadCallback(PostCreateMediaPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onImageSuccess() {
        // The flag must be set before submitPost runs, or canSubmit still rejects the media post.
        this.owner.imageUploaded = true;
        this.owner.submitPost();
    }

    @Override
    public void onImageFailed(String error) {
        this.owner.showProgress(false);
        this.owner.showToast(TextUtils.isEmpty(error) ? "Image upload failed" : error);
    }

    @Override
    public void onVideoSuccess() {
        this.owner.videoUploaded = true;
        this.owner.submitPost();
    }

    @Override
    public void onVideoFailed(String error) {
        this.owner.showProgress(false);
        this.owner.showToast(TextUtils.isEmpty(error) ? "Video upload failed" : error);
    }
}

/*
 * Routes clicks on the post-create screen by comparing the clicked view with the owner's views.
 * The tags view requests a gallery image, the group view a camera image and the anonymous view a
 * video. The media view opens the upload sheet, the close button clears all media and the root
 * view focuses the editor.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.post.ImagePickerEvent;
import com.lordelio.android.chat.otto.post.VideoPickerEvent;

class PostCreateClickHandler implements View.OnClickListener {
    final PostCreateMediaPresenter owner;

    PostCreateClickHandler(PostCreateMediaPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Comparison is by identity, so only these exact view instances match, and any other view
        // is ignored.
        if (view == this.owner.views.tagsView) {
            EventBus2.post(new ImagePickerEvent(ImagePickerEvent.imageRequestCode));
        } else if (view == this.owner.views.groupView) {
            EventBus2.post(new ImagePickerEvent(ImagePickerEvent.cameraRequestCode));
        } else if (view == this.owner.views.anonymousView) {
            EventBus2.post(new VideoPickerEvent(VideoPickerEvent.alternateRequestCode));
        } else if (view == this.owner.views.mediaView) {
            this.owner.openEditor(this.owner.groupId);
        } else if (view == this.owner.views.closeButton) {
            this.owner.clearImage();
            this.owner.clearAll();
        } else if (view == this.owner.views.rootView) {
            this.owner.focusAndShowKeyboard();
        }
    }
}

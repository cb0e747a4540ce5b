package unnamed;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

/**
 * Applies the group's comment settings, once they are loaded, to the listing's composer: whether
 * comments may be anonymous and may carry an image from the camera or the gallery. The fragment
 * keeps the flags so that they survive recreation.
 */
public class PostLoadCallback implements PostLoadTask.ResultListener {
    final GroupCommentListingFragment fragment;
    final ComposerBuilder builder;

    public PostLoadCallback(GroupCommentListingFragment fragment, ComposerBuilder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void onPostLoaded(PostItem item) {
        // An unknown group yields null: the composer keeps its settings.
        if (item == null || fragment.getComposer() == null) {
            return;
        }
        fragment.allowAnonymous = item.canShowAnonymousComment();
        fragment.allowCameraImage = item.canShowImageCommentCamera();
        fragment.allowGalleryImage = item.canShowImageCommentGallery();
        builder.setAllowAnonymous(fragment.allowAnonymous);
        builder.setAllowCameraImage(fragment.allowCameraImage);
        builder.setAllowGalleryImage(fragment.allowGalleryImage);
        fragment.getComposer().applyBuilder();
    }
}

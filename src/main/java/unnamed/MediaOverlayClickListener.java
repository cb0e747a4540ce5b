/*
 * Action handler for static images when autoplay is configured. It reads the comment wrapper that
 * bindEmbedImage tagged onto the source image view and posts a RequestCommentMediaOverlay for it
 * on EventBus2, using the comment's URL as first argument.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.otto.RequestCommentMediaOverlay;
import com.evmevo.android.lib.widget.uiv.UniversalImageView;

class MediaOverlayClickListener implements UniversalImageView.EventListener {
    final ImageEmbedAdapter adapter;

    MediaOverlayClickListener(ImageEmbedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAction(View view, UniversalImageViewParams params, UniversalImageView source) {
        CommentWrapper commentWrapper = ( CommentWrapper ) source.getTag( AppResources.id.comment_wrapper );
        EventBus2.post( commentWrapper.getUrl(), new RequestCommentMediaOverlay( commentWrapper ) );
    }
}

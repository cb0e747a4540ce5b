package unnamed;

import android.content.Context;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;

/**
 * Renders comments whose embedded image was uploaded by the user, as ImageEmbedAdapter does; the
 * image is the comment's first media image, not its embed meta.
 */
public class UserMediaEmbedAdapter extends ImageEmbedAdapter {

    @Override
    protected void bindEmbedMedia(ImageViewHolder ivh, int pos, CommentWrapper wrapper, Context context) {
        bindEmbedImage(ivh, pos, wrapper.getFirstMediaEmbedImage(), wrapper, context);
    }
}

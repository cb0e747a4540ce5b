/*
 * Each of the three factory overrides only calls up to CommentListSectionAdapter. Renderers,
 * config, style and post id therefore come out exactly as in the parent, and the adapter behaves
 * as its parent does.
 */
package unnamed;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;

import java.util.List;

public class DefaultCommentListAdapter extends CommentListSectionAdapter {

    public DefaultCommentListAdapter(List<CommentWrapper> commentWrappers, float scale, String postId) {
        super(commentWrappers, scale, postId);
    }

    @Override
    protected CommentItemRenderer createTextFactory(float scale, String postId) {
        return super.createTextFactory(scale, postId);
    }

    @Override
    protected ImageEmbedAdapter createMediaFactory(float scale, String postId) {
        return super.createMediaFactory(scale, postId);
    }

    @Override
    protected ImageEmbedAdapter createUserMediaFactory(float scale, String postId) {
        return super.createUserMediaFactory(scale, postId);
    }
}

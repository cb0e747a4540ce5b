/*
 * Reports a long press on a comment row's data, content or media view to the renderer's
 * notifyAction with the row position, comment id and user name. Media views carry their wrapper in
 * the comment_wrapper tag; the others carry the position tag set by bindClickListeners.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentItemRenderer renderer;

    @Override
    public boolean onLongClick(View v) {
        CommentWrapper wrapper;
        int id = v.getId();
        if (id == AppResources.id.dataView || id == AppResources.id.content || id == AppResources.id.media) {
            if (id == AppResources.id.media) {
                wrapper = (CommentWrapper) v.getTag(AppResources.id.comment_wrapper);
            } else {
                wrapper = this.renderer.getWrapper(((Integer) v.getTag()).intValue());
            }
            CommentItemRenderer.CommentViewHolder viewHolder = this.renderer.findViewHolder(v);
            this.renderer.notifyAction(viewHolder.position, wrapper.getCommentId(), wrapper.getUserName(v.getContext()));
            // Returns false either way, so the long press is never consumed.
            return false;
        }
        return false;
    }

    CommentLongClickListener(CommentItemRenderer commentItemRenderer) {
        this.renderer = commentItemRenderer;
    }
}

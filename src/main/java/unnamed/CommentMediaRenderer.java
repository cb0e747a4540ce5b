package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;

/**
 * Renders comments with an embedded image as ImageEmbedAdapter does, but hands the custom meta, vote state, points, vote buttons
 * and OP label to the list's shared style factory, as CommentDelegate does for user media.
 */
public class CommentMediaRenderer extends ImageEmbedAdapter {
    protected CommentRenderDelegate delegate;
    protected String text;

    public CommentMediaRenderer(CommentRenderDelegate delegate) {
        this.delegate = delegate;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void bindCustomMeta(Context context, CommentViewHolder cvh, CommentWrapper commentWrapper) {
        this.delegate.bindContent(context, cvh, commentWrapper, this.getRenderConfig());
    }

    @Override
    protected void bindVoteState(Context context, CommentViewHolder cvh, CommentWrapper commentWrapper, boolean isUserInput) {
        this.delegate.bindContentState(context, cvh, commentWrapper, isUserInput, this.getRenderConfig());
    }

    @Override
    public void bindPoints(Context context, TextView textView, CommentWrapper commentWrapper) {
        this.delegate.bindText(context, textView, commentWrapper);
    }

    @Override
    protected void applyVoteButtons(Context context, CommentViewHolder cvh, int likeStatus, boolean isUserInput) {
        this.delegate.bindPositionState(context, cvh, likeStatus, isUserInput);
    }

    @Override
    protected void applyOpLabel(Context context, CommentWrapper commentWrapper, CommentViewHolder cvh, boolean show) {
        this.delegate.bindWrapperState(context, commentWrapper, cvh, show);
    }
}

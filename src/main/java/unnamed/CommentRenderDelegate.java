package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;

/**
 * The steps of a comment row that a renderer hands on. The set-up and item steps run after the
 * renderer's own; the content, vote, points and label steps replace them.
 */
public interface CommentRenderDelegate {
    void initViewHolder(View view, CommentItemRenderer.CommentViewHolder viewHolder);

    void bindViewHolder(CommentItemRenderer.CommentViewHolder viewHolder, int position, CommentWrapper wrapper, Context context, CommentBindingOptions options);

    void setupView(View view);

    void bindContent(Context context, CommentItemRenderer.CommentViewHolder viewHolder, CommentWrapper wrapper, CommentItemRenderer.CommentRenderConfig config);

    void bindContentState(Context context, CommentItemRenderer.CommentViewHolder viewHolder, CommentWrapper wrapper, boolean isUserInput, CommentItemRenderer.CommentRenderConfig config);

    void bindText(Context context, TextView textView, CommentWrapper wrapper);

    void bindPositionState(Context context, CommentItemRenderer.CommentViewHolder viewHolder, int likeStatus, boolean isUserInput);

    void bindWrapperState(Context context, CommentWrapper wrapper, CommentItemRenderer.CommentViewHolder viewHolder, boolean show);

    void bindItem(CommentItem style, View view, CommentWrapper wrapper, Context context);
}

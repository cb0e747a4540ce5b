package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;

/**
 * The style factory shared by the renderers of one comment list. It binds the custom meta, the
 * vote state, the points, the vote buttons and the OP label of a row with the calling renderer's
 * config, so every renderer of the list shows them alike.
 */
public class CommentRenderFactory extends CommentItemRenderer implements CommentRenderDelegate {
    private RelativeTimeFormatter2 timeFormatter;

    @Override
    public void initViewHolder(View view, CommentViewHolder viewHolder) {
        // The renderer has already looked up the row's views; nothing more to find.
    }

    @Override
    public void bindViewHolder(CommentViewHolder viewHolder, int position, CommentWrapper wrapper, Context context, CommentBindingOptions options) {
        // The renderer's own bind has run; the steps below are called from it.
    }

    @Override
    public void setupView(View view) {
        // Recycling is handled by the renderer itself.
    }

    @Override
    public void bindContent(Context context, CommentViewHolder viewHolder, CommentWrapper wrapper, CommentRenderConfig config) {
        setRenderConfig(config);
        bindCustomMeta(context, viewHolder, wrapper);
    }

    @Override
    public void bindContentState(Context context, CommentViewHolder viewHolder, CommentWrapper wrapper, boolean isUserInput, CommentRenderConfig config) {
        setRenderConfig(config);
        bindVoteState(context, viewHolder, wrapper, isUserInput);
    }

    @Override
    public void bindText(Context context, TextView textView, CommentWrapper wrapper) {
        bindPoints(context, textView, wrapper);
    }

    @Override
    public void bindPositionState(Context context, CommentViewHolder viewHolder, int likeStatus, boolean isUserInput) {
        applyVoteButtons(context, viewHolder, likeStatus, isUserInput);
    }

    @Override
    public void bindWrapperState(Context context, CommentWrapper wrapper, CommentViewHolder viewHolder, boolean show) {
        applyOpLabel(context, wrapper, viewHolder, show);
    }

    @Override
    public void bindItem(CommentItem style, View view, CommentWrapper wrapper, Context context) {
        // The renderer has applied the style already.
    }

    /**
     * This factory never builds rows through getView, so it keeps its own time formatter.
     */
    @Override
    protected void bindTimeText(Context context, CommentViewHolder viewHolder, CommentWrapper wrapper) {
        CharSequence timeText = "";
        if (getRenderConfig().showTime) {
            if (timeFormatter == null) {
                timeFormatter = new RelativeTimeFormatter2(context);
            }
            timeText = wrapper.getTimeText(timeFormatter);
        }
        // Same layout as the renderer's: a tab before the time when the row has votes.
        viewHolder.metaView.setText((wrapper.getLikeStatus() != 0 || wrapper.getLikeCount() > 0 ? "\t" : "") + timeText);
    }
}

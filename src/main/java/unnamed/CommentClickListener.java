/*
 * Dispatches taps on the views of one comment row by view id. Most branches read the row position
 * back from the view's Integer tag, fetch the CommentWrapper from the renderer, and call one
 * renderer method: vote, reply, load more, action menu or user link. The name and avatar taps
 * instead read the username tag. It depends on bindClickListeners having tagged the views with the
 * current position, and on bindComment having set the username tags and registered this listener.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.otto.CommentItemClickEvent;

class CommentClickListener implements View.OnClickListener {
    final CommentItemRenderer renderer;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.likeBtn) {
            // The tag is the row position that bindClickListeners boxed as an Integer. The wrapper
            // is looked up by that position, while the holder is found by walking up from the
            // tapped view to the row.
            CommentWrapper wrapper = this.renderer.getWrapper(((Integer) view.getTag()).intValue());
            CommentItemRenderer.CommentViewHolder viewHolder = this.renderer.findViewHolder(view);
            // Tapping like on an already liked comment removes the vote instead.
            // CommentDatabase.like takes a like back itself, so both cases go through onLikeClick.
            this.renderer.onLikeClick(viewHolder.position, wrapper.getCommentId(), wrapper);
            // Rebinds with isUserInput true right after the vote, so the button highlight, like
            // count and meta text show the wrapper's new like state at once.
            this.renderer.bindVoteState(view.getContext(), this.renderer.findViewHolder(view), wrapper, true);
        } else if (id == AppResources.id.dislikeBtn) {
            CommentWrapper wrapper = this.renderer.getWrapper(((Integer) view.getTag()).intValue());
            CommentItemRenderer.CommentViewHolder viewHolder = this.renderer.findViewHolder(view);
            this.renderer.onDislikeClick(viewHolder.position, wrapper.getCommentId(), wrapper);
            this.renderer.bindVoteState(view.getContext(), this.renderer.findViewHolder(view), wrapper, true);
        } else if (id == AppResources.id.replyBtnV4) {
            Analytics.logEvent("reply");
            CommentWrapper wrapper = this.renderer.getWrapper(((Integer) view.getTag()).intValue());
            Comment comment = wrapper.getComment();
            CommentItemRenderer.CommentViewHolder viewHolder = this.renderer.findViewHolder(view);
            // This is the prefix for the reply text: anonymous comments get the localized
            // anonymous mention, named users get "@name " with a trailing space, and a comment
            // without a user gets an empty string.
            String mention;
            if (wrapper.isAnonymous()) {
                mention = "@" + view.getContext().getString(AppResources.string.anonymous_mention) + " ";
            } else {
                mention = comment.getUser() != null ? "@" + comment.getUser().getDisplayName() + " " : "";
            }
            // Both the select event and the reply event use the row position. The bundle always
            // carries the tapped comment's id, even when the reply is retargeted to the parent
            // below.
            this.renderer.postSelectEvent(viewHolder.position, comment.getId().longValue(), wrapper.getUrl());
            Bundle bundle = new Bundle();
            bundle.putString("ui_tap_comment_id", wrapper.getCommentId());
            // replies at the deepest level go to the parent comment
            if (wrapper.getLevel() == CommentDatabase.getInstance().getMaxLevel()) {
                Comment parentComment = comment.getParent();
                if (parentComment != null) {
                    this.renderer.notifyEvent(viewHolder.position, parentComment.getId().longValue(), mention, bundle);
                    return;
                }
            }
            this.renderer.notifyEvent(viewHolder.position, comment.getId().longValue(), mention, bundle);
        } else if (id == AppResources.id.loadMoreContainer) {
            // loadSublevel swaps the strip's text for the throbber and requests more replies for
            // this wrapper.
            int position = (Integer) view.getTag();
            this.renderer.loadSublevel(view, this.renderer.getWrapper(position));
        } else if (id == AppResources.id.dataView) {
            // The click event is posted under the wrapper's URL key and carries the row position.
            EventBus2.post(this.renderer.getWrapper(((Integer) view.getTag()).intValue()).getUrl(),
                    new CommentItemClickEvent(((Integer) view.getTag()).intValue()));
        } else if (id == AppResources.id.moreBtn) {
            Analytics.logEvent("options");
            CommentWrapper wrapper = this.renderer.getWrapper(((Integer) view.getTag()).intValue());
            CommentItemRenderer.CommentViewHolder viewHolder = this.renderer.findViewHolder(view);
            // The options button reports the comment id and the display name, which is resolved
            // with the tapped view's context.
            this.renderer.notifyAction(viewHolder.position, wrapper.getCommentId(), wrapper.getUserName(view.getContext()));
        } else if (id != AppResources.id.userName && id != AppResources.id.avatar) {
            if (id == AppResources.id.avatar) {
                String userName = (String) view.getTag(AppResources.id.username);
                if (userName != null) {
                    this.renderer.notifyOpenLink(userName);
                }
            }
        } else {
            // This branch is reached for the user name and avatar views. bindComment sets their
            // username tag and this listener only for non-anonymous comments. A missing tag ends
            // the tap without any call.
            String userName = (String) view.getTag(AppResources.id.username);
            if (userName != null) {
                this.renderer.notifyUrl(userName);
            }
        }
    }

    CommentClickListener(CommentItemRenderer commentItemRenderer) {
        this.renderer = commentItemRenderer;
    }
}

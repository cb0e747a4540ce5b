/*
 * Base for comment list adapters: it holds the comment wrappers indexed by list position, an
 * optional action listener and helpers that bind text and like points. Like, dislike and report
 * clicks first ask the listener whether to intercept, and write through the CommentDatabase
 * singleton only when it declines. The notify methods forward to the listener and do nothing when
 * none is set. getWrapper and findParentItem expect setWrappers to have been called first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.otto.SelectCommentEvent;

import java.util.List;

public abstract class CommentAdapterBase extends CommentPresenterHolder {
    /**
     * May stay null; every use is guarded, so with no listener the notifications do nothing and
     * the intercept checks return false.
     */
    private CommentActionListener listener;
    private List<CommentWrapper> wrappers;
    /**
     * Returned by isEnabled, which image subclasses pass as the autoplay flag for animated embeds.
     */
    private boolean enabled;

    /**
     * The three onIntercept methods return true to take over a click, which skips the default
     * database write for that action.
     */
    public static interface CommentActionListener {
        boolean isActive();

        /**
         * Compared with a comment's database id in isSelected, and only while isActive returns
         * true.
         */
        long getSelectedId();

        boolean onInterceptLike(int pos, String commentId);
        boolean onInterceptDislike(int pos, String commentId);
        boolean onInterceptReport(int pos, String commentId);

        void onSelected(long dbId);

        void onAction(int pos, String action, String commentId);

        void onShare(String path, String caption);

        void onOpenLink(String url);
        void onOpenUrl(String url);

        void onEvent(int pos, long dbId, String type, Bundle bundle);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public void setWrappers(List<CommentWrapper> wrappers) {
        this.wrappers = wrappers;
    }

    public CommentWrapper getWrapper(int pos) {
        // Any position outside the list, negative included, gives null rather than an exception;
        // with 3 wrappers, pos 3 and pos -1 both return null.
        return pos < 0 || pos >= wrappers.size() ? null : wrappers.get(pos);
    }

    /**
     * pos must be in range, since the first get is unchecked. With levels [0, 1, 2, 1] and pos 3,
     * the scan skips index 2 (level 2), matches index 1 (level 1)? no, it needs level 0, so it
     * returns index 0; a level-0 comment looks for level -1 and gets null.
     */
    public CommentListItem findParentItem(int pos) {
        CommentWrapper wrapper = wrappers.get(pos);
        // The parent is the nearest preceding comment one level up
        for (int idx = pos - 1; idx >= 0; idx--) {
            CommentWrapper compareWrapper = wrappers.get(idx);
            if (compareWrapper.getLevel() == wrapper.getLevel() - 1) {
                return compareWrapper.getCommentListItem();
            }
        }
        return null;
    }

    public void bindText(Context context, TextView textView, String text, boolean isAdmin) {
        if (textView != null) {
            textView.setText(text);
            // A null view is skipped; otherwise isAdmin alone decides whether the text is shown.
            textView.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        }
    }

    public void bindPoints(Context context, TextView textPoints, CommentWrapper item) {
        int likeCount = item.getLikeCount();
        int likeStatus = item.getLikeStatus();
        // Highlighted rows keep the text color the highlight applied; only other rows get the vote
        // color.
        if (!item.shouldHighlight()) {
            int colorId = getLikeColor(likeStatus);
            int color = context.getResources().getColor(colorId);
            textPoints.setTextColor(color);
        }
        // The plural form is chosen from the raw count, and the formatted count fills the
        // placeholder.
        String msg = TextFormatter.getPluralString(context, AppResources.string.points_count, likeCount);
        textPoints.setText(String.format(msg, TextFormatter.formatCount(likeCount)));
        // Both branches set the typeface so a reused view does not keep bold from an earlier row.
        if (likeStatus > 0) {
            textPoints.setTypeface(null, Typeface.BOLD);
        } else {
            textPoints.setTypeface(null, Typeface.NORMAL);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The listener gets the click first; a true result stops the like from reaching the database.
     * Dislike and report follow the same order.
     */
    protected void onLikeClick(int pos, String commentId, CommentWrapper wrapper) {
        if (shouldInterceptLike(pos, commentId)) {
            return;
        }
        CommentDatabase.getInstance().like(wrapper.getComment());
    }

    protected void onDislikeClick(int pos, String commentId, CommentWrapper wrapper) {
        if (shouldInterceptDislike(pos, commentId)) {
            return;
        }
        CommentDatabase.getInstance().dislike(wrapper.getComment());
    }

    protected void onReportClick(int pos, String commentId, CommentWrapper wrapper) {
        if (shouldInterceptReport(pos, commentId)) {
            return;
        }
        CommentDatabase.getInstance().report(wrapper.getComment());
    }

    protected void notifyUrl(String url) {
        if (listener != null) {
            listener.onOpenUrl(url);
        }
    }

    protected void notifyOpenLink(String url) {
        if (listener != null) {
            listener.onOpenLink(url);
        }
    }

    protected void notifyShare(String path, String caption) {
        if (listener != null) {
            listener.onShare(path, caption);
        }
    }

    protected void notifyEvent(int pos, long dbId, String type, Bundle bundle) {
        if (listener != null) {
            listener.onEvent(pos, dbId, type, bundle);
        }
    }

    /**
     * Goes to EventBus2 with the url as first argument, carrying position and database id; the
     * listener is not involved.
     */
    protected void postSelectEvent(int pos, long dbId, String url) {
        EventBus2.post(url, new SelectCommentEvent(pos, dbId));
    }

    protected void notifyAction(int pos, String action, String commentId) {
        if (listener != null) {
            listener.onAction(pos, action, commentId);
        }
    }

    private boolean shouldInterceptLike(int pos, String commentId) {
        if (listener != null) {
            return listener.onInterceptLike(pos, commentId);
        }
        return false;
    }

    private boolean shouldInterceptDislike(int pos, String commentId) {
        if (listener != null) {
            return listener.onInterceptDislike(pos, commentId);
        }
        return false;
    }

    private boolean shouldInterceptReport(int pos, String commentId) {
        if (listener != null) {
            return listener.onInterceptReport(pos, commentId);
        }
        return false;
    }

    /**
     * Maps the sign of the status to a color resource: 1 gives the positive color, 0 the zero
     * color, -1 the negative color.
     */
    private static int getLikeColor(int likeStatus) {
        if (likeStatus > 0) {
            return AppResources.color.like_positive_text_color;
        }
        if (likeStatus == 0) {
            return AppResources.color.like_zero_text_color;
        } else {
            return AppResources.color.like_negative_text_color;
        }
    }

    /**
     * False whenever there is no listener or it is inactive, so nothing counts as selected then.
     */
    protected boolean isSelected(long dbId) {
        return
                listener != null && listener.isActive()
                        && listener.getSelectedId() == dbId;
    }
}

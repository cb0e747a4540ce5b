/*
 * Post binder used by CommentHeaderAdapter as its default header drawer. It hides the summary and
 * any extra views, shows the title only when it has text, and linkifies the summary on a later
 * pass of the message loop.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public class LinkifyingCommentAdapter
        extends MediaPostItemBinder {

    public LinkifyingCommentAdapter(String key, AocSettings userSettings, CoreDataController dataController, SessionManager sessionManager) {
        // Passes false as the binder's flag and forwards the rest unchanged.
        super(key, false, userSettings, dataController, sessionManager);
    }

    @Override
    public void bindView(PostListAdapter.PostViewHolder holder, FeedItem item, int position) {
        super.bindView(holder, item, position);
    }

    @Override
    public void bindTextWithView(TextView target, View metaRow){}

    @Override
    public void bindViews(View... views) {
        // Every view passed in is hidden; nothing here shows them again.
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    /**
     * The new Handler uses the calling thread's looper, so the linkify pass runs after the current
     * binding returns. contentText is not used.
     */
    @Override
    public void bindTextPair(TextView summaryText, TextView contentText) {
        (new Handler()).post(LinkifyRunnable.create(summaryText));
    }

    @Override
    public void bindPostTexts(FeedItem item, TextView titleText, TextView summaryText) {
        summaryText.setVisibility(View.GONE);
        // Example: an empty title is set to GONE, a non-empty one to VISIBLE.
        titleText.setVisibility(titleText.getText().length() != 0 ? View.VISIBLE : View.GONE);
    }

}

/*
 * Shows one post as a list with at most two rows plus a reply card. Position 0 is the header,
 * which a PostListAdapter draws for the post. Position 1 is the content row when the content
 * adapter has entries, and any other position gets a freshly inflated reply button card. getCount
 * sets the row count: zero with no post, two when a checker exists and reports content, otherwise
 * one. setPost swaps the post but does not call notifyDataSetChanged, so the caller must refresh
 * the list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CommentHeaderAdapter
        extends BaseAdapter {

    private PostDetail post;
    private ContentChecker checker;
    private ListItemAdapter contentAdapter;
    private PostListAdapter headerFactory;
    private String listKey;

    /**
     * With no list adapter given, the header is drawn by a LinkifyingCommentAdapter built from
     * listKey and the session, with null settings and data controller. Otherwise the given adapter
     * is reused as is.
     */
    public CommentHeaderAdapter(PostDetail postDetail, PostListAdapter listAdapter, String listKey, SessionManager sessionManager) {
        if (listAdapter == null) {
            headerFactory = new LinkifyingCommentAdapter(listKey, null, null, sessionManager);
        } else {
            headerFactory = listAdapter;
        }
        post = postDetail;
        this.listKey = listKey;
    }

    public void setPost(PostDetail detail) {
        post = detail;
    }

    public ContentChecker getChecker() {
        return checker;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View item;

        if (position == 0) {
            // The recycled view and the context go to the header factory, which decides whether to
            // reuse the view.
            item = headerFactory.getView(position, parent.getContext(), view, parent, post);
        } else if (position == 1 && contentAdapter.getCount() > 0) {
            item = contentAdapter.getView(position - 1, view, parent);
        } else {
            // Reached for position 1 when the content adapter is empty, and for any later
            // position. The card is inflated anew each time without a parent, and the recycled
            // view is ignored.
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_button_card, null);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        int count;

        count = 0;
        // With no post the count is zero, so no header row is requested.
        if (post == null) {
            count = 0;
        }else if (checker != null && checker.hasContent()) {
            count = 2;
        }else {
            count = 1;
        }
        return count;
    }

    public static interface ContentChecker {

        boolean hasContent();
    }

}

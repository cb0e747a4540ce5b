package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter for a post's header. Row 0 is the post header, row 1 the content, and any other position
 * a reply card.
 */
public class CommentHeaderAdapter
        extends BaseAdapter {

    private PostDetail post;
    private ContentChecker checker;
    private ListItemAdapter contentAdapter;
    private PostListAdapter headerFactory;
    private String listKey;

    /**
     * Without a given list adapter it builds a linkifying one for the list key, with no settings
     * or data controller.
     */
    public CommentHeaderAdapter(PostDetail postdetail, PostListAdapter postlistadapter, String s, SessionManager sessionmanager) {
        if (postlistadapter == null) {
            headerFactory = new LinkifyingCommentAdapter(s, null, null, sessionmanager);
        } else {
            headerFactory = postlistadapter;
        }
        post = postdetail;
        listKey = s;
    }

    public void setPost(PostDetail detail) {
        post = detail;
    }

    public ContentChecker getChecker() {
        return checker;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View item;

        // Row 1 shows the first content item only when the content adapter has any; otherwise it
        // falls through to the reply card.
        if (i == 0) {
            item = headerFactory.getView(i, viewgroup.getContext(), view, viewgroup, post);
        } else if (i == 1 && contentAdapter.getCount() > 0) {
            item = contentAdapter.getView(i - 1, view, viewgroup);
        } else {
            item = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.reply_button_card, null);
        }
        return item;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getItemViewType(int i) {
        // Positions double as view types. This stays within the two declared types because the
        // count never exceeds two.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Zero rows without a post. Two rows when the checker reports content, otherwise just the
     * header.
     */
    @Override
    public int getCount() {
        int i;

        i = 0;
        if (post == null) {
            i = 0;
        }else if (checker != null && checker.hasContent()) {
            i = 2;
        }else {
            i = 1;
        }
        return i;
    }

    public static interface ContentChecker {

        boolean hasContent();
    }

}

/*
 * Item provider for WriteCommentAdapter, bound to one comment listing fragment. It decides whether
 * the write-comment row appears, which string resource labels it, and which key the click event is
 * posted under.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

public class EmptyStateProvider
        implements WriteCommentAdapter.ItemProvider {
    final BaseAdapter adapter;
    final GroupCommentListingFragment fragment;

    public EmptyStateProvider(GroupCommentListingFragment fragment, BaseAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int getTextResId() {
        // WriteCommentAdapter passes this resource id to Context.getString for the card text.
        return 0x7f090181;
    }

    @Override
    public String getText() {
        // WriteCommentClickListener uses the fragment's post URL as the event-bus key.
        return fragment.postUrl;
    }

    @Override
    public boolean hasItem() {
        boolean flag;
        // && binds tighter than ||. The result is true when the wrapper adapter exists and is
        // empty, or when the given adapter has no rows. Example: no wrapper and 3 rows gives
        // false.
        if(GroupCommentListingFragment.accessWrapperAdapter(fragment) != null && GroupCommentListingFragment.accessWrapperAdapter(fragment).isEmpty() || adapter.getCount() == 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
}

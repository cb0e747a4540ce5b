/*
 * Header item that reports items only when its parent's check passes and the fragment's embedded
 * post list adapter has at least one row.
 */
package unnamed;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

public class NonEmptyCommentPolicy extends HeaderItem {
     final GroupCommentListingFragment fragment;

    public NonEmptyCommentPolicy(GroupCommentListingFragment fragment, String title, boolean showDivider, boolean active) {
        super(title,showDivider,active);
        this.fragment = fragment;
    }

    @Override
    public boolean hasItems() {
        boolean flag;
        // Short-circuits: the embedded list's adapter is queried only when super.hasItems() is
        // true.
        if (super.hasItems() && GroupCommentListingFragment.accessEmbedPostList(fragment).getAdapter().getCount() > 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
}

/*
 * On any message, rebuilds the fragment's comment view through accessSetupCommentView, passing the
 * fragment's current root view. The message text is ignored.
 */
package unnamed;

import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;

public class FragmentCallback extends PostDetailPresenter.PostDetailCallback {
    final GroupCommentListingFragment fragment;

    public FragmentCallback(GroupCommentListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(String message)
    {
        GroupCommentListingFragment.accessSetupCommentView(fragment, fragment.getView());
    }
}

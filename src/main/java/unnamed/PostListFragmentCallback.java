/*
 * When composing finishes, marks the fragment presenter's indicator helper as having more posts,
 * and does nothing while the fragment has no presenter.
 */
package unnamed;

import com.lordelio.android.chat.component.group.postlist.PostListFragment;

public class PostListFragmentCallback extends ComposerModule.ComposeCallback {

    final PostListFragment fragment;

    public PostListFragmentCallback(PostListFragment topFragment) {
        fragment = topFragment;
    }

    @Override
    public void onComposeDone() {
        if (PostListFragment.accessPresenter(fragment) != null) {
            PostListFragment.accessPresenter(fragment).indicatorHelper.setHasMore(true);
        }
    }

}

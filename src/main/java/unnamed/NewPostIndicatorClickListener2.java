/*
 * Handles a tap on the new-post indicator: it posts a ShowPostListIndicatorEvent of -1 on the
 * presenter's list-type scope, then asks the presenter for a refresh that goes back to the top.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.postlist.PostListFragment;
import com.lordelio.android.chat.otto.post.ShowPostListIndicatorEvent;

public class NewPostIndicatorClickListener2 implements View.OnClickListener {
    final PostListFragment fragment;

    public NewPostIndicatorClickListener2(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An untagged view, or a fragment whose presenter is still null, ignores the tap;
        // PostListIndicatorUpdater tags the view with a positive count.
        if (v.getTag() != null && PostListFragment.accessPresenter(this.fragment) != null) {
            EventBus2.post(PostListFragment.accessPresenter(this.fragment).getListType(), new ShowPostListIndicatorEvent(-1));
            PostListFragment.accessPresenter(this.fragment).refreshPosts(true);
        }
    }
}

package unnamed;

import com.lordelio.android.chat.component.group.postlist.PostListFragment;

public class PostListRefreshRunnable implements Runnable {
    final PostListFragment fragment;

    public PostListRefreshRunnable(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The group status (membership) has just been refreshed: redraw the list with it.
        PostListPresenter2 presenter = PostListFragment.accessPresenter(this.fragment);
        if (presenter != null) {
            presenter.refreshAdapter();
        }
    }
}

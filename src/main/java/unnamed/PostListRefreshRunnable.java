package unnamed;

import com.lordelio.android.chat.component.group.postlist.PostListFragment;

public class PostListRefreshRunnable implements Runnable {
    final PostListFragment fragment;

    public PostListRefreshRunnable(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Both accessors are expected to return non-null here.
        PostListFragment.accessRefresher(this.fragment).apply(PostListFragment.accessRefreshState(this.fragment));
    }
}

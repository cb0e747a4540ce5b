/*
 * Receives loader results for CommentListPresenter. Only two methods act: the three-argument
 * showPosts appends each post to the presenter's comments and refreshes its pager, and removePost
 * hands the id to PostRemovedRunnable on the main thread. The other callbacks do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

class CommentListViewCallback implements PostListView {
    final CommentListPresenter owner;

    CommentListViewCallback(CommentListPresenter commentlistpresenter) {
        owner = commentlistpresenter;
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void removePost(String postId) {
      // Posts to the main looper so the event goes out on the main thread whichever thread
      // reported it.
      new Handler(Looper.getMainLooper()).post(new PostRemovedRunnable(this, postId));
    }

    @Override
    public void showPosts(List<PostListItem> list, boolean flag, boolean flag1, boolean flag2, Map<String, String> map) {
    }

    @Override
    public void showPosts(List<PostListItem> list, boolean flag, Map<String, String> map) {
        // Locks the same list that saveComments locks. New posts are appended in list order after
        // existing entries, with no duplicate check.
        synchronized (owner.comments) {
            for (int i = 0; i < list.size(); i++) {
                PostDetail detail = PostDetail.of(list.get(i).getPost());
                owner.comments.add(detail);
            }

            // Called inside the lock once the whole page is appended, so the pager's count covers
            // every new page.
            owner.pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearList() {
    }

    @Override
    public void showErrorCode(int i) {
    }

    @Override
    public void showErrorCode2(int i) {
    }

    @Override
    public void showToast(String s) {
    }

    @Override
    public void hideProgress() {
    }

}

package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

/**
 * View callback for the presenter. Only messages and appended posts are handled; the other calls
 * do nothing.
 */
class CommentListViewCallback implements PostListView {
    final CommentListPresenter owner;

    CommentListViewCallback(CommentListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showMessage(String message) {
      // Posts to the main looper so the event goes out on the main thread whichever thread
      // reported it. The message text is used as the removed post id.
      new Handler(Looper.getMainLooper()).post(new PostRemovedRunnable(this, message));
    }

    @Override
    public void showPosts(List<PostListItem> list, boolean endReached, boolean pageSizeFlag, boolean fromStorage, Map<String, String> args) {
    }

    @Override
    public void showPosts(List<PostListItem> list, boolean endReached, Map<String, String> args) {
        // Appends under the same lock as saveComments, and notifies the pager once after the whole
        // batch.
        synchronized (owner.comments) {
            for (int i = 0; i < list.size(); i++) {
                PostDetail detail = PostDetail.of(list.get(i).getPost());
                owner.comments.add(detail);
            }

            owner.pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearList() {
    }

    @Override
    public void showErrorCode(int errorCode) {
    }

    @Override
    public void showErrorCode2(int errorCode) {
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void hideProgress() {
    }

}

/*
 * Reloads a post list from the store, starting from the beginning, and reports it to the
 * presenter's listener; when the result is empty it can ask the view controller to reload instead.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

class PostListRefreshTask extends AsyncTask<Void, Void, List<PostListItem>> {
    final boolean fullPage;
    final boolean reloadOnEmpty;
    final boolean retryIfEmpty;
    final PostListPresenter4 presenter;
    final boolean pageSizeFlag;

    PostListRefreshTask(final PostListPresenter4 presenter, final boolean fullPage, final boolean reloadOnEmpty, final boolean retryIfEmpty, final boolean pageSizeFlag) {
        this.presenter = presenter;
        this.fullPage = fullPage;
        this.reloadOnEmpty = reloadOnEmpty;
        this.retryIfEmpty = retryIfEmpty;
        this.pageSizeFlag = pageSizeFlag;
    }

    protected List<PostListItem> fetchInBackground(final Void... args) {
        presenter.loading = false;
        final List<PostListItem> list = new ArrayList<>();
        List<PostListItem> userPostRecords = null;
        // With fullPage, it reads up to 1000 records; otherwise it reads pageSize records. Both
        // reads start at cursor 0.
        if (fullPage) {
            userPostRecords = presenter.store.getUserPostRecords(presenter.groupId, presenter.listType, 0L, 1000, 0);
        } else {
            userPostRecords = presenter.store.getUserPostRecords(presenter.groupId, presenter.listType, 0L, presenter.pageSize, 0);
        }
        if (userPostRecords != null) {
            list.addAll(userPostRecords);
        }
        final UserProfile readStatus = presenter.store.getReadStatus(presenter.groupId, presenter.listType);
        // Without a read status, the task returns null before touching endReached or
        // lastTimestamp, and the listener then receives null unless retryIfEmpty sends the call to
        // reloadFromCache.
        if (readStatus == null) {
            return null;
        }
        presenter.endReached = !readStatus.getOnline();
        if (list != null && list.size() > 0) {
            presenter.lastTimestamp = list.get(list.size() - 1).getId();
        }
        return list;
    }

    protected void deliverResult(final List<PostListItem> list) {
        // This reload runs whatever the result is. With reloadOnEmpty true, fullPage false, an
        // empty list and retryIfEmpty true, reloadFromCache is called twice and the listener is
        // not called.
        if (reloadOnEmpty && !fullPage) {
            presenter.reloadFromCache();
        }
        if ((list == null || list.size() == 0) && retryIfEmpty) {
            presenter.reloadFromCache();
        } else if (presenter.listener != null) {
            presenter.listener.onPosts(list, presenter.endReached, pageSizeFlag, fullPage);
        }
    }

    @Override
    protected void onPostExecute(final List<PostListItem> list) {
        deliverResult(list);
    }

    @Override
    protected List<PostListItem> doInBackground(final Void... args) {
        return fetchInBackground(args);
    }
}

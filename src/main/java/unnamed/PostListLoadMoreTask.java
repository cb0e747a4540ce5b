/*
 * Loads the next page of stored posts for a PostListPresenter4 off the UI thread and hands it to
 * the presenter's listener on the UI thread, moving the presenter's paging cursor forward as it
 * goes.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.List;

class PostListLoadMoreTask extends AsyncTask<Void, Void, List<PostListItem>> {
    final PostListPresenter4 presenter;

    PostListLoadMoreTask(final PostListPresenter4 presenter) {
        this.presenter = presenter;
    }

    protected List<PostListItem> fetchNextPage(final Void... args) {
        presenter.loading = false;
        // Reads from presenter.lastTimestamp onward and asks for pageSize + 1 records. Below, the
        // cursor becomes the id of the last record returned, so a last id of 20 makes the next
        // call start from 20. An empty or null result leaves the cursor unchanged.
        final List<PostListItem> userPostRecords = presenter.store.getUserPostRecords(presenter.groupId, presenter.listType, presenter.lastTimestamp, presenter.pageSize + 1, 0);
        final UserProfile readStatus = presenter.store.getReadStatus(presenter.groupId, presenter.listType);
        if (readStatus != null && readStatus.getOnline()) {
            presenter.endReached = false;
        } else {
            presenter.endReached = true;
        }
        if (userPostRecords != null && userPostRecords.size() > 0) {
            presenter.lastTimestamp = userPostRecords.get(userPostRecords.size() - 1).getId();
        }
        return userPostRecords;
    }

    protected void deliverNextPage(final List<PostListItem> list) {
        if (presenter.listener != null) {
            presenter.listener.onPosts(list, presenter.endReached);
        }
    }

    @Override
    protected void onPostExecute(final List<PostListItem> list) {
        deliverNextPage(list);
    }

    @Override
    protected List<PostListItem> doInBackground(final Void... args) {
        return fetchNextPage(args);
    }
}

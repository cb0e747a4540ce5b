/*
 * Sits between a GroupList and a caller's listener. It forwards each callback to the delegate when
 * one was given. After load results and state changes it also redraws the adapter, and the
 * delegate is always called before notifyDataSetChanged.
 */
package unnamed;

class GroupListLoadListener implements GroupList.Listener {
    final GroupListAdapter adapter;
    final GroupList.Listener delegate;

    GroupListLoadListener(GroupListAdapter groupListAdapter, GroupList.Listener listener) {
        this.adapter = groupListAdapter;
        this.delegate = listener;
    }

    @Override
    public void onReady() {
        if (delegate != null) {
            delegate.onReady();
        }
    }

    @Override
    public void onLoadResult(boolean refreshed, boolean needSync) {
        if (delegate != null) {
            delegate.onLoadResult(refreshed, needSync);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadStateChanged(boolean refreshed) {
        if (delegate != null) {
            delegate.onLoadStateChanged(refreshed);
        }
        adapter.notifyDataSetChanged();
    }
}

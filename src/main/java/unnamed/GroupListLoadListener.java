package unnamed;

/**
 * Calls the optional delegate first, then redraws the adapter on load and change. onLoading only
 * forwards.
 */
class GroupListLoadListener implements GroupList.Listener {
    final GroupListAdapter adapter;
    final GroupList.Listener delegate;

    GroupListLoadListener(GroupListAdapter groupListAdapter, GroupList.Listener listener) {
        this.adapter = groupListAdapter;
        this.delegate = listener;
    }

    @Override
    public void onLoading() {
        if (delegate != null) {
            delegate.onLoading();
        }
    }

    @Override
    public void onLoaded(boolean refreshed, boolean needSync) {
        if (delegate != null) {
            delegate.onLoaded(refreshed, needSync);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChanged(boolean refreshed) {
        if (delegate != null) {
            delegate.onChanged(refreshed);
        }
        adapter.notifyDataSetChanged();
    }
}

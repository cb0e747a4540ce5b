/*
 * GroupList listener that ShuffledGroupAdapter puts in front of the caller's listener: it forwards
 * every callback to the delegate when there is one, and redraws the adapter after load results and
 * state changes.
 */
package unnamed;

class ShuffleRefreshListener implements GroupList.Listener{

    final ShuffledGroupAdapter adapter;
    final GroupList.Listener    delegate;

    ShuffleRefreshListener(ShuffledGroupAdapter adapter, GroupList.Listener delegate) {
        this.adapter = adapter;
        this.delegate = delegate;
    }

    @Override
    public void onReady() {
        if (delegate != null) {
            delegate.onReady();
        }
    }

    @Override
    public void onLoadResult(boolean success, boolean allData) {
        // The reshuffle comes before the delegate sees the result, so the delegate's work runs
        // against the new order; a redraw follows.
        adapter.reshuffle();
        if (delegate != null) {
            delegate.onLoadResult(success, allData);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadStateChanged(boolean success) {
        if (delegate != null) {
            delegate.onLoadStateChanged(success);
        }
        adapter.notifyDataSetChanged();
    }
}

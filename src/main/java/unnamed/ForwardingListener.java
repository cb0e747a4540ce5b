/*
 * Wraps a GroupMemberList callback so the adapter reshuffles whenever a load finishes, then
 * forwards each of the three callbacks to the wrapped listener when that listener is not null.
 */
package unnamed;

class ForwardingListener implements GroupMemberList.Callback {
    final UserCoverAdapter adapter;
    final GroupMemberList.Callback listener;

    ForwardingListener(UserCoverAdapter adapter, GroupMemberList.Callback listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onLoadStart() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override
    public void onLoadFinished(boolean success, boolean isRefetch) {
        // The reshuffle happens before the wrapped listener runs, so that listener already sees
        // the new order.
        adapter.reshuffle();
        if (listener != null) {
            listener.onLoadFinished(success, isRefetch);
        }
    }

    @Override
    public void onLoadStateChanged(boolean finished) {
        if (listener != null) {
            listener.onLoadStateChanged(finished);
        }
    }
}

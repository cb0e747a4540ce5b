/*
 * Adapter-side GroupMemberList callback installed by UserPostListAdapter's constructor; a null
 * listener is allowed and only skips the forwarding.
 */
package unnamed;

/**
 * Forwards load callbacks to an optional listener, then refreshes the adapter.
 */
class UserPostListCallback implements GroupMemberList.Callback {
    final UserPostListAdapter adapter;
    final GroupMemberList.Callback listener;

    UserPostListCallback(UserPostListAdapter adapter, GroupMemberList.Callback listener){this.adapter = adapter; this.listener = listener;}

    @Override
    public void onLoadStart() {
        if(this.listener != null) {
            this.listener.onLoadStart();
        }

    }

    @Override
    public void onLoadFinished(boolean hasMore, boolean isRefresh) {
        if(this.listener != null) {
            this.listener.onLoadFinished(hasMore, isRefresh);
        }

        // The outer listener hears first, and then the adapter rebinds; onLoadStart alone triggers
        // no rebind.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadStateChanged(boolean hasMore) {
        if(this.listener != null) {
            this.listener.onLoadStateChanged(hasMore);
        }

        this.adapter.notifyDataSetChanged();
    }
}

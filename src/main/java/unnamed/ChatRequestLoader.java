package unnamed;

public class ChatRequestLoader extends GroupMemberList {
    public ChatRequestLoader(GroupApiTaskController store, CoreDataController api, UserListParams r) {
        super(store, api, r);
    }

    @Override
    public void refreshDelayed(long delay) {
        super.refreshDelayed(delay);
    }

    /**
     * Fetches with the refresh flag only when the loader is ready and a user is signed in. Clears
     * the static reload request so the next onStart does not refresh again.
     */
    @Override
    protected void beginLoad() {
        if (isReady() && AppContext.getInstance().getSettingsStore().isLoggedIn()) {
            ChatRequestFragment.setReloadRequested(false);
            store.fetchUserPosts(request.getKey(), request.sortOrder,
                    request.userListType, true, cacheKey);
        }
    }

    @Override
    protected void endLoad() {
        if (isReady() && !isLoading() && request.paginated && AppContext.getInstance().getSettingsStore().isLoggedIn()) {
            store.fetchUserPosts(request.getKey(), request.sortOrder,
                    request.userListType, false, cacheKey);
        }
    }
}

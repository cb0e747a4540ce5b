/*
 * A home groups screen with every optional section switched off, showing a "popular groups" header
 * above a list of compact rows. onInit builds the query, the page store and an
 * ExploreGroupsLoader, then wraps the loader in a ListItemAdapter. registerAdapters appends the
 * header and the list after the base adapters. The loader and the fragment join the bus in
 * onResume and leave it in onPause, and the loader's handlers are set and cleared at the same
 * points. onStatusUpdated hides the header while the list is empty.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.base.BaseActivity;

public class ExploreGroupsFragment extends HomeGroupsFragment2 {
    protected FeaturedGroupLoader groupLoader;
    protected ListItemAdapter groupListAdapter;
    protected HeaderItem headerItem;
    protected GroupApiTaskController pageStore;
    private FeaturedGroupQuery filterState;

    private AppNavigator homeNavigator;

    /**
     * This default is replaced in onInit by getGroupListId(), which is also the key this fragment
     * uses on the bus.
     */
    private String tabKey = "explore";

    public ExploreGroupsFragment(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    protected void onInit(Context context, Bundle arguments) {
        super.onInit(context, arguments);

        // The query is used here only for its cacheKey(), which becomes the loader's key.
        FeedQuery q = new FeedQuery("time", "desc", "all");

        filterState = new FeaturedGroupQuery();
        pageStore = new GroupApiTaskController(context);

        // Must be set before the loader and item adapter are built, because both receive it.
        tabKey = getGroupListId();

        groupLoader = new ExploreGroupsLoader(this, pageStore, getDataController(), q.cacheKey(), filterState, tabKey);
        // The callbacks created here leave every loader notification without effect.
        groupLoader.setListener(createCallbacks());

        // createItemAdapter is overridden below, so this list uses CompactGroupRowAdapter rows.
        groupListAdapter = new ListItemAdapter(groupLoader, createItemAdapter(tabKey));
        headerItem = initStrings(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        ViewFinder.findListView(root, R.id.list).setOnTouchListener(new TouchBlocker());
        return root;
    }

    @Override
    protected boolean isFeaturedEnabled() {
        return false;
    }

    @Override
    protected boolean isJoinedEnabled() {
        return false;
    }

    @Override
    protected boolean isSearchEnabled() {
        return false;
    }

    @Override
    protected boolean isShuffleEnabled() {
        return false;
    }

    @Override
    protected boolean isCategoriesEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both listeners are registered and the handlers set before refresh and reload start
        // loading; onPause undoes these steps in reverse order.
        EventBus2.register(groupLoader.getKey(), groupLoader);
        EventBus2.register(tabKey, this);
        groupLoader.setHandlers(getMainHandler(), getLoaderHandler());

        groupLoader.refresh();

        groupLoader.reload();
        // Updates the header and list once, right after the loads are started.
        onStatusUpdated();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Handlers are cleared before unregistering, the reverse of the order in onResume.
        groupLoader.setHandlers(null, null);
        EventBus2.unregister(tabKey, this);
        EventBus2.unregister(groupLoader.getKey(), groupLoader);
    }

    @Override
    protected int maxItems() {
        return 50;
    }

    @Override
    protected void registerAdapters(ConcatAdapter adapter) {
        super.registerAdapters(adapter);
        // The header goes after the base adapters and before the list, so it sits directly above
        // the rows.
        adapter.addAdapter(headerItem);
        adapter.addAdapter(groupListAdapter);
    }

    protected HeaderItem initStrings(Context context) {
        return new HeaderItem(context.getString(R.string.popular_groups), true);
    }

    @Override
    protected GroupItemAdapter createItemAdapter(String key) {
        return new CompactGroupRowAdapter(key);
    }

    @Override
    protected void onStatusUpdated() {
        // Example: an empty list hides the header, and the header shows once the list holds one
        // group.
        headerItem.setVisible(!groupListAdapter.isEmpty());
        groupListAdapter.notifyDataSetChanged();

        super.onStatusUpdated();
    }

    @Override
    protected void updateEmptyState() {
        // Ignores the list's state and sets the empty-state content to false on every call.
        getEmptyState().setContent(false);
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();
        // After the base refresh, the loader is told that its data changed.
        groupLoader.notifyChanged();
    }

    @Override
    public void onActivityReady(BaseActivity activity, Bundle savedInstanceState) {
        super.onActivityReady(activity, savedInstanceState);

        homeNavigator = new AppNavigator(activity);
    }

    @Override
    protected GroupEventHandler createController(GroupApiTaskController pageLoader, CoreDataController pageRepository, String key) {
        // Clicks in this list go through GroupClickController, which opens the post-create screen
        // for the tapped group.
        return new GroupClickController(pageLoader, pageRepository, key);
    }

    /**
     * Loader listener whose three callbacks are all empty, so load events reach it but change
     * nothing here.
     */
    public class LoadCallbacks implements GroupList.Listener {
        protected LoadCallbacks() {
        }

        @Override
        public void onLoadStateChanged(boolean hasMore) {

        }

        @Override
        public void onLoadResult(boolean hasMore, boolean hasChange) {
        }

        @Override
        public void onReady() {
        }
    }

    protected LoadCallbacks createCallbacks() {
        return new LoadCallbacks();
    }
}

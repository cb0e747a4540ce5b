/*
 * Presenter for the group list: it owns the shared items list, the adapter chain that shows it,
 * and a PostListPager that fills it. The pager reports through GroupListLoadCallback, which
 * rewrites the items, the footer and the handler's paging flags. GroupListEventHandler turns bus
 * events into loads, refreshes and navigation. onStart registers the pager, this presenter and the
 * handler on EventBus2, and onStop unregisters all three, so bus events reach them only between
 * those two calls.
 */
package unnamed;

import android.os.Handler;

import com.lordelio.android.chat.base.BaseActivity;
import com.evmevo.android.lib.ui.group.otto.GroupItemClickEvent;

import java.util.ArrayList;
import java.util.List;
import com.squareup.otto.Subscribe;

public class GroupListController extends ToastPresenter {

    private String query;
    private boolean initialized = false;
    private int viewMode = CoreDataController.STATUS_NORMAL;
    boolean loadScheduled = false;

    ArrayList<GroupListItem> items = new ArrayList<>();

    GroupItemAdapter adapter;
    GridAdapter layoutManager;
    FooterLoadingAdapter loadingFooter;

    PostListPager groupLoader;

    ConcatAdapter concatAdapter;
    PendingActionHandler navWrapper;

    private AppNavigator navigator;
    GroupListEventHandler eventHandler;

    private GroupSelectionListener selectionListener;

    public GroupListController(BaseActivity activity, GroupItemBinder listener, int viewMode) {
        // The adapter reads the same items list that GroupListLoadCallback clears and refills, so
        // this list object must not be replaced.
        adapter = new GroupItemAdapter(items, listener);
        layoutManager = new GridAdapter(adapter, 4);
        layoutManager.setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8));

        loadingFooter = new FooterLoadingAdapter();
        loadingFooter.setVisible(true);

        // Rows come in the order added: the placeholder row, then the grid, then the loading
        // footer; updateOffsets runs after all three are added.
        concatAdapter = new ConcatAdapter();
        concatAdapter.addAdapter(new PlaceholderAdapter2());
        concatAdapter.addAdapter(layoutManager);
        concatAdapter.addAdapter(loadingFooter);

        concatAdapter.updateOffsets();

        this.viewMode = viewMode;
        navWrapper = new PendingActionHandler(activity.getNavHelper());

        // The pager is built after viewMode is assigned, so it receives the constructor's value
        // rather than the field default.
        groupLoader = new PostListPager(getApiService(), new GroupApiTaskController(activity), "GroupAll", new GroupListLoadCallback(this), this.viewMode);

        navigator = activity.getNavHelper();

        eventHandler = new GroupListEventHandler(navigator, navWrapper, groupLoader);

    }

    ArrayList<AvailableGroup> filterOutCurrent(List<AvailableGroup> groups) {
        ArrayList<AvailableGroup> list = new ArrayList<>();

        // Example: with groups A, B, C and a first group B, the result is A, C; with no first
        // group, every group is kept.
        AvailableGroup currentGroup = getApiService().getFirstGroup();

        for (AvailableGroup group : groups) {
            if (currentGroup != null && group.getGroupId().equals(currentGroup.getGroupId())) {
                continue;
            }

            list.add(group);
        }

        return list;
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus2.register("GroupAll", groupLoader);
        EventBus2.register(this);
        EventBus2.register(eventHandler);

        // loadScheduled is never cleared, so only the first onStart schedules the delayed load;
        // later starts call resumePending on the pager instead.
        if (!loadScheduled) {
            loadScheduled = true;
            new Handler().postDelayed(new DelayedLoadRunnable(this), 1000);
        } else if (groupLoader != null) {
            groupLoader.resumePending();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus2.unregister("GroupAll", groupLoader);
        EventBus2.unregister(eventHandler);
        EventBus2.unregister(this);
    }

    @Subscribe
    public void onGroupItemClick(GroupItemClickEvent event) {
        // A selection listener takes over the tap entirely: no navigation and no tracking happen
        // then.
        if (selectionListener != null) {
            selectionListener.onGroupSelected(event.group.getKey(), adapter);
        } else {
            String groupId = event.group.getKey();
            navigator.openGroupPostList(groupId);

            // track which featured group is tapped
            getTracker().onResult("GroupCounter", "TapGroupFromFeatured", groupId);
        }

    }

    public void setSelectionListener(GroupSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setQuery(String query){
        this.query = query;

        adapter.setSelectedGroupId(this.query);
    }

    public ConcatAdapter getConcatAdapter() {
        return concatAdapter;
    }

    public interface GroupSelectionListener {
        void onGroupSelected(String groupId, GroupItemAdapter adapter);
    }
}

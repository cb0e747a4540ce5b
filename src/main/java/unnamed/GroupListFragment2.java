/*
 * Fragment base that shows a GroupList through a GroupListAdapter made in createBindingAdapter,
 * and keeps the list and itself on EventBus2 only between onStart and onStop. groups, listener and
 * spanCount must be set before onStart and createBindingAdapter run, since both read them;
 * onDestroy clears the list's listener.
 */
package unnamed;

import com.lordelio.android.chat.component.group.GroupItemView;
import com.lordelio.android.chat.component.group.MyGroupsView;

public class GroupListFragment2 extends PresenterAdapterBase<GroupItemPresenter, MyGroupsView, GroupItemViewHolder, GroupItemView> {

    private static long instanceCounter = 0;
    /**
     * Computed once per fragment instance, so each instance has its own key.
     */
    private final String tagKey = "my-groups-" + Clock.now() + "-" + (++instanceCounter);

    protected GroupList groups;
    protected GroupList.Listener listener;
    protected int spanCount;

    private GroupListAdapter adapter;

    @Override
    public void onStart() {
        super.onStart();
        registerListeners();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterListeners();
    }

    protected void registerListeners() {
        // The list registers under its own key and the fragment under tagKey; unregisterListeners
        // removes the same two entries.
        EventBus2.register(groups.getKey(), groups);
        EventBus2.register(tagKey, this);
    }

    protected void unregisterListeners() {
        EventBus2.unregister(groups.getKey(), groups);
        EventBus2.unregister(tagKey, this);
    }

    @Override
    public ItemBindingAdapter<GroupItemPresenter, GroupItemViewHolder, GroupItemView> createBindingAdapter() {
        // The adapter gets this instance's key, the list and listener, showOwnerMenu true, and
        // spanCount in the slot that ShuffledGroupAdapter's constructor names maxItems.
        adapter = new GroupListAdapter(tagKey, groups, listener, true, spanCount);
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener after super.onDestroy stops the list from calling back into a
        // listener that belonged to this destroyed fragment.
        groups.setListener(null);
    }

    public interface GroupListView extends Presenter.MvpView {

    }
}

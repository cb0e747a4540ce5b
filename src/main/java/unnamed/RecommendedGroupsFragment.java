/*
 * GroupListFragment2 variant for recommended groups that shows them through a ShuffledGroupAdapter
 * and puts only the list on EventBus2, not the fragment. Its onStart and onStop just call the
 * parent, whose calls reach the overridden register methods below.
 */
package unnamed;

import com.lordelio.android.chat.component.group.GroupItemView;

public class RecommendedGroupsFragment extends GroupListFragment2 {

    private static long instanceCounter = 0;
    /**
     * Own key, separate from the parent's key.
     */
    private static final String tagKey = "recommended-groups-" + Clock.now() + "-" + (++instanceCounter);

    private GroupListAdapter adapter;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void registerListeners() {
        EventBus2.register(groups.getKey(), groups);
    }

    @Override
    protected void unregisterListeners() {
        EventBus2.unregister(groups.getKey(), groups);
    }

    @Override
    public ItemBindingAdapter<GroupItemPresenter, GroupItemViewHolder, GroupItemView> createBindingAdapter() {
        // showOwnerMenu is false here, unlike the parent's adapter, and the class-wide key is the
        // scope; the adapter also replaces the list's listener with its ShuffleRefreshListener.
        adapter = new ShuffledGroupAdapter(tagKey, groups, listener, false, spanCount);
        return adapter;
    }
}

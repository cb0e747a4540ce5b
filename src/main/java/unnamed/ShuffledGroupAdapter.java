/*
 * GroupListAdapter that binds each row from its own shuffled copy of the list. The constructor
 * copies the list and replaces its listener with a ShuffleRefreshListener, which calls reshuffle
 * after each load result and then passes on to the given listener.
 */
package unnamed;

import com.lordelio.android.chat.component.group.GroupItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShuffledGroupAdapter extends GroupListAdapter {

    private final List<PostItem> shuffledGroups;

    public ShuffledGroupAdapter(String tagKey, GroupList groups, GroupList.Listener listener, boolean showOwnerMenu, int maxItems) {
        super(tagKey, groups, listener, showOwnerMenu, maxItems);
        shuffledGroups = new ArrayList<>(this.groups);
        // Whatever listener the list had is replaced; the listener given here is kept as the
        // delegate.
        this.groups.setListener(new ShuffleRefreshListener(this, listener));
    }

    @Override
    protected void bindItem(GroupItemPresenter presenter, GroupItemView itemView, int position) {
        super.bindItem(presenter, itemView, position);
        // This bind comes after the parent's bindItem, so the shuffled item is the last one bound
        // to the presenter.
        presenter.bindGroup(shuffledGroups.get(position));
    }

    public void reshuffle() {
        // An empty list keeps the old copy; otherwise the copy is rebuilt from the whole list
        // under its lock and the rows redrawn.
        if (! groups.isEmpty()) {
            synchronized (shuffledGroups) {
                shuffledGroups.clear();
                shuffledGroups.addAll(groups);
                Collections.shuffle(shuffledGroups);
            }
            notifyDataSetChanged();
        }
    }
}

/*
 * Selection handler for the group picker: a tap posts GroupSelectedEvent with the group id instead
 * of navigating, then marks that id as selected in the adapter.
 */
package unnamed;

import com.lordelio.android.chat.component.group.grouplist.GroupSelectorListFragment;
import com.lordelio.android.chat.otto.post.GroupSelectedEvent;

public class GroupSelectorSelectionListener implements GroupListController.GroupSelectionListener {
    final GroupSelectorListFragment fragment;

    public GroupSelectorSelectionListener(GroupSelectorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupSelected(String groupId, GroupItemAdapter adapter) {
        EventBus2.post(new GroupSelectedEvent(groupId));

        adapter.setSelectedGroupId(groupId);
        // A full refresh lets every row redraw its selected state.
        adapter.notifyDataSetChanged();
    }
}

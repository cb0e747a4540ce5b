/*
 * Click handler for selection mode: each category click heard on the fragment's tag becomes a
 * GroupCategorySelectionToggleEvent on the same tag, where GroupCategorySelectionFragment flips
 * the item.
 */
package unnamed;

import com.lordelio.android.chat.otto.group.GroupCategoryClickEvent;
import com.lordelio.android.chat.otto.group.GroupCategorySelectionToggleEvent;
import com.squareup.otto.Subscribe;

/**
 * For category selection
 */
public class GroupCategoryClickHandler extends GroupEventHandler {
    public GroupCategoryClickHandler(String groupListTag) {
        super(groupListTag);
    }

    @Override
    @Subscribe
    public void onGroupCategoryClick(GroupCategoryClickEvent event) {
        // The same item object travels in the event, so toggling it changes the entry held in the
        // category list.
        EventBus2.post(groupListTag, new GroupCategorySelectionToggleEvent(event.category));
    }
}

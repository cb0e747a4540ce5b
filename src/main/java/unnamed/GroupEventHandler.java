package unnamed;

import com.lordelio.android.chat.otto.group.GroupCategoryClickEvent;
import com.lordelio.android.chat.otto.group.NearbyRowClickEvent;
import com.squareup.otto.Subscribe;

/**
 * Opens category or nearby group screens on click events. Both are ignored until setNavigator
 * supplies a navigator.
 */
public class GroupEventHandler {

	protected AppNavigator navigator;
	protected String groupListTag;

	public GroupEventHandler(String groupListTag) {
		this.groupListTag = groupListTag;
	}

	@Subscribe
	public void onGroupCategoryClick(GroupCategoryClickEvent event) {
		if (navigator != null) {
			navigator.openCategoryGroups(event.category.getId());
		}
	}

	@Subscribe
	public void onNearbyRowClick(NearbyRowClickEvent event) {
		// This goes through getNavigator, so an override applies here but not to category clicks.
		AppNavigator navigator1 = getNavigator();
		if (navigator1 != null) {
			navigator1.openNearbyGroups();
		}
	}

	public void setNavigator(AppNavigator navigator) {
		this.navigator = navigator;
	}

	public AppNavigator getNavigator() {
		return navigator;
	}
}

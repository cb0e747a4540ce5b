/*
 * Turns bus events from group lists into navigation, reposted events and tracking. Most handlers
 * first take the AppNavigator from getListener() and do nothing when it is null. The joined-groups
 * and categories handlers also check for a signed-in user and send guests to the welcome screen
 * instead. Two handlers need no navigator and only repost an event: one to the default bus and one
 * to the "HomeActivity" bus.
 */
package unnamed;

import com.lordelio.android.chat.otto.explore.RequestUpdateFeaturedGroupCache;
import com.lordelio.android.chat.otto.group.GroupListEmptyActionEvent;
import com.lordelio.android.chat.otto.group.GroupListLoadedEvent;
import com.lordelio.android.chat.otto.group.NearbyRowClickEvent;
import com.lordelio.android.chat.otto.group.SearchGroupEvent;
import com.lordelio.android.chat.otto.group.ViewGroupCategoriesEvent;
import com.lordelio.android.chat.otto.home.RequestHomeExploreTabEvent;
import com.lordelio.android.chat.otto.user.ViewUserJoinedGroupEvent;
import com.squareup.otto.Subscribe;

public class ExploreEventHandler extends GroupEventHandler {
    public ExploreEventHandler(GroupApiTaskController pageLoader, CoreDataController pageRepository, String key) {
        super(pageLoader, pageRepository, key);
    }

    @Subscribe
    public void onGroupListEmptyAction(GroupListEmptyActionEvent event) {
        // Posted on the default bus, unlike the "HomeActivity"-keyed post below.
        EventBus2.post(new RequestHomeExploreTabEvent());
    }

    @Subscribe
    public void onNearbyRowClick(NearbyRowClickEvent event) {
        AppNavigator navigator = getListener();
        if (navigator != null) {
            navigator.openNearbyGroups();
        }
    }

    @Subscribe
    public void onViewUserJoinedGroupEvent(ViewUserJoinedGroupEvent event) {
        AppNavigator navigator = getListener();
        if (navigator == null) {
            return;
        }
        // A signed-in user opens their own joined groups, using the id from the network helper;
        // otherwise the welcome screen opens.
        if (getNetworkHelper().hasUser()) {
            String userId = getNetworkHelper().getUserIdOrNull();

            navigator.openJoinedGroups(userId);
        } else {
            navigator.openWelcome();
        }
    }

    @Subscribe
    public void onViewGroupCategoriesEvent(ViewGroupCategoriesEvent event) {
        AppNavigator navigator = getListener();
        if (navigator != null) {
            if (getNetworkHelper().hasUser()) {
                // The tracking event is sent only for signed-in users; guests go to the welcome
                // screen without one.
                getTracker().trackEvent("CategoryCounter", "TapGroupCategoriesFromRecommendedSection");
                navigator.openGroupCategories();
            } else {
                navigator.openWelcome();
            }
        }
    }

    @Subscribe
    public void onGroupListLoadedEvent(GroupListLoadedEvent event) {
        // Any loaded group list asks the home screen to update its featured group cache; the
        // event's contents are not read.
        EventBus2.post("HomeActivity", new RequestUpdateFeaturedGroupCache(true));
    }

    @Subscribe
    public void onSearchGroupEvent(SearchGroupEvent event) {
        AppNavigator navigator = getListener();
        if (navigator != null) {
            // The query from the event is passed unchanged to the search tab.
            getTracker().trackEvent("GroupCounter", "TapGroupSearchFromSearchBar");
            navigator.openSearchTab(event.query);
        }
    }
}

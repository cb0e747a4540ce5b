/*
 * Turns group-list taps received over the Otto bus into navigation, join and leave requests,
 * bookmark toggles and analytics events. Join and leave pass a login check, a "can_join_group"
 * permission check and an app-level login gate. They then call the API controller, update the
 * local data controller and post a GroupStatusUpdateEvent on the same bus tag so the list can
 * redraw. Bookmark toggles update the data controller and post RequestSyncMyGroupsEvent on that
 * tag. Navigation goes through one navigator field that stays null until setListener or
 * setNavigator is called, and each navigation step is skipped while it is null.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.chat.otto.group.GroupCategoryClickEvent;
import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.lordelio.android.chat.otto.group.GroupJoinClickEvent;
import com.lordelio.android.chat.otto.group.GroupLeaveClickEvent;
import com.lordelio.android.chat.otto.group.GroupToggleBookmarkEvent;
import com.lordelio.android.chat.otto.group.NearbyRowClickEvent;
import com.lordelio.android.chat.otto.group.RequestSyncMyGroupsEvent;
import com.lordelio.android.chat.otto.post.GroupStatusUpdateEvent;
import com.lordelio.android.group.core.otto.PermissionDeniedEvent;
import com.squareup.otto.Subscribe;

/**
 * Handles group click, join, leave and bookmark events, and category and nearby row clicks.
 * Navigation happens only after a navigator has been set.
 */
public class GroupEventHandler extends BaseDataHelper  {

    protected GroupApiTaskController store;
    protected CoreDataController repository;

    protected String busTag;
    protected String groupListTag;

    protected AppNavigator navigator;
    private Context context;

    /**
     * Leaves store and repository null; the join, leave and bookmark handlers use both, so they
     * rely on the three-argument constructor.
     */
    public GroupEventHandler(String groupListTag) {
        this.groupListTag = groupListTag;
        this.busTag = groupListTag;
    }

    /**
     * One tag serves as the bus channel for the status and sync events and as the list tag.
     */
    public GroupEventHandler(GroupApiTaskController store, CoreDataController repository, String busTag) {

        this.store = store;
        this.repository = repository;
        this.busTag = busTag;
        this.groupListTag = busTag;
    }

    @Subscribe
    public void onGroupClick(GroupClickEvent event) {
        if (navigator != null) {
            navigator.openGroupPostList(event.group.getKey());
            // Tracking follows the navigation and is skipped with it when no navigator is set.
            trackGroupClick(event);
        }
    }

    protected void trackGroupClick(GroupClickEvent event) {
        getTracker().trackEvent("GroupCounter", "TapGroupFromList", event.group.getKey());
    }


    @Subscribe
    public void onGroupJoinClick(GroupJoinClickEvent event) {
        // Referrer ids are set before the login check, so they are on the event whichever branch
        // runs.
        event.setIds("group-join", event.group.getTitle());
        if (isLoggedIn()) {
            if (!getNetworkHelper().hasPermission("can_join_group")) {
                EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
            } else {
                // Past the permission check the event still has to pass the app data's login gate,
                // which also receives the bus tag; when it returns false nothing is changed.
                if (AppController.getInstance().getAppData().checkLogin(event, busTag)) {
                    PostItem postItem = event.group;

                    // State 1 marks the item as joined locally; the leave path sets 0.
                    postItem.setState(1);
                    String slug = postItem.getTitle();


                    // The group title is the slug for the API call, the stored status, the
                    // analytics label and the status event.
                    store.joinGroup(slug, busTag);
                    repository.setGroupStatus(slug, 1);
                    // Marks the group in the stored my-groups set built from default request
                    // params, passing the item's post model.
                    repository.setGroupFlag(new MyGroupRequestParams().build(), postItem.getPostModel(), true);

                    getTracker().trackEvent("GroupCounter", "JoinGroup", slug);

                    // Posted after the item, the repository and the tracker are updated, so
                    // subscribers on the list channel see the new status.
                    EventBus2.post(busTag, new GroupStatusUpdateEvent(slug, 1));
                }
            }
        } else {
            // Logged-out users are sent to the welcome screen with a "group-join" referrer
            // instead; nothing happens without a navigator.
            if (navigator != null) {
                navigator.openWelcomeWithReferrer("group-join", event.group.getTitle());
            }
        }

    }

    @Subscribe
    public void onGroupLeaveClick(GroupLeaveClickEvent event) {
        if (isLoggedIn()) {
            // Leaving checks the same "can_join_group" permission as joining.
            if (!getNetworkHelper().hasPermission("can_join_group")) {
                EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
            } else {
                if (AppController.getInstance().getAppData().checkLogin(event, busTag)) {
                    PostItem postItem = event.group;

                    postItem.setState(0);
                    String slug = postItem.getTitle();

                    store.leaveGroup(slug, busTag);
                    repository.setGroupStatus(slug, 0);
                    // Updates the stored group relation under the same default my-groups params.
                    repository.setGroupRelation(new MyGroupRequestParams().build(), slug);

                    EventBus2.post(busTag, new GroupStatusUpdateEvent(slug, 0));
                }
            }
        } else {
            if (navigator != null) {
                navigator.openWelcomeWithReferrer("group-leave", event.group.getTitle());
            }
        }
    }

    private boolean isLoggedIn() {
        return AppController.getInstance().getAppData().isLoggedIn();
    }

    /**
     * setListener and setNavigator write the same field, and both getters read it.
     */
    public void setListener(AppNavigator listener) {
        this.navigator = listener;
    }

    public AppNavigator getListener() {
        return navigator;
    }

    public void setNavigator(AppNavigator navigator) {
        this.navigator = navigator;
    }

    public AppNavigator getNavigator() {
        return navigator;
    }

    @Subscribe
    public void onGroupCategoryClick(GroupCategoryClickEvent event) {
        if (navigator != null) {
            navigator.openCategoryGroups(event.category.getId());
        }
    }

    @Subscribe
    public void onNearbyRowClick(NearbyRowClickEvent event) {
        // Reads through getNavigator, so a subclass overriding it changes which navigator is used
        // here.
        AppNavigator currentNavigator = getNavigator();
        if (currentNavigator != null) {
            currentNavigator.openNearbyGroups();
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Subscribe
    public void onGroupToggleBookmarkEvent(GroupToggleBookmarkEvent event) {
        // hasVotes is read before the toggle, so it reflects the old state: a starred group logs
        // "UnstarGroup", then the toggle flips it.
        if (event.group.hasVotes()) {
            getTracker().trackEvent("GroupCounter", "UnstarGroup", event.group.getKey());
        } else {
            getTracker().trackEvent("GroupCounter", "StarGroup", event.group.getKey());
        }

        repository.toggleGroupFavorite(event.group.getKey());

        // Asks subscribers on the bus tag to refresh the my-groups view after the toggle.
        EventBus2.post(busTag, new RequestSyncMyGroupsEvent());
    }
}

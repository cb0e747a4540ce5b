package unnamed;

import android.content.Context;

import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.lordelio.android.chat.otto.group.GroupJoinClickEvent;
import com.lordelio.android.chat.otto.group.GroupLeaveClickEvent;
import com.lordelio.android.chat.otto.group.GroupToggleBookmarkEvent;
import com.lordelio.android.chat.otto.group.RequestSyncMyGroupsEvent;
import com.lordelio.android.chat.otto.post.GroupStatusUpdateEvent;
import com.lordelio.android.group.core.otto.PermissionDeniedEvent;
import com.squareup.otto.Subscribe;

/**
 * Handles group click, join, leave and bookmark events. Navigation happens only after a listener
 * has been set. (The group screens' event module; first kept as the second copy of
 * GroupEventHandler.)
 */
public class GroupDetailModule extends BaseDataHelper {

    protected GroupApiTaskController store;
    protected CoreDataController repository;

    protected String busTag;

    private AppNavigator listener;
    private Context context;

    public GroupDetailModule(GroupApiTaskController store, CoreDataController repository, String busTag) {

        this.store = store;
        this.repository = repository;
        this.busTag = busTag;
    }

    @Subscribe
    public void onGroupClick(GroupClickEvent event) {
        // Without a listener, the click is neither opened nor tracked.
        if (listener != null) {
            listener.openGroupPostList(event.group.getKey());
            trackGroupClick(event);
        }
    }

    protected void trackGroupClick(GroupClickEvent event) {
        getTracker().onResult("GroupCounter", "TapGroupFromList", event.group.getKey());
    }


    @Subscribe
    public void onGroupJoinClick(GroupJoinClickEvent event) {
        // Ids are set before the login check, so they are present on both paths.
        event.setIds("group-join", event.group.getTitle());
        if (isLoggedIn()) {
            // Join and leave both check the same "can_join_group" permission. A denial is posted
            // on the point system channel, not on busTag.
            if (!getNetworkHelper().hasPermission("can_join_group")) {
                EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
            } else {
                if (AppController.getInstance().getAppData().checkLogin(event, busTag)) {
                    PostItem postItem = event.group;

                    // Local state changes before the server call is made. Join uses 1 and leave
                    // uses 0, the same value that is stored and posted below. The title serves as
                    // the slug.
                    postItem.setState(1);
                    String slug = postItem.getTitle();


                    store.joinGroup(slug, busTag);
                    repository.setGroupStatus(slug, 1);
                    repository.setGroupFlag(new MyGroupRequestParams().cacheKey(), postItem.getPostModel(), true);

                    getTracker().onResult("GroupCounter", "JoinGroup", slug);

                    EventBus2.post(busTag, new GroupStatusUpdateEvent(slug, 1));
                }
            }
        } else {
            // A signed-out user goes to the welcome screen with the action and the group title as
            // referrer. Nothing happens without a listener.
            if (listener != null) {
                listener.openWelcomeWithReferrer("group-join", event.group.getTitle());
            }
        }

    }

    @Subscribe
    public void onGroupLeaveClick(GroupLeaveClickEvent event) {
        if (isLoggedIn()) {
            if (!getNetworkHelper().hasPermission("can_join_group")) {
                EventBus2.post(AppCore.pointSystemChannel, new PermissionDeniedEvent());
            } else {
                if (AppController.getInstance().getAppData().checkLogin(event, busTag)) {
                    PostItem postItem = event.group;

                    postItem.setState(0);
                    String slug = postItem.getTitle();

                    store.leaveGroup(slug, busTag);
                    repository.setGroupStatus(slug, 0);
                    // Leave removes the relation rather than setting a flag, and it sends no
                    // tracking event.
                    repository.setGroupRelation(new MyGroupRequestParams().cacheKey(), slug);

                    EventBus2.post(busTag, new GroupStatusUpdateEvent(slug, 0));
                }
            }
        } else {
            if (listener != null) {
                listener.openWelcomeWithReferrer("group-leave", event.group.getTitle());
            }
        }
    }

    private boolean isLoggedIn() {
        return AppController.getInstance().getAppData().isLoggedIn();
    }

    public void setListener(AppNavigator listener) {
        this.listener = listener;
    }

    public AppNavigator getListener() {
        return listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Subscribe
    public void onGroupToggleBookmarkEvent(GroupToggleBookmarkEvent event) {
        // hasVotes is read before the toggle, so true is tracked as an unstar and false as a star.
        if (event.group.hasVotes()) {
            getTracker().onResult("GroupCounter", "UnstarGroup", event.group.getKey());
        } else {
            getTracker().onResult("GroupCounter", "StarGroup", event.group.getKey());
        }

        repository.toggleGroupFavorite(event.group.getKey());

        // A sync of my groups is requested after every toggle.
        EventBus2.post(busTag, new RequestSyncMyGroupsEvent());
    }
}

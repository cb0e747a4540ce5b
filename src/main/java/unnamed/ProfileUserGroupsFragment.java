package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.lordelio.android.chat.otto.group.GroupListEmptyActionEvent;

/**
 * Lists the groups a profile's user has joined, loading them through ChatSession with params built
 * from the "user_id" argument. When the viewer is that user, rows are made editable and not
 * clickable. An empty list shows a message and an action button tied to GroupListEmptyActionEvent,
 * which ExploreEventHandler turns into a request for the home explore tab. Load results and state
 * changes call onStatusUpdated, which is empty here.
 */
public class ProfileUserGroupsFragment extends GroupListModule {
    private ChatSession.UserGroupParams profileParams;

    public ProfileUserGroupsFragment(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    protected void onInit(Context context, Bundle arguments) {
        // onInit must run before createItemAdapter, which reads profileParams.userId.
        String userId = arguments.getString("user_id");
        profileParams = new ChatSession.UserGroupParams(userId);
    }

    @Override
    protected PostListRequest createEmptyState(Context context) {
        // The empty state is keyed by the list id and built once with its title and action.
        EmptyStateDialog holder = new EmptyStateDialog(getGroupListId());
        holder.setContent(false);
        holder.setTitle(context.getString(R.string.profile_user_no_group_joined));
        holder.setActionButton(context.getString(R.string.view_featured_groups), new GroupListEmptyActionEvent());
        return holder;
    }

    @Override
    protected GroupList createGroupList(GroupApiTaskController pageLoader, CoreDataController pageRepository, String key) {
        return new ChatSession(pageLoader, pageRepository, key, profileParams);
    }

    @Override
    protected GroupItemAdapter createItemAdapter(String key) {
        GroupItemAdapter itemAdapter = new GroupItemAdapter(key);
        // A signed-out viewer has a null id, and the adapter is returned unchanged.
        String loggedInUserId = getNetworkHelper().getUserIdOrNull();

        // The owner of the profile may edit the list instead of opening groups
        if (loggedInUserId != null && loggedInUserId.equals(profileParams.userId)) {
            itemAdapter.setClickable(false);
            itemAdapter.setEditable(true);
        }

        return itemAdapter;
    }

    @Override
    protected GroupEventHandler createController(GroupApiTaskController pageLoader, CoreDataController pageRepository, String key) {
        // ExploreEventHandler handles this list's bus events, including the empty-state action.
        return new ExploreEventHandler(pageLoader, pageRepository, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on the "HomeActivity" key, where ExploreEventHandler posts
        // RequestUpdateFeaturedGroupCache; unregistered in onPause.
        EventBus2.register("HomeActivity", this);
        getPrefs().trackScreen("ProfileUserGroups");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus2.unregister("HomeActivity", this);
    }

    @Override
    protected void onLoadResult(boolean success, boolean hasMore) {
        super.onLoadResult(success, hasMore);
        onStatusUpdated();
    }

    @Override
    protected void onLoadStateChanged(boolean loading) {
        super.onLoadStateChanged(loading);
        onStatusUpdated();
    }

    /**
     * Being empty, this makes the onStatusUpdated calls above do nothing, and the base version
     * does not run.
     */
    @Override
    protected void onStatusUpdated() {
    }

}

/*
 * Builds a user list whose kind is chosen by the "type" argument. onCreate reads the arguments
 * into a UserListParams request. Two parallel switches on that type then pick a GroupMemberList
 * data source and a row renderer, and both go to a UserListFragment2 presenter driven by this
 * fragment's lifecycle. The data-source switch also changes the request before the presenter
 * receives it. onStart logs a screen name from the same type and from whether the list belongs to
 * the stored user. Refreshing starts in markStubInflated, after initStubView has passed the view
 * to the presenter.
 */
package com.lordelio.android.chat.component.group.userlist;

import android.os.Bundle;
import android.view.View;

import com.lordelio.android.chat.base.BaseViewStubFragment;

import unnamed.CoreDataController;
import unnamed.AppController;
import unnamed.FeaturedPostLoader;
import unnamed.GroupMemberList;
import unnamed.ListItemRenderer;
import unnamed.ProfileModel;
import unnamed.RandomPostLoader;
import unnamed.RefreshableMemberList;
import unnamed.GroupApiTaskController;
import unnamed.TypedUserListLoader;
import unnamed.UserFollowViewFactory;
import unnamed.UserListFragment2;
import unnamed.UserListLoader;
import unnamed.UserListParams;
import unnamed.UserRowRenderer;

public class UserListFragment extends BaseViewStubFragment {
    private UserListFragment2 presenter;
    private UserListParams request;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        final Bundle arguments = getArguments();
        final String groupId = arguments.getString("group_id");

        /**
         * This is used to specify the sort order
         */
        final String sort = arguments.getString("sort");

        /**
         * This is used to specify the loading direction
         */
        final String direction = arguments.getString("direction");

        /**
         * This is used to specify the loading limit
         */
        final int limit = arguments.getInt("limit", 30);

        final String header = arguments.getString("external_scope");

        /**
         * This value is the type of the user list
         */
        final String subCategory = arguments.getString("type");

        // object_id falls back to group_id when absent. This sourceId also reaches createLoader as
        // its groupKey parameter.
        final String sourceId = arguments.getString("object_id", groupId);

        final String groupKey = arguments.getString("filter", "");

        String filterText = arguments.getString("parent_swipe_refresh_scope");

        // getBoolean defaults to false, so the presenter is told there is no toolbar unless the
        // key is set.
        final boolean shouldAddPadding = arguments.getBoolean("should_add_padding");

        request = UserListParams.Builder.create()
                .withCategory(groupId)
                .withSource(sourceId)
                .withGroupKey(groupKey)
                .withSortOrder(sort)
                .withExtra(direction)
                .withListType(limit)
                .withHeader(header)
                .withFilterText(filterText)
                .withSubCategory(subCategory)
                .build();

        // createDataSource changes the request's auto-load, pagination and list type, so it must
        // run before the presenter is built with the request. The loader must come after it,
        // because the loader takes this data source.
        GroupMemberList dataSource = createDataSource(subCategory, AppController.getInstance().getProfile(), AppController.getInstance().getDbManager(), request);
        ListItemRenderer<ProfileModel> loader = createLoader(subCategory, "group-userlist", dataSource, sourceId);

        // The "group-userlist" tag is the same for the loader and the presenter.
        presenter = new UserListFragment2(getBaseActivity2(), request, dataSource, "group-userlist", loader);
        presenter.setHasToolbar(shouldAddPadding);
        addLifecycleHook(presenter);
        presenter.onCreate(savedInstance);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so each return to the screen logs it again.
        logScreenInfo(request.subCategory);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.attachActivity(getBaseActivity2(), savedInstanceState);
    }

    /**
     * Turns the list type into a data source and adjusts the request to match. Every known type
     * turns auto-load on. "user" also turns pagination off and sets userListType to 10. The
     * follower and following types share TypedUserListLoader and differ only in the last argument:
     * 0 for "user-follower", 1 for "user-following". An unknown type leaves the request unchanged
     * and returns null, and a null type throws NullPointerException from the string switch.
     */
    private GroupMemberList createDataSource(String subCategory, GroupApiTaskController store, CoreDataController api, UserListParams request) {
        GroupMemberList dataSource = null;
        switch (subCategory) {
            case "user":
                request.setAutoLoad(true);
                request.setPaginated(false);
                request.userListType = 10;
                dataSource = new UserListLoader(request);
                break;

            case "user-follower":
                request.setAutoLoad(true);
                dataSource = new TypedUserListLoader(store, api, request, 0);
                break;

            case "user-following":
                request.setAutoLoad(true);
                dataSource = new TypedUserListLoader(store, api, request, 1);
                break;

            case "members":
                request.setAutoLoad(true);
                dataSource = new RandomPostLoader(store, api, request);
                break;

            case "user-following-with-post":
                request.setAutoLoad(true);
                dataSource = new RefreshableMemberList(store, api, request);
                break;

            // Both recommended types use FeaturedPostLoader with identical request settings.
            case "user-recommended":
                request.setAutoLoad(true);
                dataSource = new FeaturedPostLoader(store, api, request);
                break;

            case "user-recommended-with-post":
                request.setAutoLoad(true);
                dataSource = new FeaturedPostLoader(store, api, request);
                break;

        }
        return dataSource;
    }

    private String getSessionToken() {
        // Returns the stored user's id when a user is stored, otherwise null; the renderers
        // receive it as the current user id.
        return AppController.getInstance().getSettingsStore().hasUser() ? AppController.getInstance().getSettingsStore().getUserIdOrNull() : null;
    }

    /**
     * Mirrors createDataSource's cases. UserRowRenderer gets a mode number: 0 for "user", 1 for
     * "user-follower", 2 for "user-following", 3 for "members". "user-recommended" uses the
     * two-argument constructor with 2 and no data source. Both "-with-post" types get a
     * UserFollowViewFactory, which receives no current user id. An unknown type returns null.
     */
    private ListItemRenderer<ProfileModel> createLoader(String subCategory, String tag, GroupMemberList dataSource, String groupKey) {
        ListItemRenderer<ProfileModel> loader = null;

        switch (subCategory) {
            case "user":
                UserRowRenderer renderer = new UserRowRenderer(tag, dataSource, 0, groupKey);
                loader = renderer;
                renderer.setCurrentUserId(getSessionToken());

                break;

            case "user-follower":
                renderer = new UserRowRenderer(tag, dataSource, 1, groupKey);
                loader = renderer;
                renderer.setCurrentUserId(getSessionToken());
                break;

            case "user-following":
                renderer = new UserRowRenderer(tag, dataSource, 2, groupKey);
                loader = renderer;
                renderer.setCurrentUserId(getSessionToken());
                break;

            case "members":
                renderer = new UserRowRenderer(tag, dataSource, 3, groupKey);
                loader = renderer;
                renderer.setCurrentUserId(getSessionToken());
                break;
            case "user-following-with-post":
                loader = new UserFollowViewFactory(dataSource, subCategory);
                break;
            case "user-recommended":
                renderer = new UserRowRenderer(tag, 2);
                loader = renderer;
                renderer.setCurrentUserId(getSessionToken());
                break;
            case "user-recommended-with-post":
                loader = new UserFollowViewFactory(dataSource, subCategory);
                break;
        }

        return loader;
    }

    private void logScreenInfo(String subCategory) {
        // Log the screen for this list type
        boolean isMyUserList = false;
        // isMyUserList is true only when a user is stored and that user's id equals
        // request.secondarySubCategory.
        if (getSessionManager().hasUser() && getSessionManager().getUserIdOrNull().equals(request.secondarySubCategory)) {
            isMyUserList = true;
        }

        // pageType stays -1 for "user" and "user-recommended", so no screen is logged for them.
        // For example, "user-follower" gives pageType 1, which logs MyFollower when the list is
        // the stored user's own and UserFollower otherwise.
        int pageType = -1;
        switch (subCategory) {
            case "members":
                pageType = 0;
                break;

            case "user-follower":
                pageType = 1;
                break;

            case "user-following":
                pageType = 2;
                break;

            case "user-following-with-post":
                pageType = 3;
                break;
            case "user-recommended-with-post":

                pageType = 4;
                break;
        }

        switch (pageType) {
            case 0:
                getLogger().logScreen("Members");
                break;
            case 1:
                if (isMyUserList) {
                    getLogger().logScreen("MyFollower");
                } else {
                    getLogger().logScreen("UserFollower");
                }

                break;
            case 2:
                if (isMyUserList) {
                    getLogger().logScreen("MyFollowing");
                } else {
                    getLogger().logScreen("UserFollowing");
                }

                break;
            case 3:
                // This name is logged whether or not the list belongs to the stored user.
                getLogger().logScreen("MyFollowingWithPost");
                break;

            case 4:
                getLogger().logScreen("FeaturedUser");
                break;
            default:
                break;
        }
    }


    @Override
    protected void initStubView(View view, Bundle savedInstanceState) {
        presenter.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        // The layout id comes from the presenter, so onCreate must have created it before the stub
        // is inflated.
        return presenter.getLayoutId();
    }

    @Override
    public void markStubInflated(View view) {
        super.markStubInflated(view);
        // Refreshing starts once the view is ready, after initStubView has given the
        // presenter its view.
        presenter.startRefresh(view);
    }

}

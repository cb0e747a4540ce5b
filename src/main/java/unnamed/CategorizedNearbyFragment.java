/*
 * Builds a group list screen for one category, configured by a NearbyConfig made from the
 * category_id and show_nearby bundle values. The config is set in onInit and then read by
 * createEmptyState, createGroupList and createController, so these depend on onInit having run
 * first. The nearby flag picks the empty-state title and whether it gets an action button.
 * trackScreen is separate so subclasses can log their own screen name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.lordelio.android.chat.otto.group.GroupListEmptyActionEvent;

public class CategorizedNearbyFragment extends GroupListModule {
    private NearbyConfig config;

    public CategorizedNearbyFragment(Context ctx, Bundle savedInstanceState) {
        super(ctx, savedInstanceState);
    }

    @Override
    protected void onInit(Context ctx, Bundle savedInstanceState) {
        // savedInstanceState has to be non-null here. A missing show_nearby key gives false, and a
        // missing category_id gives null.
        String categoryId = savedInstanceState.getString("category_id");
        boolean hasNearby = savedInstanceState.getBoolean("show_nearby", false);
        this.config = new NearbyConfig(categoryId, hasNearby);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        trackScreen();
    }

    protected void trackScreen() {
        getAnalytics().logScreen("CategorizedNearbyGroup");
    }

    @Override
    protected PostListRequest createEmptyState(Context ctx) {
        PostListRequest stub = super.createEmptyState(ctx);
        // With nearby shown, both the title and an action button are set on the base stub;
        // otherwise only the title is replaced.
        if (this.config.showNearby) {
            stub.setTitle(ctx.getString(2131296814));
            stub.setActionButton(ctx.getString(2131296810), new GroupListEmptyActionEvent());
        } else {
            stub.setTitle(ctx.getString(2131296816));
        }
        return stub;
    }

    @Override
    protected GroupList createGroupList(GroupApiTaskController source, CoreDataController repository, String groupListId) {
        return new CategorizedNearbyGroupList(source, repository, groupListId, this.config);
    }

    @Override
    protected GroupEventHandler createController(GroupApiTaskController source, CoreDataController repository, String groupListId) {
        // The controller gets the nearby flag and category id from the same config that built the
        // list.
        return new NearbyGroupController(source, repository, groupListId, this.config.showNearby, this.config.categoryId);
    }

    protected NearbyConfig getConfig() {
        return this.config;
    }
}

/*
 * A home groups tab that turns on the search, joined, shuffle and categories sections and turns
 * off featured and nearby. The "should_add_padding" argument, true by default, decides whether a
 * spacing adapter of 48 goes before the base adapters, and shouldOffsetRefresh reports the same
 * flag. The fragment registers on the bus under the list id in onResume and unregisters in
 * onPause.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.base.BaseActivity;

public class MyGroupsFragment extends HomeGroupsFragment2 {
    private AppNavigator homeNavigator;

    private boolean showPadding = true;
    private String tabKey = "explore_mygroup";

    public MyGroupsFragment(Context context, Bundle arguments) {
        super(context, arguments);

        if (arguments != null) {
            // A missing key, or no arguments at all, keeps the padding on.
            showPadding = arguments.getBoolean("should_add_padding", true);
        }
    }

    @Override
    protected void onInit(Context context, Bundle arguments) {
        super.onInit(context, arguments);

        // The bus key becomes the list id, replacing the default.
        tabKey = getGroupListId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ViewFinder.findListView(root, R.id.list);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus2.register(tabKey, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus2.unregister(tabKey, this);
    }

    @Override
    protected boolean shouldOffsetRefresh() {
        return showPadding;
    }

    @Override
    protected boolean isFeaturedEnabled() {
        return false;
    }

    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected boolean isJoinedEnabled() {
        return true;
    }

    @Override
    protected boolean isNearbyEnabled() {
        return false;
    }

    @Override
    protected boolean isShuffleEnabled() {
        return true;
    }

    @Override
    protected boolean isCategoriesEnabled() {
        return true;
    }

    @Override
    protected void registerAdapters(ConcatAdapter adapter) {
        if (shouldOffsetRefresh()) {
            // Added before super, so the spacing sits above every base row.
            adapter.addAdapter(new SpacingDecoration(48));
        }
        super.registerAdapters(adapter);
    }

    @Override
    protected void onStatusUpdated() {
        super.onStatusUpdated();
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();
    }

    @Override
    public void onActivityReady(BaseActivity activity, Bundle savedInstanceState) {
        super.onActivityReady(activity, savedInstanceState);

        homeNavigator = new AppNavigator(activity);
    }

    @Override
    protected boolean usesTouchListener() {
        return true;
    }

    @Override
    protected String getModuleName() {
        // The module name is the fixed string from the static method, which can also be read
        // without an instance.
        return reloadNearby();
    }

    public static String reloadNearby() {
        return "explore_my_group_module";
    }
}

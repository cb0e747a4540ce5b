/*
 * Category fragment that adds a featured-groups row above the base adapters. Its
 * FeaturedGroupLoader and section adapter are built in initServices while the base constructor
 * runs. The base onStart then hands the loader the shared handlers through onResumeHook, after
 * which this class registers the loader and itself and refreshes it. onStop detaches it again.
 * Clicks on featured items arrive on the "explore" tag and open that group's post list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.squareup.otto.Subscribe;

public class ExploreGroupCategoryFragment extends BaseGroupCategoryFragment {
    // Compile-time constant, so it is already set when initServices runs from the super constructor
    private final String exploreTag = "explore";

    /**
     * Assigned in initServices, which the base constructor calls; it has no initializer, so that
     * assignment survives.
     */
    private FeaturedGroupLoader featuredLoader;

    private FeaturedGroupSectionAdapter sectionAdapter;

    /**
     * Separate from the base class's navigator field of the same name. attachActivity always sets
     * this one, and only onGroupClick uses it.
     */
    private AppNavigator navigator;
    private FeaturedGroupQuery featuredQuery;

    public ExploreGroupCategoryFragment(Context context, FeedQuery params) {
        super(context, params);
    }

    @Override
    protected View inflateLayout(LayoutInflater inflater) {
        // This layout differs from the base layout in having no swipe-refresh container.
        View rootView = inflater.inflate(R.layout.cmn_simple_listview_no_swiperefreshlayout, null, false);

        ListView listView = ViewFinder.findListView(rootView, R.id.commentList);
        listView.setOnTouchListener(new TouchBlocker());

        return rootView;
    }

    @Override
    public void onStart() {
        // The base onStart has already created the handlers and called onResumeHook before the
        // lines below run.
        super.onStart();

        // Registered after super.onStart, which has already given featuredLoader its handlers
        // through onResumeHook.
        EventBus2.register(featuredLoader.getKey(), featuredLoader);

        EventBus2.register(exploreTag, this);

        // Runs on every start, after both bus registrations.
        featuredLoader.refresh();
    }

    @Override
    protected void onRefreshHook() {
        super.onRefreshHook();

        // On a first load, the featured loader reloads together with the category list.
        featuredLoader.reload();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();

        // Called from within super.onStart after the handlers exist, so the loader receives
        // non-null handlers.
        featuredLoader.setHandlers(getMainHandler(), getWorkerHandler());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the handlers also resets the loader's hasLoadedFirst and refreshing flags.
        featuredLoader.setHandlers(null, null);

        EventBus2.unregister(exploreTag, this);
        EventBus2.unregister(featuredLoader.getKey(), featuredLoader);
    }

    @Override
    public void attachActivity(BaseActivity activity, Bundle savedInstanceState) {
        super.attachActivity(activity, savedInstanceState);


        navigator = new AppNavigator(activity);
    }

    @Override
    protected void initServices(Context context, GroupApiTaskController service, CoreDataController dataController, FeedQuery params) {
        super.initServices(context, service, dataController, params);

        featuredQuery = new FeaturedGroupQuery();
        // The loader gets the base params' cache key as its client value, the featured query for
        // its own requests, and exploreTag for its load events.
        featuredLoader = new FeaturedGroupLoader(service, dataController, params.cacheKey(), featuredQuery, exploreTag);

        // Item clicks post on exploreTag, which onStart registers this fragment under.
        sectionAdapter = new FeaturedGroupSectionAdapter(exploreTag, featuredLoader, new FeaturedGroupViewBinder(exploreTag));
    }

    @Override
    protected void attachAdapters(ConcatAdapter compositeAdapter) {
        // Added before the base adapters, so the featured row is the first list position, above
        // the header.
        compositeAdapter.addAdapter(sectionAdapter);
        super.attachAdapters(compositeAdapter);
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();

        // Swipe refresh also refetches featured posts; notifyChanged does nothing while the loader
        // has no handlers.
        featuredLoader.notifyChanged();
    }

    @Subscribe
    public void onGroupClick(GroupClickEvent event) {
        // navigator is null until attachActivity runs.
        if (navigator != null) {
            navigator.openGroupPostList(event.group.getKey());
        }
    }
}

/*
 * Makes a worldwide version of the categorized screen that logs its own screen name and uses
 * NearbyGroupFragment as its controller. It registers itself with EventBus2 in onPrepare and
 * unregisters in onPause, so a CountryListResponseEvent reaches onCountryListResponse only in
 * between.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.lordelio.android.group.core.otto.response.CountryListResponseEvent;
import com.squareup.otto.Subscribe;

public class CategorizedWorldwideFragment extends CategorizedNearbyFragment {

    public CategorizedWorldwideFragment(Context ctx, Bundle savedInstanceState) {
        super(ctx, savedInstanceState);
    }

    @Override
    protected void onInit(Context ctx, Bundle savedInstanceState) {
        super.onInit(ctx, savedInstanceState);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        EventBus2.register(this);
        loadCountries();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus2.unregister(this);
    }

    @Override
    protected void trackScreen() {
        getAnalytics().logScreen("CategorizedWorldwideGroup");
    }

    private void loadCountries() {
    }

    /**
     * Otto delivers CountryListResponseEvent here only while this object is registered.
     */
    @Subscribe
    public void onCountryListResponse(CountryListResponseEvent event) {
        loadCountries();
    }

    @Override
    protected GroupEventHandler createController(GroupApiTaskController source, CoreDataController repository, String groupListId) {
        // Passing the category id lets NearbyGroupFragment open that category's nearby groups when
        // a nearby row is clicked.
        return new NearbyGroupFragment(source, repository, groupListId, getConfig().showNearby, getConfig().categoryId);
    }

    @Override
    protected void registerAdapters(ConcatAdapter adapter) {
        super.registerAdapters(adapter);
    }
}

/*
 * Presents the feed category tabs and switches between a three-tab and a four-tab set, depending
 * on whether the user's region token differs from the default "W1". attachView computes the region
 * flag and shows the first set. onStart and country list responses rerun refreshTabs, which
 * rebuilds the tabs only when the flag has changed. Bus registration is held between onStart and
 * onStop, and the flag and tab order are static, so every instance shares them.
 */
package unnamed;

import android.content.Context;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lordelio.android.group.core.otto.response.CountryListResponseEvent;
import com.squareup.otto.Subscribe;

public class GroupCountryPresenter
        extends BaseViewPresenter<GroupCountryPresenter.TabsView> {

    /**
     * Application singleton, read here for the user's region token and profile.
     */
    private AppController settings = AppController.getInstance();
    private TabList tabs;

    /**
     * refreshTabs compares the current region against this saved value to detect a change.
     */
    private static boolean customRegionEnabled = false;
    private static final int[] tabOrder = new int[4];

    @Override
    public void attachView(GroupCountryPresenter.TabsView view) {
        super.attachView(view);

        // The flag must be set before updateTabOrder and buildTabs run, because both branch on it.
        customRegionEnabled = hasCustomRegion();
        updateTabOrder();

        getView().showTabs(buildTabs());

        // The country list fetch may change the region; refreshTabs checks it again in onStart and
        // after a country list response.
        settings.getProfile().fetchSubscribed();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checks again here because the region may have changed while the presenter was stopped
        // and not subscribed.
        refreshTabs();

        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    final void refreshTabs() {
        boolean hasCustomRegion = hasCustomRegion();
        // Rebuilding only on a change avoids resetting the tabs on every start. For example, a
        // token going from "W1" to "US" flips the flag and adds the local tab.
        if (hasCustomRegion != customRegionEnabled) {
            customRegionEnabled = hasCustomRegion;
            updateTabOrder();
            getView().showTabs(buildTabs());
        }
    }

    private boolean hasCustomRegion() {
        String region = settings.getUserState().getTokenOrDefault();
        // Example: null, "" or "W1" give false, and any other token gives true.
        return !TextUtils.isEmpty(region) && !"W1".equals(region);
    }

    private void updateTabOrder() {
        if (customRegionEnabled) {
            tabOrder[0] = 0;
            tabOrder[1] = 1;
            tabOrder[2] = 2;
            tabOrder[3] = 3;
        } else {
            tabOrder[0] = 0;
            tabOrder[1] = 1;
            tabOrder[2] = 3;
        }
    }

    /**
     * Replaces the tabs field with a fresh list on each call. With a custom region the keys run
     * worldwide, featured, local, feed; otherwise local is left out and feed comes third.
     */
    private TabList buildTabs() {
        tabs = new TabList();
        if (customRegionEnabled) {
            tabs.add(new TabList.Tab(
                    R.drawable.ic_feed_guide_worldwide,
                    getView().getContext().getString(R.string.group_category_worldwide),
                    "worldwide"
            ));
            tabs.add(new TabList.Tab(
                    R.drawable.ic_feed_guide_featured,
                    getView().getContext().getString(R.string.group_category_featured),
                    "featured"
            ));
            tabs.add(new TabList.Tab(
                            R.drawable.ic_feed_guide_city,
                            getView().getContext().getString(R.string.group_category_local),
                            "local"
                    )
            );
            tabs.add(new TabList.Tab(
                            R.drawable.ic_feed_guide_following,
                            getView().getContext().getString(R.string.group_category_following),
                            "feed"
                    )
            );
        } else {
            tabs.add(new TabList.Tab(
                    R.drawable.ic_feed_guide_worldwide,
                    getView().getContext().getString(R.string.group_category_worldwide),
                    "worldwide"
            ));
            tabs.add(new TabList.Tab(
                    R.drawable.ic_feed_guide_featured,
                    getView().getContext().getString(R.string.group_category_featured),
                    "featured"
            ));
            tabs.add(new TabList.Tab(
                            R.drawable.ic_feed_guide_following,
                            getView().getContext().getString(R.string.group_category_following),
                            "feed"
                    )
            );
        }
        return tabs;
    }

    @Subscribe
    public void onCountryListResponse(CountryListResponseEvent event) {
        if (getView() != null) {
            // Posted to the main looper because refreshTabs updates views.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PresenterRefreshRunnable(this));
        }
    }

    /**
     * Contract the view must meet: a Context for resolving tab strings, and a receiver for the
     * built tab list.
     */
    public interface TabsView extends Presenter.MvpView {
        Context getContext();

        void showTabs(TabList tabs);
    }
}

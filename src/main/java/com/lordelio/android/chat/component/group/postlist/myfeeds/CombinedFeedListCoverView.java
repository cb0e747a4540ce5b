/*
 * Horizontal row of feed tabs drawn from a TabList supplied by a GroupCountryPresenter. showTabs
 * clears the row and adds one weighted item view per tab, each followed by a thin divider. Tapping
 * an item leads to onItemClicked, which opens the post list for the tab's key, starts a
 * performance timer named for that feed and logs a navigation event. The "feed" tab needs a
 * logged-in user and otherwise opens the login screen.
 */
package com.lordelio.android.chat.component.group.postlist.myfeeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.evmevo.android.lib.widget.FixedRatioLinearLayout;

import unnamed.AppController;
import unnamed.AppNavigator;
import unnamed.FeedKeys;
import unnamed.GroupCountryPresenter;
import unnamed.PerformanceTracker;
import unnamed.Presenter;
import unnamed.FeedTabClickListener;
import unnamed.TabList;
import android.databinding.ViewDataBinding;
import unnamed.ViewFinder;

public class CombinedFeedListCoverView extends FixedRatioLinearLayout implements GroupCountryPresenter.TabsView {

    private GroupCountryPresenter presenter;
    private AppNavigator navigator;
    private AppController app;

    public CombinedFeedListCoverView(Context context) {
        super(context);
        init();
    }

    public CombinedFeedListCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // The view's context must be a BaseActivity; any other context fails this cast with
        // ClassCastException.
        navigator = new AppNavigator((BaseActivity) getContext());
        app = AppController.getInstance();
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        // Only a GroupCountryPresenter can be stored; any other Presenter type fails the cast.
        this.presenter = (GroupCountryPresenter) presenter;
    }

    private void addItems(TabList tabList) {
        // The weight sum equals the tab count, so items with one weight each share the free width
        // evenly; with 4 tabs each gets a quarter, and the 1-pixel dividers take no weight.
        setWeightSum(tabList.size());
        for (int i = 0; i <  tabList.size(); i++) {
            final TabList.Tab tab =  tabList.get(i);

            addView(createItemView(tab));

            // A divider follows every item, the last one included.
            addView(createDivider());
       }
    }

    @Override
    public void showTabs(TabList tabList) {
        // Clearing first makes repeated calls replace the row instead of appending to it.
        removeAllViews();
        addItems(tabList);
    }

    public void onItemClicked(TabList.Tab item) {
        String name = item.title;
        boolean showingPosts = AppController.getInstance().getSettingsStore().isLoggedIn();

        // Only the four keys below do anything, and any other key is ignored. A null key throws
        // NullPointerException, because a string switch cannot take null.
        switch (item.key) {
            case "feed":
                if (showingPosts) {
                    navigator.openPostList("feed", name);
                    PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").start();

                    // MyFeed Time
                    app.getOmSdk().logCategoryEvent("Navigation", "Tap_MyFeed_Time");
                } else {
                    navigator.openLogin();
                }
                break;
            case "featured":
                navigator.openPostList("featured", name);
                PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").start();

                // Featured Time
                app.getOmSdk().logCategoryEvent("Navigation", "Tap_Featured_Time");
                break;
            case "worldwide":
                // The worldwide list passes the fixed country code "W1", while local passes the
                // region FeedKeys reports.
                navigator.openPostListWithCountry("worldwide", name, "W1");
                PerformanceTracker.getInstance("PERF_HOT_POST_LIST").start();

                // Worldwide score
                app.getOmSdk().logCategoryEvent("Navigation", "Tap_Worldwide_Score");
                break;
            case "local":
                navigator.openPostListWithCountry("local", name, FeedKeys.getRegion());
                PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").start();

                // Local score
                app.getOmSdk().logCategoryEvent("Navigation", "Tap_Local_Score");
                break;
        }
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    private View createItemView(TabList.Tab tab) {
        // Inflating with this view as parent but without attaching gives the item layout params
        // from this layout; addItems then adds it.
        View view = LayoutInflater.from(getContext()).inflate(2130969027, this, false);
        TextView title = ViewFinder.findTextView(view, R.id.title);
        title.setText(tab.title);
        // The tab's icon is drawn above the title text.
        title.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(tab.iconRes), null, null);
        view.setOnClickListener(new FeedTabClickListener(this, tab));

        return view;
    }

    private View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(0xffdddddd);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

}

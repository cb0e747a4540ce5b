/*
 * Home screen feed tabs built on MyFeedsFragment with a FeedPagerAdapter. On create it starts
 * fetching subscribed groups and registers an ActivityResultFragment hook on the activity. Each
 * start refreshes the tabs and the adapter filter, then subscribes to the "Combined_Home_Feed" bus
 * tag until stop. On resume it posts a pager-state update when the account id differs from the
 * last one seen. Bus events rebuild the tabs, open a clicked group's post list or jump to the feed
 * page, and tab changes are mapped through FeedPagerAdapter.getTabType to log names and active
 * feed state.
 */
package com.lordelio.android.chat.component.group.postlist.myfeeds;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.lordelio.android.chat.otto.home.RequestHomeSubTabNavigation;
import com.lordelio.android.chat.otto.home.RequestUpdateTabPagerState;
import com.lordelio.android.chat.otto.post.CreatePostEvent;
import com.lordelio.android.group.core.otto.PostListHasChangedEvent;

import unnamed.ActivityResultFragment;
import unnamed.AppController;
import unnamed.EventBus2;
import unnamed.FeedPagerAdapter;
import unnamed.FeedStateTracker;
import unnamed.FeedsAClickListenerFactory;
import unnamed.FeedsBClickListenerFactory;
import unnamed.GroupApiTaskController;
import unnamed.HomePagerAdapter;
import unnamed.HomeTabSelectionHandler;
import com.squareup.otto.Subscribe;
import unnamed.PostListTabAdapter;
import unnamed.ShowFollowingUserPostsVar;
import unnamed.TaplyticsHelper;

public class CombinedFeedsFragment extends MyFeedsFragment {


    private String lastAccountId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller is created only to start the subscribed-groups fetch; no reference to it
        // is kept.
        GroupApiTaskController mService = new GroupApiTaskController(AppController.getInstance().context);
        mService.fetchSubscribed();

        feedHook = new ActivityResultFragment(getBaseActivity2());
        // The hook is added to the activity, not to this fragment, and is kept in feedHook.
        getBaseActivity2().addLifecycleHook(feedHook);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131886099, menu);

        final MenuItem myActionMenuItem = menu.findItem(2131821672);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        if (searchView != null) {
            // getString needs the fragment attached to a live activity; otherwise a fixed English
            // hint is used so the menu can still be built.
            if (getContext() != null && getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                searchView.setQueryHint(getString(2131297104));
            } else {
                searchView.setQueryHint("Posts, Groups or People…");
            }

            searchView.setOnClickListener(FeedsBClickListenerFactory.create(this));

            // apply click listener on EditText
            EditText textView = (EditText) searchView.findViewById(R.id.search_src_text);
            if (textView != null) {
                // The text field cannot take focus, so a tap fires the click listener below
                // instead of starting text entry here.
                textView.setFocusable(false);
                textView.setClickable(true);
                textView.setOnClickListener(FeedsAClickListenerFactory.create(this));

                searchView.setIconifiedByDefault(false);
                // Not iconified and with no width limit, so the search box stays expanded across
                // the action bar.
                searchView.setMaxWidth(Integer.MAX_VALUE);
            }
        }
    }


    /**
     * Both click handlers open the combined search tab at index 1.
     */
    public void onFeedHintClick(View view) {
        getActivityNavHelper().openCombinedSearchTab(1);
    }

    public void onFeedButtonClick(View view) {
        getActivityNavHelper().openCombinedSearchTab(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected PostListTabAdapter createPagerAdapter() {
        return new FeedPagerAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    protected String getTitle() {
        return "Home";
    }

    public static String getEventTag() {
        return "Combined_Home_Feed";
    }

    private ActivityResultFragment feedHook;

    @Override
    public void onStart() {
        super.onStart();
        // Tabs are rebuilt on every start, not only until loaded as in MyFeedsFragment.
        refreshTabs();
        EventBus2.register(getEventTag(), this);

        // The filter refresh runs only when the adapter is a FeedPagerAdapter; the instanceof test
        // is also false for null.
        if (tabAdapter != null && tabAdapter instanceof FeedPagerAdapter) {
            ((FeedPagerAdapter) tabAdapter).refreshFilter();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(getEventTag(), this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // hasAccountChanged also stores the current id, so each call compares against the previous
        // call's id.
        if (hasAccountChanged()) {
            EventBus2.post(new RequestUpdateTabPagerState());
        }
        // Clears the deferred-start flag stored under this class name on every resume.
        GroupApiTaskController.setDeferredStart("CombinedFeedsFragment", false);
    }


    private boolean hasAccountChanged() {
        String id = AppController.getInstance().getSettingsStore().getAccountId();

        // Starts as changed, so the first call reports a change. With lastAccountId null and id
        // "a" it returns true, and a second call with "a" returns false. If both ids are null,
        // TextUtils.equals treats them as equal and no change is reported.
        boolean changed = true;
        if (TextUtils.equals(lastAccountId, id)) {
            changed = false;
        }

        lastAccountId = id;
        return changed;
    }

    @Subscribe
    public void onPostListHasChangedEvent(PostListHasChangedEvent event) {
        refreshTabs();
    }

    @Subscribe
    public void onGroupClickEvent(GroupClickEvent event) {
        // The group is opened only when the activity and its navigation helper exist; otherwise
        // the event is dropped.
        if (getBaseActivity2() != null && getBaseActivity2().getNavHelper() != null) {
            getBaseActivity2().getNavHelper().openGroupPostList(event.group.getKey());
        }
    }

    @Subscribe
    public void onRequestHomeSubTabNavigation(RequestHomeSubTabNavigation event) {

        // Only the "feed" sub-tab is handled: it moves to page 2 when the adapter holds at least
        // three pages. Any other or empty id is ignored.
        if (!TextUtils.isEmpty(event.subTabId)) {
            if ("feed".equals(event.subTabId)) {
                if (viewPager != null && viewPager.getAdapter() != null) {
                    if (viewPager.getAdapter().getCount() > 2) {
                        viewPager.setCurrentItem(2);
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 2131821674) {
            EventBus2.post("HomeActivity", new CreatePostEvent(null));
            // Create-post is sent to the HomeActivity bus and still returns false, so the item is
            // reported as not consumed.
            return false;
        }
        if (itemId == 2131821672) {
            getLogger().logCategoryEvent("GroupCounter", "TapGroupSearchFromTopBar");
            // The search tab is opened with this fragment's event tag as its argument.
            getActivityNavHelper().openSearchTab(getEventTag());
            return true;
        }
        if (itemId == 2131821671) {
            getActivityNavHelper().openGroupCategories();
            return true;
        }
        return false;
    }

    @Override
    protected void trackTabSelected(int position) {
        int tabType = FeedPagerAdapter.getTabType(position);

        // Types 0 and 3 log the same event name; types outside 0 to 4 log nothing.
        switch (tabType) {
            case 0:
                // ww score
                getLogger().logCategoryEvent("Navigation", "Tab_Worldwide_Score");
                break;
            case 1:
                // local score
                getLogger().logCategoryEvent("Navigation", "Tab_Local_Score");
                break;
            case 2:
                // myfeed time
                getLogger().logCategoryEvent("Navigation", "Tab_MyFeed_Time");

                TaplyticsHelper.logEvent("Screen_MyFeed");
                break;
            case 3:
                getLogger().logCategoryEvent("Navigation", "Tab_Worldwide_Score");
                break;
            case 4:
                getLogger().logCategoryEvent("Navigation", "Tab_Worldwide_Time");
                break;
        }
    }

    @Override
    protected void trackTabUnselected(int position) {
        int tabType = FeedPagerAdapter.getTabType(position);

        // Only types 0 to 2 log a screen when their tab is left.
        switch (tabType) {
            case 0:
                getLogger().logScreen("Worldwide_Score");
                break;
            case 1:
                getLogger().logScreen("Local_Score");
                break;
            case 2:
                getLogger().logScreen("MyFeed_Time");

                TaplyticsHelper.logEvent("Screen_MyFeed");
                break;
        }
    }

    @Override
    protected void onTabSelected(int position) {
        super.onTabSelected(position);
        // currentTab is static, so getCurrentTab reports the last position selected in any
        // instance.
        currentTab = position;


        // Feed state changes only while the home pager is on the groups tab.
        if (HomeTabSelectionHandler.getCurrentTab() == HomePagerAdapter.getGroupsTabIndex()) {
            int tabType = FeedPagerAdapter.getTabType(position);

            if (tabType == 1) {
                FeedStateTracker.getInstance().setActive("nearme", true);
            } else if (tabType == 2) {
                ShowFollowingUserPostsVar controller = TaplyticsHelper.getInstance(ShowFollowingUserPostsVar.class);
                // The experiment variable picks the feed: value 1 marks "combinedfeed" active, and
                // any other value or a missing variable marks "myfeed". Types 3 and 4 change
                // nothing.
                if (controller != null && controller.loadValue().intValue() == 1) {
                    FeedStateTracker.getInstance().setActive("combinedfeed", true);
                } else {
                    FeedStateTracker.getInstance().setActive("myfeed", true);
                }
            } else if (tabType == 0) {
                FeedStateTracker.getInstance().setActive("worldwide", true);
            }
        }
    }


    private static int currentTab = 0;

    public static int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected boolean isTabsEnabled() {
        // Reports tabs as disabled to TabsFragment; subclasses inherit this unless they override
        // it.
        return false;
    }
}

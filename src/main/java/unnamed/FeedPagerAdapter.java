package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;
import com.lordelio.android.chat.component.group.postlist.collection.CollectionPostListFragment;
import com.lordelio.android.chat.component.group.postlist.country.SimpleLoadingFragment;
import com.lordelio.android.chat.component.group.postlist.myfeeds.MyFeedsPostListFragment;
import com.lordelio.android.chat.component.group.postlist2.PostListFragment;

import java.util.ArrayList;

public class FeedPagerAdapter extends PostListTabAdapter {
    public static int limit = 50;
    public static int loadMoreBound = 20;

    private static boolean hasFilter = false;
    private static String filterValue = null;
    private static final int[] tabTypes = new int[3];
    private Context context;

    public FeedPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
        hasFilter = isFilterActive();
        resetTabTypes();
        this.context = context;
    }

    private boolean isFilterActive() {
        boolean isFilterActive = false;
        String country = AppController.getInstance().getUserState().getTokenOrDefault();
        if (!TextUtils.isEmpty(country) && !"W1".equals(country)) {
            isFilterActive = true;
        }
        return isFilterActive;
    }

    private void resetTabTypes() {
        tabTypes[0] = 3;
        tabTypes[1] = 4;
    }

    public static int getTabType(int position) {
        return tabTypes[position];
    }

    public static int indexOfTabType(int type) {
        int pos = -1;
        for (int i=0;i < tabTypes.length;i++) {
            if (tabTypes[i] == type) {
                pos = i; break;
            }
        }
        return pos;
    }

    public void refreshFilter() {
        boolean isFilterActive = isFilterActive();
        if (isFilterActive != hasFilter) {
            hasFilter = isFilterActive;
            resetTabTypes();
            notifyDataSetChanged();
        }
    }

    @Override
    protected ArrayList<String> getTabTitles() {
        tabTitles = new ArrayList<>();
        tabTitles.add(context.getString(R.string.top_tab_new).toUpperCase());
        tabTitles.add(context.getString(R.string.top_tab_country).toUpperCase());
        return tabTitles;
    }

    @Override
    public int getCount() {
        if (getTabTitles() == null) {
            return 0;
        }
        return getTabTitles().size();
    }

    public static Fragment createFragment(int pos) {
        boolean hasNewUserFollowBanner = false;
        ShowFollowingUserPostsVar ff = TaplyticsHelper.getInstance(ShowFollowingUserPostsVar.class);
        if (ff != null && ff.loadValue().intValue() == 1) {
            hasNewUserFollowBanner = true;
        }

        PostListFragment postListFragment;
        if (getTabType(pos) == 2) { // My Feeds
            PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").start();

            boolean loggedIn = AppController.getInstance().getSettingsStore().isLoggedIn();
            // logged-out users get the world list instead of the combined feed
            postListFragment = loggedIn
                    ? PostListFragmentBuilder.create()
                    .setListKey(loggedIn ? FeedKeys.buildMyFeedsKey("", "time") : FeedKeys.getGuestPostListKey())
                    .setListType("")
                    .setSort("time")
                    .setFilterType("all")
                    .setPostListClassification(hasNewUserFollowBanner ? 6 : 4)
                    .setScope(FeedKeys.buildMyFeedsKey("", "time"))
                    .setExternalScope(combinedFeedScope(pos))
                    .setLoggedIn(loggedIn)
                    .setTabPos(pos)
                    .build()
                    : createPostList(0, "W1", loggedIn);

        } else { // Featured or Country
            PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").start();
            postListFragment = createPostList(pos, FeedKeys.getRegion(), AppController.getInstance().getSettingsStore().isLoggedIn());
        }
        return postListFragment;
    }

    private static PostListFragment createPostList(int pos, String region, boolean loggedIn) {
        String sort = (getTabType(pos) == 3) ? "score" : "time";
        String filterType = "geo";
        String filterParam = "country";
        String filterValue = "W1";

        return PostListFragmentBuilder.create()
                .setListKey(FeedKeys.buildMyFeedsKey("W1", sort))
                .setListType("")
                .setSort(sort)
                .setFilterType(filterType)
                .setFilterParam(filterParam)
                .setFilterValue(filterValue)
                .setPostListClassification(0)
                .setTopPaddingHeight(DisplayUtils.dpToPx(48))
                .setExternalScope(combinedFeedScope(pos))
                .setScope(FeedKeys.buildMyFeedsKey("W1", sort))
                .setTabPos(pos)
                .setLoggedIn(loggedIn)
                .build();
    }

    public static String combinedFeedScope(int pos) {
        return "combined_feed_scope_" + pos;
    }

    @Override
    public String getScopeForTab(int pos) {
        return combinedFeedScope(pos);
    }

    @Override
    public View getTabView(int position, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.seg_tabs_item_bubble, null);

        int tabType = getTabType(position);
        TextView title = ViewFinder.findTextView(view, R.id.tab_title_normal);
        title.setText(getTabTitles().get(position));

        TextView titleSelected = ViewFinder.findTextView(view, R.id.tab_title_selected);
        titleSelected.setText(getTabTitles().get(position));

        switch (tabType) {
            case 0:
                updateBadge(view, featuredBubbles);
                break;
            case 1:
                updateBadge(view, countryBubbles);
                break;
            case 2:
                updateBadge(view, combinedBubbles);
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public void onPageSelected(final int position) {
        if (HomeTabSelectionHandler.getCurrentTab() == HomePagerAdapter.getGroupsTabIndex()) {
            new ClearBubbleTask(this, position).executeOnExecutor(BackgroundExecutor.getExecutor());
        }
    }

    static int featuredBubbles = 0;
    static int geoBubbles = 0;
    static int countryBubbles = 0;
    static int combinedBubbles = 0;

    @Override
    public void onDataChanged() {
        new RefreshBubbleTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Override
    public Fragment getItem(int pos) {
        return createFragment(pos);
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof CollectionPostListFragment) {
            return POSITION_UNCHANGED;
        }
        if (object instanceof MyFeedsPostListFragment) {
            Bundle args = ((MyFeedsPostListFragment) object).getArguments();
            int posAdapter = args.getInt("tab_pos");
            //recreate if position change
            int index = indexOfTabType(2);
            boolean loggedIn = args.getBoolean("logged_in");
            boolean isLoggedIn = AppController.getInstance().getAppData().isLoggedIn();
            if (posAdapter == index) {
                if (loggedIn == isLoggedIn) {
                    return POSITION_UNCHANGED;
                }
            }

            return POSITION_NONE;
        } else if (object instanceof SimpleLoadingFragment) {
            Bundle args = ((SimpleLoadingFragment) object).getArguments();
            if (args == null) {
                return POSITION_NONE;
            }
            String listFilterValue = args.getString("filter_value");
            String country = AppController.getInstance().getUserState().getTokenOrDefault();
            if (!TextUtils.equals(listFilterValue, country)) {
                return POSITION_NONE;
            }
        }

        if (object instanceof GeneralPostListFragment) {
            Bundle args = ((GeneralPostListFragment) object).getArguments();
            if (args == null) {
                return POSITION_NONE;
            }

            String listFilterValue = args.getString("filter_value");
            if (listFilterValue != null && "W1".equals(listFilterValue)) {
                return POSITION_UNCHANGED;
            }

            //recreate if country change
            String country = AppController.getInstance().getUserState().getTokenOrDefault();
            if (!TextUtils.equals(listFilterValue, country)) {
                return POSITION_NONE;
            }
        }
        if (object instanceof PostListFragment) {
            return checkFragmentPosition((PostListFragment) object);
        }
        return POSITION_UNCHANGED;
    }

    private int checkFragmentPosition(PostListFragment postListFragment) {
        Bundle args = postListFragment.getArguments();
        String geoFilterValue = args.getString("filter_value");
        String geoFilterParam = args.getString("filter_param");
        String geoFilterType = args.getString("filter_type");
        int classify = args.getInt("post_list_classification");

        if (classify == 0) {
            //recreate if status change
            boolean loggedIn = args.getBoolean("logged_in");
            boolean isLoggedIn = AppController.getInstance().getSettingsStore().isLoggedIn();
            if (loggedIn != isLoggedIn) {
                return POSITION_NONE;
            }

            if (geoFilterType != null && geoFilterType.equals("geo")) {
                if (geoFilterValue != null && "W1".equals(geoFilterValue)) {
                    return POSITION_UNCHANGED;
                }

                //recreate if country change
                String country = AppController.getInstance().getUserState().getTokenOrDefault();
                if (!TextUtils.equals(geoFilterValue, country)) {
                    return POSITION_NONE;
                }
            }
        }

        if (4 == classify) {
            //recreate if status change
            boolean loggedIn = args.getBoolean("logged_in");
            boolean isLoggedIn = AppController.getInstance().getSettingsStore().isLoggedIn();
            int posAdapter = args.getInt("pager_adapter_pos");
            int index = indexOfTabType(2);
            if (loggedIn != isLoggedIn || posAdapter != index) {
                return POSITION_NONE;
            }
        }

        return POSITION_UNCHANGED;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitles().get(position);
    }
}

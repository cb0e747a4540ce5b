package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lordelio.android.chat.component.group.postlist.myfeeds.CombinedFeedsPostListFragment;
import com.lordelio.android.chat.component.group.postlist.myfeeds.MyFeedsPostListFragment;

public class MyFeedsPagerAdapter extends PostListTabAdapter {
    public static int limit = 50;
    public static int loadMoreBound = 20;


    public MyFeedsPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    public static Fragment createFragment(int tabPos) {
        boolean hasNewUserFollowBanner = false;
        ShowFollowingUserPostsVar ff = TaplyticsHelper.getInstance(ShowFollowingUserPostsVar.class);
        if (ff != null && ff.loadValue().intValue() != 0) {
            hasNewUserFollowBanner = true;
        }

        MyFeedsPostListFragment postListFragment;
        if (hasNewUserFollowBanner) {
            postListFragment = new CombinedFeedsPostListFragment();
        } else {
            postListFragment = new MyFeedsPostListFragment();
        }
        String sort = tabPos == 1 ? "featured_live" : "time";
        boolean isReadOnly = false;

        Bundle args = new Bundle();
        args.putInt("renderer_type", 0);
        args.putBoolean("readonly", isReadOnly);
        args.putString("external_scope", buildScopeKey("", sort));
        args.putString("list_key", buildScopeKey("", sort));
        args.putString("filter", "all");
        args.putString("sort", sort);
        args.putInt("limit", limit);
        args.putInt("load_more_bound", loadMoreBound);
        args.putInt("tab_pos", tabPos);
        postListFragment.setArguments(args);

        return postListFragment;
    }

    protected static String buildScopeKey(String region, String sort) {
        return "my_feeds_" + sort;
    }

    @Override
    public Fragment getItem(int pos) {
        switch (pos) {
            case 1:
                limit = 30;
                loadMoreBound = 20;
                return createFragment(pos);
            case 0:
                limit = 50;
                loadMoreBound = 20;
                return createFragment(pos);
        }
        return null;
    }
}

/*
 * Tab adapter for the my-groups screen, with a single "MY GROUPS" tab backed by
 * ExploreMyGroupFragment. getTabTitles rebuilds the inherited tabTitles list on each call. getItem
 * reads that list to decide padding, and getTabView inflates a tab header that shows the same
 * title in its normal and active text views. The page-selected and data-changed callbacks do
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordelio.android.chat.component.group.category.group.mygroup.ExploreMyGroupFragment;

import java.util.ArrayList;

public class MyGroupsPagerAdapter extends PostListTabAdapter {

    public static int pageSizeLarge = 50;
    public static int pageSizeSmall = 20;

    private static int initialIndex = 0;

    public MyGroupsPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    protected ArrayList<String> getTabTitles() {
        // The list is built again on every call, so getTabView makes a new list for each tab.
        tabTitles = new ArrayList<>();

        tabTitles.add("MY GROUPS");
        return tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        fragment = new ExploreMyGroupFragment();

        Bundle args = new Bundle();
        // Padding is requested only when there are two or more titles. With the single title here,
        // or while tabTitles is still null before getTabTitles has run, it is false.
        args.putBoolean("should_add_padding", this.tabTitles != null && this.tabTitles.size() > 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScopeForTab(int position) {
        String scope;
        // Position 0 takes its scope from MyGroupsFragment.reloadNearby(), and any other position
        // defers to the parent adapter.
        switch (position) {
            case 0:
                scope = MyGroupsFragment.reloadNearby();
                break;
            default:
                scope = super.getScopeForTab(position);
                break;
        }
        return scope;
    }

    @Override
    public View getTabView(int position, Context context) {
        // Inflated with a null parent, so the caller must attach the returned view.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_tab_item, null);
        TextView tv = ViewFinder.findTextView(customView, R.id.tab_title);
        // Any position past the single title throws IndexOutOfBoundsException on the freshly built
        // list.
        tv.setText(getTabTitles().get(position));
        TextView activeTitle = ViewFinder.findTextView(customView, R.id.tab_title_active);
        activeTitle.setText(getTabTitles().get(position));
        return customView;
    }

}

package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lordelio.android.chat.component.group.postlist.country.PostListFragment;
import com.lordelio.android.chat.component.group.postlist.country.SimpleLoadingFragment;
import com.evmevo.android.lib.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Two-tab pager (NEW, HOT) of country-filtered post lists; each tab's list key and scope come from
 * countryCode and the tab's sort.
 */
public class PostListTabAdapter
  extends FragmentTabPagerAdapter
  implements PagerSlidingTabStrip.TabViewProvider
{
  protected String countryCode = null;
  protected ArrayList<String> tabTitles;
  
  public PostListTabAdapter(FragmentManager paramFragmentManager, Context paramContext)
  {
    super(paramFragmentManager);
  }
  
  protected static String buildListKey(String paramString1, String paramString2)
  {
    // Example: ("US", "time") gives "geo_country_US_time".
    return "geo_country_" + paramString1 + "_" + paramString2;
  }
  
  public void setCountryCode(String paramString)
  {
    this.countryCode = paramString;
  }
  
  @Override
  public int getItemPosition(Object paramObject)
  {
    // -1 is POSITION_UNCHANGED, -2 is POSITION_NONE: only a list fragment for the current country
    // is kept; all others, including the loading placeholder, are recreated.
    if ((paramObject instanceof PostListFragment))
    {
      Bundle localBundle = ((PostListFragment)paramObject).getArguments();
      if ((localBundle != null) && (TextUtils.equals(localBundle.getString("filter_value"), this.countryCode))) {
        return -1;
      }
    }
    return -2;
  }
  
  public void onTabSelected(int paramInt) {}
  
  @Override
  public int getCount()
  {
    if (getTabTitles() == null) {
      return 0;
    }
    return getTabTitles().size();
  }
  
  @Override
  public Fragment getItem(int paramInt)
  {
    Fragment localFragment;
    switch (paramInt)
    {
    case 0: 
    case 1: 
      // Show a placeholder until the country is known
      if (TextUtils.isEmpty(this.countryCode))
      {
        localFragment = new SimpleLoadingFragment();
        break;
      }
      String str;
      // Tab 0 sorts by "time", tab 1 by "featured_live"; these must match getScopeForTab.
      if (paramInt == 1) {
        str = "featured_live";
      } else {
        str = "time";
      }
      localFragment = new PostListFragment();
      Bundle localBundle = new Bundle();
      localBundle.putInt("renderer_type", 0);
      localBundle.putBoolean("readonly", false);
      localBundle.putString("external_scope", getScopeForTab(paramInt));
      // list_key and external_scope end up as the same string for each tab.
      localBundle.putString("list_key", buildListKey(this.countryCode, str));
      localBundle.putString("filter", "geo");
      localBundle.putString("filter_param", "country");
      localBundle.putString("filter_value", this.countryCode);
      localBundle.putString("sort", str);
      localBundle.putInt("limit", 30);
      localBundle.putInt("load_more_bound", 20);
      localFragment.setArguments(localBundle);
      break;
    // Only positions 0 and 1 have fragments, matching the two titles in getCount.
    default: 
      localFragment = null;
      break;
    }
    return localFragment;
  }
  
  public void reset() {}
  
  public String getScopeForTab(int paramInt)
  {
    switch (paramInt)
    {
    default: 
      return null;
    case 0: 
      return buildListKey(this.countryCode, "time");
    case 1: 
      return buildListKey(this.countryCode, "featured_live");
    }
  }
  
  @Override
  public CharSequence getTabTitle(int position)
  {
    return getTabTitles().get(position);
  }

  protected ArrayList<String> getTabTitles()
  {
    // Titles are built once, lazily; their order must match the tab positions in getItem.
    if (this.tabTitles == null)
    {
      this.tabTitles = new ArrayList();
      this.tabTitles.add("NEW");
      this.tabTitles.add("HOT");
    }
    return this.tabTitles;
  }
  
  @Override
  public View getTabView(int paramInt, Context paramContext)
  {
    View localView = LayoutInflater.from(paramContext).inflate(2130968710, null);
    // The same title goes into two text views of the tab layout.
    ViewFinder.findTextView(localView, 2131821105).setText((CharSequence)getTabTitles().get(paramInt));
    ViewFinder.findTextView(localView, 2131821106).setText((CharSequence)getTabTitles().get(paramInt));
    return localView;
  }
  
  protected void updateBadge(View paramView, long paramLong)
  {
    paramView = ViewFinder.findTextView(paramView, 2131821104);
    if (paramView != null) {
      // 0 is VISIBLE and 8 is GONE: the badge shows only for a positive count.
      paramView.setVisibility(paramLong > 0L ? 0 : 8);
    }
  }
}

/*
 * Pager adapter with NEW and HOT tabs over a country's geo post feed. Until setCountryCode
 * supplies a non-empty code, both tabs show SimpleLoadingFragment. After that, each tab is a
 * PostListFragment whose arguments set the geo filter, the country, a sort ("time" for tab 0,
 * "featured_live" for tab 1) and a list key from buildListKey. getItemPosition compares each
 * fragment's filter_value with the current code, so the pager rebuilds its pages when the country
 * changes. The title list is built lazily and also drives getCount, the tab titles and the custom
 * tab views.
 */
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

public class PostListTabAdapter
  extends FragmentTabPagerAdapter
  implements PagerSlidingTabStrip.TabViewProvider
{
  protected String countryCode = null;
  protected ArrayList<String> tabTitles;
  
  public PostListTabAdapter(FragmentManager fragmentManager, Context context)
  {
    super(fragmentManager);
  }
  
  protected static String buildListKey(String countryCode, String sort)
  {
    // Example: "FR" and "time" give "geo_country_FR_time"; a null code gives
    // "geo_country_null_time".
    return "geo_country_" + countryCode + "_" + sort;
  }
  
  public void setCountryCode(String countryCode)
  {
    this.countryCode = countryCode;
  }
  
  @Override
  public int getItemPosition(Object object)
  {
    // Only a list fragment for the current country
    // is kept; all others, including the loading placeholder, are recreated.
    if ((object instanceof PostListFragment))
    {
      Bundle args = ((PostListFragment)object).getArguments();
      // TextUtils.equals treats two nulls as equal, and a fragment without arguments is always
      // recreated.
      if ((args != null) && (TextUtils.equals(args.getString("filter_value"), this.countryCode))) {
        return POSITION_UNCHANGED;
      }
    }
    return POSITION_NONE;
  }
  
  public void onTabSelected(int position) {}
  
  @Override
  public int getCount()
  {
    // getTabTitles builds the list on first use and never returns null, so the count is 2.
    if (getTabTitles() == null) {
      return 0;
    }
    return getTabTitles().size();
  }
  
  @Override
  public Fragment getItem(int position)
  {
    Fragment fragment;
    switch (position)
    {
    case 0: 
    case 1: 
      // Show a placeholder until the country is known
      if (TextUtils.isEmpty(this.countryCode))
      {
        fragment = new SimpleLoadingFragment();
        break;
      }
      String sort;
      if (position == 1) {
        sort = "featured_live";
      } else {
        sort = "time";
      }
      fragment = new PostListFragment();
      Bundle args = new Bundle();
      args.putInt("renderer_type", 0);
      args.putBoolean("readonly", false);
      // getScopeForTab builds the same string as list_key for that tab, so the scope and list key
      // always match.
      args.putString("external_scope", getScopeForTab(position));
      args.putString("list_key", buildListKey(this.countryCode, sort));
      args.putString("filter", "geo");
      args.putString("filter_param", "country");
      args.putString("filter_value", this.countryCode);
      args.putString("sort", sort);
      // Pages of 30 posts; load_more_bound uses the same value as LoadMoreScrollListener2's
      // default threshold.
      args.putInt("limit", 30);
      args.putInt("load_more_bound", 20);
      fragment.setArguments(args);
      break;
    default: 
      // Positions above 1 return null; getCount keeps the pager to positions 0 and 1.
      fragment = null;
      break;
    }
    return fragment;
  }
  
  public void reset() {}
  
  public String getScopeForTab(int position)
  {
    switch (position)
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
    if (this.tabTitles == null)
    {
      this.tabTitles = new ArrayList();
      this.tabTitles.add("NEW");
      this.tabTitles.add("HOT");
    }
    return this.tabTitles;
  }
  
  @Override
  public View getTabView(int position, Context context)
  {
    // Both text views in the inflated tab layout receive the same title.
    View view = LayoutInflater.from(context).inflate(2130968710, null);
    ViewFinder.findTextView(view, 2131821105).setText((CharSequence)getTabTitles().get(position));
    ViewFinder.findTextView(view, 2131821106).setText((CharSequence)getTabTitles().get(position));
    return view;
  }
  
  protected void updateBadge(View view, long count)
  {
    // The parameter is reused for the badge text view, and the null check covers a view that has
    // no badge.
    view = ViewFinder.findTextView(view, 2131821104);
    if (view != null) {
      // The badge shows only for a positive count.
      view.setVisibility(count > 0L ? View.VISIBLE : View.GONE);
    }
  }
}

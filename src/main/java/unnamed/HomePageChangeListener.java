/*
 * Logs a navigation event each time the home ViewPager selects a page. Page 0 counts as a swipe to
 * groups and any other page as a swipe to people. Scroll offsets and scroll-state changes are
 * ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.lordelio.android.chat.component.home.HomeFragment;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener
{
    final HomeFragment fragment;
    
    public HomePageChangeListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPageScrollStateChanged(final int n) {
    }
    
    @Override
    public void onPageScrolled(final int n, final float n2, final int n3) {
    }
    
    @Override
    public void onPageSelected(final int n) {
        if (n == 0) {
            AppController.getInstance().getSessionTracker().logEvent("Navigation", "SwipeTo_Groups", null);
        }
        else {
            AppController.getInstance().getSessionTracker().logEvent("Navigation", "SwipeTo_People", null);
        }
    }
}

/*
 * Keeps the welcome pager's indicator and the activity's stored current page in step, and tracks
 * each page the user selects.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.lordelio.android.chat.component.auth.WelcomeActivity;

public class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeActivity activity;

    public WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Moves right only for a higher index, and left for an equal or lower one: from page 2,
        // selecting 1 moves left and stores 1.
        if (position > activity.mCurrentPage) {
            activity.mIndicator.moveToRight();
        } else {
            activity.mIndicator.moveToLeft();
        }

        activity.mCurrentPage = position;

        activity.getMetricsController().trackEvent("Welcome", "SwipeDescription", String.valueOf(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

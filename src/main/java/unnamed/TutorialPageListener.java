/*
 * Page listener that shows the tutorial's button only on the last page and hides it on every other
 * page; the scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lordelio.android.chat.component.tutorial.TutorialActivity;

public class TutorialPageListener implements ViewPager.OnPageChangeListener {

    final TutorialActivity activity;
    public TutorialPageListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Example: with 4 page layouts, the button shows only at position 3.
        activity.mButton.setVisibility(pos == TutorialActivity.TutorialPagerAdapter.pageLayouts.length - 1 ? View.VISIBLE : View.GONE);
    }
}

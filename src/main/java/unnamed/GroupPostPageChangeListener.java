/*
 * Pager listener for the group screen's tabs. On page select it logs the screen for the first two
 * pages and shows the join bar only on page 0 of an open group with the bar enabled. When a swipe
 * starts settling, it brings back the control buttons and tabs.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;

public class GroupPostPageChangeListener implements ViewPager.OnPageChangeListener {

    final CombinedGroupPostListActivity activity;

    public GroupPostPageChangeListener(CombinedGroupPostListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        String eventName = null;
        if (position == 0) {
            eventName = "Group_FeaturedReplyTime";
        } else if (position == 1) {
            eventName = "Group_FeaturedTop";
        }

        if (!TextUtils.isEmpty(eventName)) {
            // Page 0 with a known group id posts a metric task carrying the id. Page 1, or page 0
            // without an id, only logs the screen name, and pages past 1 log nothing.
            if (position == 0 && !TextUtils.isEmpty(this.activity.mGroupId)) {
                this.activity.getMetricsController().postMetricTask(eventName, this.activity.mGroupId);
            } else {
                this.activity.getMetricsController().logScreen(eventName);
            }
        }

        View joinTab = this.activity.findViewById(R.id.join_group_wrapper);
        // The bar is left untouched until the group has loaded; GroupMenuRefresher sets it again
        // after loading.
        if (joinTab != null && this.activity.mGroup != null) {
            joinTab.setVisibility(position == 0 && this.activity.mGroup.isOpen()
                    && this.activity.isEnableJoinGroupBar() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the settling state restores the controls, so a drag alone does not.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            this.activity.showCtrlButtons();
            this.activity.showTabs();
        }
    }
}

/*
 * Runnable that GroupInfoLoader queues on the UI thread once the group is known. It rebuilds the
 * options menu, titles the action bar with the group's caption and shows the join bar only for an
 * open group on pager page 0 with the bar enabled. It does nothing once the activity is finishing.
 */
package unnamed;

import android.view.View;

class GroupMenuRefresher implements Runnable {
    final GroupInfoLoader loader;

    GroupMenuRefresher(GroupInfoLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        if (!this.loader.activity.isFinishing()) {
            this.loader.activity.invalidateOptionsMenu();
            this.loader.activity.mActionBar.setTitle(this.loader.activity.mGroup.getCaption());

            View joinTab = this.loader.activity.findViewById(R.id.join_group_wrapper);
            if (joinTab != null) {
                joinTab.setVisibility(this.loader.activity.mGroup.isOpen()
                        && this.loader.activity.mPager != null
                        && this.loader.activity.mPager.getCurrentItem() == 0
                        && this.loader.activity.isEnableJoinGroupBar() ? View.VISIBLE
                        : View.GONE);
            }
        }
    }
}

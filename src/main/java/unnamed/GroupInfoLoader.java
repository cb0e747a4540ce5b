package unnamed;

import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;

/**
 * Loads the group into the activity if it is not set yet, records the visit, then updates the UI.
 */
public class GroupInfoLoader implements Runnable {
    final CombinedGroupPostListActivity activity;

    public GroupInfoLoader(CombinedGroupPostListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.mGroup == null) {
            AvailableGroup groupDb = this.activity.getGroupDC().getGroup(this.activity.mGroupId);
            if (groupDb == null) {
                // The group is not in the local store, so no visit or UI update is scheduled.
                return;
            }
            this.activity.mGroup = PostItem.getOrCreate(groupDb);
        }

        if (this.activity.mGroup != null) {
            this.activity.getGroupDC().updateGroupRank(this.activity.mGroup.getPostModel(), 3);
        }

        // The follow-up touches views and the menu, so it is posted to the UI thread.
        this.activity.runOnUiThread(new GroupMenuRefresher(this));
    }
}

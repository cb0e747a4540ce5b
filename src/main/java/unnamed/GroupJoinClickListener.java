/*
 * Click handler shared by two join controls. A tap on button_group_yes or join_group posts a
 * GroupJoinClickEvent carrying the activity's current group on the fixed
 * "CombinedGroupPostListActivity" channel, and taps on any other view are ignored.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.postlist.CombinedGroupPostListActivity;
import com.lordelio.android.chat.otto.group.GroupJoinClickEvent;

public class GroupJoinClickListener implements View.OnClickListener {

    final CombinedGroupPostListActivity activity;

    public GroupJoinClickListener(CombinedGroupPostListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_group_yes:
            case R.id.join_group:
                EventBus2.post("CombinedGroupPostListActivity", new GroupJoinClickEvent(
                        this.activity.mGroup));
                break;
            default:
        }
    }
}

/*
 * While started, listens on the event bus for group clicks and opens the clicked group's post list
 * through the activity's navigation helper. It subscribes on the bus keyed by its group id, or on
 * the default bus when the id is null or empty.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.squareup.otto.Subscribe;

public class GroupNavFragment extends ToastPresenter {

    private String groupId;

    private BaseActivity activity;

    public GroupNavFragment(BaseActivity activity, String groupId) {
        this.groupId = groupId;
        this.activity = activity;
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop takes the same branch so the unregister matches this register. groupId is set
        // only in the constructor, so both methods always agree.
        if (TextUtils.isEmpty(groupId)) {
            EventBus2.register(this);
        } else {
            EventBus2.register(groupId, this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (TextUtils.isEmpty(groupId)) {
            EventBus2.unregister(this);
        } else {
            EventBus2.unregister(groupId, this);
        }
    }

    @Subscribe
    public void onGroupClickEvent(GroupClickEvent event) {
        // Events without a group, and an activity without a nav helper, are ignored instead of
        // throwing.
        if (event != null && event.group != null) {
            if (activity != null && activity.getNavHelper() != null) {
                activity.getNavHelper().openGroupPostList(event.group.getKey());
            }
        }
    }
}

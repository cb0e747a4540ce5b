/*
 * Completes a group activity's start once group data arrives. A missing group id is taken from the
 * event; if the event has no group, the activity shows a toast and finishes instead. Otherwise
 * views and events are then set up.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.component.group.postlist.GroupBaseActivity;

public class GroupInitRunnable
  implements Runnable
{
  final GroupBaseActivity activity;
  final GroupEvent groupData;
  
  public GroupInitRunnable(GroupBaseActivity activity, GroupEvent groupData)
  {
    this.activity = activity;
    this.groupData = groupData;
  }
  
  @Override
  public void run()
  {
    if (TextUtils.isEmpty(activity.mGroupId))
    {
      if (groupData.group == null)
      {
        activity.showToast(2131296734);
        activity.finish();
        return;
      }
      activity.mGroupId = groupData.group.id;
    }
    activity.setupView();
    activity.initEvent();
  }
}

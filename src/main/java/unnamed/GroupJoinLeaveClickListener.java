package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.postlist.GroupDetailFragment;
import com.lordelio.android.chat.otto.group.GroupJoinClickEvent;
import com.lordelio.android.chat.otto.group.GroupLeaveClickEvent;

/**
 * Turns a tap on the join/leave control into a bus event that carries the fragment's current group
 * info.
 */
public class GroupJoinLeaveClickListener
  implements View.OnClickListener
{
  final GroupDetailFragment fragment;
  
  public GroupJoinLeaveClickListener(GroupDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    // Does nothing until group info is loaded. Both events go to the fragment's shared event
    // scope: a signed-in member leaves, anyone else joins (or is sent to sign in).
    if (GroupDetailFragment.getGroupInfo(fragment) != null) {
      if ((!GroupDetailFragment.getGroupInfo(fragment).isOpen()) && (AppController.getInstance().getAppData().isLoggedIn())) {
        EventBus2.post(GroupDetailFragment.getEventScope(), new GroupLeaveClickEvent(GroupDetailFragment.getGroupInfo(fragment)));
      } else {
        EventBus2.post(GroupDetailFragment.getEventScope(), new GroupJoinClickEvent(GroupDetailFragment.getGroupInfo(fragment)));
      }
    }
  }
}

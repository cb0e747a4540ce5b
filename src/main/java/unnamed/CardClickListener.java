/*
 * Routes clicks on a CardListAdapter item to that adapter's event posts. Each of three view ids
 * maps to one stored event, which is posted only when it is set.
 */
package unnamed;

import android.view.View;

class CardClickListener
  implements View.OnClickListener
{
  final CardListAdapter owner;
  
  CardClickListener(CardListAdapter owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    if ((id == 2131821101) && (owner.actionEvent != null)) {
      owner.postActionEvent();
    }
    if ((id == 2131821320) && (owner.topEvent != null)) {
      owner.postTopEvent();
    }
    if ((id == 2131821321) && (owner.secondaryEvent != null)) {
      owner.postSecondaryEvent();
    }
  }
}

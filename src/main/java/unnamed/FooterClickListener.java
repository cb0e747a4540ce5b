/*
 * Forwards clicks on a FooterLoadingAdapter's button id to its postEvent, but only when an event
 * has been set; other ids are ignored.
 */
package unnamed;

import android.view.View;

class FooterClickListener
  implements View.OnClickListener
{
  final FooterLoadingAdapter owner;
  
  FooterClickListener(FooterLoadingAdapter owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131821101:
      if (owner.event != null) {
        owner.postEvent();
      }
      break;
    default:
      break;
    }
  }
}

/*
 * Overrides two hooks of its superclass: each item comes from one inflated layout, and after each
 * bind a caption view is shown or hidden according to showCaption, which starts false.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DetailCardAdapter
  extends PostListRequest
{
  private boolean showCaption = false;
  
  public DetailCardAdapter(String scope, boolean firstOption, boolean secondOption)
  {
    super(scope, firstOption, secondOption);
  }
  
  @Override
  protected View createItemView(int position, View view, ViewGroup parent)
  {
    return LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), null);
  }
  
  protected int getItemLayoutId()
  {
    return 2130968828;
  }
  
  /**
   * Takes effect on the next bind, since nothing here refreshes the list.
   */
  public void setShowCaption(boolean showCaption)
  {
    this.showCaption = showCaption;
  }
  
  @Override
  protected void onContentBound(View view)
  {
    TextView captionView = (TextView)view.findViewById(2131821324);
    if (captionView != null) {
      captionView.setVisibility(showCaption ? 0 : 8);
    }
  }
}

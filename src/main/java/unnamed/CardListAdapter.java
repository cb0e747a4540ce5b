/*
 * Adapts a single card to a list. getCount reports one item while hasContent is set and none
 * otherwise, and getView inflates and binds that card. The setters store the title, subtitle,
 * button and footer text and the events to post, but they do not notify the list. They take effect
 * on the next bind, which setContent or setContentAnimated trigger through notifyDataSetChanged.
 * One shared CardClickListener turns clicks on the top area, the action button and the subtitle
 * into posts of the stored events. Subclasses change the layout, the item view or the post-bind
 * work through the protected hooks.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class CardListAdapter
  extends BaseAdapter
{
  /**
   * True only after setContentAnimated(true). While it is set, getView hides the content view and
   * shows the loading container with its animation.
   */
  private boolean animating = false;
  protected BaseEvent secondaryEvent;
  protected BaseEvent actionEvent;
  protected BaseEvent topEvent;
  /**
   * Created during field initialization through the overridable createClickListener, so a subclass
   * override runs before the subclass's own fields are initialized.
   */
  private View.OnClickListener clickListener = createClickListener();
  private String footerText;
  private String buttonText;
  private boolean hasContent = false;
  private String subtitleText;
  private String titleText;
  private boolean showFirstRow = true;
  private boolean showSecondRow = false;
  private boolean showThirdRow = false;
  
  /**
   * Defaults to the first row shown and the second hidden; the third row stays hidden until
   * setShowThirdRow is called.
   */
  public CardListAdapter()
  {
    this(true, false);
  }
  
  public CardListAdapter(boolean showFirstRow, boolean showSecondRow)
  {
    this.showFirstRow = showFirstRow;
    this.showSecondRow = showSecondRow;
  }
  
  protected void postTopEvent()
  {
    EventBus2.post(topEvent);
  }
  
  protected void postActionEvent()
  {
    EventBus2.post(actionEvent);
  }
  
  protected void postSecondaryEvent()
  {
    EventBus2.post(secondaryEvent);
  }
  
  protected View.OnClickListener createClickListener()
  {
    return new CardClickListener(this);
  }
  
  /**
   * Only stores the flag; row visibility changes the next time getView runs.
   */
  public void setShowSecondRow(boolean showSecondRow)
  {
    this.showSecondRow = showSecondRow;
  }
  
  public void setShowThirdRow(boolean showThirdRow)
  {
    this.showThirdRow = showThirdRow;
  }
  
  public void setTitle(String title)
  {
    titleText = title;
  }
  
  public void setFooterText(String footerText)
  {
    this.footerText = footerText;
  }
  
  public void setTopEvent(BaseEvent topEvent)
  {
    this.topEvent = topEvent;
  }
  
  public void setActionButton(String buttonText, BaseEvent actionEvent)
  {
    this.buttonText = buttonText;
    this.actionEvent = actionEvent;
  }
  
  public void setSecondaryButton(String subtitleText, BaseEvent secondaryEvent)
  {
    this.subtitleText = subtitleText;
    this.secondaryEvent = secondaryEvent;
  }
  
  public boolean hasContent()
  {
    return hasContent;
  }
  
  public void setContent(boolean hasContent)
  {
    this.hasContent = hasContent;
    // Clears animating, so an immediate switch never shows the loading placeholder.
    animating = false;
    notifyDataSetChanged();
  }
  
  public void setContentAnimated(boolean hasContent)
  {
    this.hasContent = hasContent;
    // Animates only when content appears. With false, animating stays false and getCount drops to
    // 0 anyway.
    animating = hasContent;
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    return hasContent ? 1 : 0;
  }
  
  @Override
  public Object getItem(int position)
  {
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    // A new view gets full binding: text, visibility and click listeners. A recycled view only has
    // its texts replaced when they are non-null and differ, so the visibility set at creation
    // stays as it was.
    if (view == null)
    {
      view = createItemView(position, view, parent);
      TextView titleView = (TextView)view.findViewById(2131821100);
      if (titleView != null) {
        if (titleText != null)
        {
          titleView.setText(titleText);
          titleView.setVisibility(View.VISIBLE);
        }
        else
        {
          titleView.setVisibility(View.GONE);
        }
      }
      TextView subtitleView = (TextView)view.findViewById(2131821321);
      if (subtitleView != null) {
        if (subtitleText != null)
        {
          subtitleView.setText(subtitleText);
          subtitleView.setVisibility(View.VISIBLE);
          subtitleView.setOnClickListener(clickListener);
        }
        else
        {
          subtitleView.setVisibility(View.GONE);
        }
      }
      Button button = ViewFinder.findButton(view, 2131821101);
      if (button != null) {
        if (buttonText != null)
        {
          button.setText(buttonText);
          button.setOnClickListener(clickListener);
          button.setVisibility(View.VISIBLE);
        }
        else
        {
          button.setVisibility(View.GONE);
        }
      }
    }
    else
    {
      TextView titleView = (TextView)view.findViewById(2131821100);
      // String.equals matches only when getText returns a String with the same characters; any
      // other CharSequence makes setText run again.
      if ((titleView != null) && (titleText != null) && (!titleText.equals(titleView.getText()))) {
        titleView.setText(titleText);
      }
      TextView subtitleView = (TextView)view.findViewById(2131821321);
      if ((subtitleView != null) && (subtitleText != null) && (!subtitleText.equals(subtitleView.getText()))) {
        subtitleView.setText(subtitleText);
      }
      Button button = ViewFinder.findButton(view, 2131821101);
      if ((button != null) && (buttonText != null) && (!buttonText.equals(button.getText()))) {
        button.setText(buttonText);
      }
    }
    // These bindings run for both new and recycled views, so the top listener, row visibility and
    // footer follow the current flags on every bind.
    View topView = ViewFinder.findView(view, 2131821320);
    if (topView != null) {
      topView.setOnClickListener(clickListener);
    }
    View firstRow = ViewFinder.findView(view, 2131821322);
    if (firstRow != null) {
      // 0 and 8 are View.VISIBLE and View.GONE.
      firstRow.setVisibility(showFirstRow ? 0 : 8);
    }
    View secondRow = ViewFinder.findView(view, 2131821323);
    if (secondRow != null) {
      secondRow.setVisibility(showSecondRow ? 0 : 8);
    }
    View thirdRow = ViewFinder.findView(view, 2131821325);
    if (thirdRow != null) {
      thirdRow.setVisibility(showThirdRow ? 0 : 8);
    }
    TextView footerView = ViewFinder.findTextView(view, 2131821326);
    if (footerView != null)
    {
      // An empty or null footer clears the text and hides the view.
      footerView.setText(TextUtils.isEmpty(footerText) ? "" : footerText);
      footerView.setVisibility(TextUtils.isEmpty(footerText) ? 8 : 0);
    }
    View contentView = view.findViewById(2131821409);
    View loadingContainer = view.findViewById(2131821410);
    // Content and loading container are shown alternately. Animating hides the content and starts
    // the loading animation; otherwise the content shows and any running animation is cleared.
    if (contentView != null) {
      if (animating) {
        contentView.setVisibility(View.GONE);
      } else {
        contentView.setVisibility(View.VISIBLE);
      }
    }
    if (loadingContainer != null) {
      if (animating)
      {
        loadingContainer.setVisibility(View.VISIBLE);
        loadingContainer.startAnimation(AnimationUtils.loadAnimation(parent.getContext(), 2131034138));
      }
      else
      {
        loadingContainer.setVisibility(View.GONE);
        loadingContainer.clearAnimation();
      }
    }
    // Called last, so subclass work sees the fully bound view.
    onContentBound(view);
    return view;
  }
  
  protected void onContentBound(View view) {}
  
  /**
   * The inflated layout must contain a ViewGroup with this id, or the cast or addView fails.
   */
  protected View createItemView(int position, View view, ViewGroup parent)
  {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), null);
    ViewGroup loadingContainer = (ViewGroup)itemView.findViewById(2131821410);
    // fill the loading container with five placeholder rows
    for (int i = 0; i < 5; i++) {
      loadingContainer.addView(LayoutInflater.from(parent.getContext()).inflate(getChildResId(), null));
    }
    return itemView;
  }
  
  /**
   * Subclasses override this to swap the card layout; getChildResId likewise sets the placeholder
   * row layout.
   */
  protected int getLayoutResId()
  {
    return 2130968895;
  }
  
  protected int getChildResId()
  {
    return 2130968912;
  }
}

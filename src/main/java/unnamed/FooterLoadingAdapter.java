/*
 * Supplies at most one footer row to a list; getCount is 1 only while setVisible(true) is in
 * effect. The row is built in code as a vertical LinearLayout holding an indeterminate progress
 * bar. If showButton was set before creation, the row also holds an inflated message-and-button
 * view whose clicks go through FooterClickListener to postEvent. Each bind toggles between the
 * progress bar and the button according to the loading flag.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class FooterLoadingAdapter
  extends BaseAdapter
{
  private String buttonText;
  protected View.OnClickListener buttonClickListener = new FooterClickListener(this);
  protected BaseEvent event;
  private String eventKey;
  private String emptyMessage;
  private boolean loading;
  /**
   * Top padding in dp; the sides and bottom use a fixed 8 dp.
   */
  private int paddingDp = 8;
  private boolean showButton = false;
  private boolean visible = false;
  
  public void setVisible(boolean visible)
  {
    this.visible = visible;
    // Changing visibility also resets loading, so the row starts by showing progress.
    loading = false;
    notifyDataSetChanged();
  }
  
  public void setLoading(boolean loading)
  {
    this.loading = loading;
    notifyDataSetChanged();
  }
  
  /**
   * Read both when the row is first built and on each bind; setting it after creation does not add
   * the button view.
   */
  public void setShowButton(boolean showButton)
  {
    this.showButton = showButton;
  }
  
  public void setEventKey(String eventKey)
  {
    this.eventKey = eventKey;
  }
  
  public void setButtonAction(String buttonText, BaseEvent event)
  {
    this.buttonText = buttonText;
    this.event = event;
  }
  
  public FooterLoadingAdapter setMessage(String message)
  {
    emptyMessage = message;
    return this;
  }
  
  @Override
  public int getCount()
  {
    return visible ? 1 : 0;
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
    if (view == null)
    {
      Context context = parent.getContext();
      // Converts dp values to pixels for this screen: at a density of 2.0, 36 dp gives a 72 px
      // square progress bar.
      int padding = dpToPx(8.0F, context.getResources());
      int progressSize = dpToPx(36.0F, context.getResources());
      int topPadding = dpToPx(paddingDp, context.getResources());
      ProgressBar progressBar = new ProgressBar(context);
      progressBar.setId(2131820972);
      progressBar.setIndeterminate(true);
      LinearLayout layout = new LinearLayout(context);
      view = layout;
      layout.setGravity(Gravity.CENTER_HORIZONTAL);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setPadding(padding, topPadding, padding, padding);
      layout.addView(progressBar, new LinearLayout.LayoutParams(progressSize, progressSize));
      if (showButton) {
        layout.addView(createButtonView(context, parent));
      }
    }
    View buttonContainer = view.findViewById(2131821409);
    View progressView = view.findViewById(2131820972);
    // With loading and showButton both set, the button container replaces the progress bar; when
    // not loading, the progress bar shows and the button container hides.
    if (loading)
    {
      if (showButton)
      {
        progressView.setVisibility(View.GONE);
        if (buttonContainer != null) {
          buttonContainer.setVisibility(View.VISIBLE);
        }
      }
    }
    else
    {
      if (buttonContainer != null) {
        buttonContainer.setVisibility(View.GONE);
      }
      progressView.setVisibility(View.VISIBLE);
    }
    return view;
  }
  
  private View createButtonView(Context context, ViewGroup parent)
  {
    View view = LayoutInflater.from(context).inflate(2130968896, parent, false);
    ViewFinder.findTextView(view, 2131821100).setText(emptyMessage);
    Button button = ViewFinder.findButton(view, 2131821101);
    button.setText(buttonText);
    button.setOnClickListener(buttonClickListener);
    return view;
  }
  
  /**
   * An empty or null eventKey posts the event alone; otherwise the key is passed along with the
   * event.
   */
  protected void postEvent()
  {
    if (TextUtils.isEmpty(eventKey)) {
      EventBus2.post(event);
    } else {
      EventBus2.post(eventKey, event);
    }
  }
  
  /**
   * applyDimension returns a float and the cast truncates it, so 1.5 px becomes 1.
   */
  private static final int dpToPx(float dp, Resources resources)
  {
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
  }
}

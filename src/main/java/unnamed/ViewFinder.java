/*
 * Static shortcuts that look up a view by id, under a View or in an Activity, and cast it to the
 * wanted widget type.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewFinder {
  @SuppressWarnings("unchecked")
  public static <T extends View> T findView(View view, int resId) {
    return (T) view.findViewById(resId);
  }

  /**
   * An id that isn't found yields null, which passes through the cast. A view of another type
   * throws ClassCastException here. The typed helpers below all follow this pattern.
   */
  public static TextView findTextView(View view, int resId) {
    return (TextView) view.findViewById(resId);
  }

  public static ImageView findImageView(View view, int resId) {
    return (ImageView) view.findViewById(resId);
  }

  public static Button findButton(View view, int resId) {
    return (Button) view.findViewById(resId);
  }

  public static EditText findEditText(View view, int resId) {
    return (EditText) view.findViewById(resId);
  }

  public static ImageButton findImageButton(View view, int resId) {
    return (ImageButton) view.findViewById(resId);
  }

  public static CheckBox findCheckBox(View view, int resId) {
    return (CheckBox) view.findViewById(resId);
  }

  public static ListView findListView(View view, int resId) {
    return (ListView) view.findViewById(resId);
  }

  public static RelativeLayout findRelativeLayout(View view, int resId) {
    return (RelativeLayout) view.findViewById(resId);
  }

  public static LinearLayout findLinearLayout(View view, int resId) {
    return (LinearLayout) view.findViewById(resId);
  }

  /**
   * Same as the View form, but searches the activity's own view hierarchy.
   */
  @SuppressWarnings("unchecked")
  public static <T extends View> T findView(Activity act, int resId) {
    return (T) act.findViewById(resId);
  }

  public static TextView findTextView(Activity act, int resId) {
    return (TextView) act.findViewById(resId);
  }

  public static CheckBox findCheckBox(Activity act, int resId) {
    return (CheckBox) act.findViewById(resId);
  }

}

/*
 * Builds a Snackbar on the activity's linearLayout view with a message, an action and colors taken
 * from string resources, and returns it without showing it.
 */
package unnamed;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.LinearLayout;

import com.lordelio.android.chat.base.BaseActivity;

public class SnackbarHelper {

    public static Snackbar makeSnackbar(BaseActivity activity, View.OnClickListener listener, int messageId, int actionTextId, int actionTextColorId, int bgColorId) {
        // The view with id linearLayout must be a LinearLayout, and the color resources must hold
        // strings that Color.parseColor accepts, such as #FF8800; otherwise this throws.
        Snackbar snackbar = Snackbar
                .make((LinearLayout) activity.findViewById(R.id.linearLayout), messageId, 0)
                .setAction(activity.getString(actionTextId), listener)
                .setActionTextColor(Color.parseColor(activity.getString(actionTextColorId)));
        // Replaces the 0 duration passed to make with 5000.
        snackbar.setDuration(5000);

        // Changing the snackbar background color
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.parseColor(activity.getString(bgColorId)));

        return snackbar;
    }

}

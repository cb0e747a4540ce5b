package unnamed;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.LinearLayout;

import com.lordelio.android.chat.base.BaseActivity;

public class SnackbarHelper {

    public static Snackbar makeSnackbar(BaseActivity activity, View.OnClickListener listener, int messageId, int actionTextId, int actionTextColorId, int bgColorId) {
        Snackbar snackbar = Snackbar
                .a((LinearLayout) activity.findViewById(R.id.linearLayout), messageId, 0)
                .a(activity.getString(actionTextId), listener)
                .e(Color.parseColor(activity.getString(actionTextColorId)));
        snackbar.a(5000);

        // Changing the snackbar background color
        View sbView = snackbar.a();
        sbView.setBackgroundColor(Color.parseColor(activity.getString(bgColorId)));

        return snackbar;
    }

}

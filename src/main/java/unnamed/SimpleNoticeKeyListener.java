package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lordelio.android.chat.ui.dialog.SimpleNoticeDialogFragment;

public class SimpleNoticeKeyListener implements DialogInterface.OnKeyListener {

    final SimpleNoticeDialogFragment fragment;

    public SimpleNoticeKeyListener(SimpleNoticeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean ret = false;

        // Back release (4 is KEYCODE_BACK, 1 is ACTION_UP) dismisses the dialog and is consumed.
        // The press and other keys pass on.
        if (keyCode == 4) {
            if (event.getAction() == 1) {
                dialog.dismiss();
                ret = true;
            }
        }

        return ret;
    }
}

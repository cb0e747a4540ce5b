/*
 * Key listener for the simple notice dialog. onKey receives both the down and the up event of each
 * key, so acting only on the up event of back makes one back press dismiss the dialog exactly
 * once.
 */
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

        // Back release dismisses the dialog and is consumed.
        // The press and other keys pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
                ret = true;
            }
        }

        return ret;
    }
}

/*
 * Click listener for the simple notice dialog; it holds the fragment it was built for, and its
 * onClick does nothing, whichever button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.chat.ui.dialog.SimpleNoticeDialogFragment;

public class SimpleNoticeClickListener implements DialogInterface.OnClickListener {

    final SimpleNoticeDialogFragment fragment;

    public SimpleNoticeClickListener(SimpleNoticeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

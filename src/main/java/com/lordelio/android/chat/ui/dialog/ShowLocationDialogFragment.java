/*
 * Confirmation about hiding location. The title and message are fixed English text rather than
 * resources, the positive button uses the shared OK string, and no negative text is given. The
 * onCreate override only calls super.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.chat.R;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

public class ShowLocationDialogFragment extends SimpleConfirmDialogFragment {

    public ShowLocationDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitle() {
        return "Hide location?";
    }

    @Override
    public String getMessage() {
        return "If you hide your location, your post will appear at Nearby for your neighbors, but other users cannot see your location." ;
    }

    @Override
    public String getPositiveText() {
        return getString(R.string.btn_dialog_ok);
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    
}

/*
 * Tells the user they lack coins and, on yes, opens the coin store through the host activity's
 * navigation helper.
 */
package com.lordelio.android.chat.ui.dialog;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.AppController;

public class BuyCoinDialogFragment extends SimpleConfirmDialogFragment {
    public BuyCoinDialogFragment() {
        // The session refresh runs in the constructor, so every instantiation triggers it,
        // including re-creation by the framework.
        AppController.getInstance().getProfile().refreshSession();
    }

    @Override
    public String getMessage() {
        return getString(R.string.ui_coin_not_enough_message);
    }

    @Override
    public String getPositiveText() {
        return getString(R.string.ui_generic_yes);
    }

    @Override
    public String getNegativeText() {
        return getString(R.string.ui_generic_no);
    }

    @Override
    public void onPositiveClick() {
        super.onPositiveClick();
        // Skipped when detached; the host must be a BaseActivity, or the cast throws
        // ClassCastException.
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).getNavHelper().openCoinStore();
        }
    }
}

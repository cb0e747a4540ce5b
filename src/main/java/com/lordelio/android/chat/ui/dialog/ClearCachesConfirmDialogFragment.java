/*
 * Asks the user to confirm clearing all caches and, on confirm, posts RequestClearCachesEvent on
 * the default bus for a listener to carry out.
 */
package com.lordelio.android.chat.ui.dialog;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.otto.settings.RequestClearCachesEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EventBus2;

public class ClearCachesConfirmDialogFragment extends SimpleConfirmDialogFragment {

    @Override
    public String getTitle() {
        return getString(R.string.ui_setting_memory_fragment_clear_entire_cache_label);
    }

    @Override
    public String getMessage() {
        return getString(R.string.ui_setting_memory_fragment_clear_entire_cache_message);
    }
    @Override
    public void onPositiveClick() {
        // Only the positive button posts anything; the negative action is inherited unchanged.
        EventBus2.post(new RequestClearCachesEvent());
    }
}

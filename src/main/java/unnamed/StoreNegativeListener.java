/*
 * The negative button of the store-rating prompt posts a cancel event on the default bus, then
 * dismisses the prompt.
 */
package unnamed;

import android.content.DialogInterface;

import com.evmevo.android.feedback.otto.FeedbackCancelOpenPlayStoreEvent;
import com.evmevo.android.feedback.ui.dialogs.FeedbackRateOnStorePromptDialog;

/**
 * The user declined to rate on the store ("not now").
 */
public class StoreNegativeListener implements DialogInterface.OnClickListener {
    private final FeedbackRateOnStorePromptDialog dialog;

    public StoreNegativeListener(FeedbackRateOnStorePromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        EventBus2.post(new FeedbackCancelOpenPlayStoreEvent());
        dialog.dismiss();
    }
}

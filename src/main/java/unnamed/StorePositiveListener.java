package unnamed;

import android.content.DialogInterface;

import com.evmevo.android.feedback.otto.FeedbackOpenPlayStoreEvent;
import com.evmevo.android.feedback.ui.dialogs.FeedbackRateOnStorePromptDialog;

/**
 * The user agreed to rate on the store: the bus hears it (and opens the store page).
 */
public class StorePositiveListener implements DialogInterface.OnClickListener {
    private final FeedbackRateOnStorePromptDialog dialog;

    public StorePositiveListener(FeedbackRateOnStorePromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        EventBus2.post(new FeedbackOpenPlayStoreEvent());
        dialog.dismiss();
    }
}

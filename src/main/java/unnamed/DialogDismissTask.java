package unnamed;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.ProgressDialogDisplayEvent;

/**
 * After a permission-denied reply: the loading dialog of the refused action is closed.
 */
public class DialogDismissTask implements Runnable {
    final BaseActivity activity;

    public DialogDismissTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onProgressDialogDisplay(ProgressDialogDisplayEvent.hide());
    }
}

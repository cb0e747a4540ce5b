/*
 * When run, posts ProgressDialogDisplayEvent.hide() on the bus without a key, for the screen that
 * listens for it to close its loading dialog.
 */
package unnamed;

import com.lordelio.android.chat.component.auth.BaseAuthFragment;
import com.lordelio.android.chat.otto.ProgressDialogDisplayEvent;

/**
 * Asks the hosting screen to close its loading dialog.
 */
public class HideLoadingTask implements Runnable {
    final BaseAuthFragment fragment;

    public HideLoadingTask(BaseAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EventBus2.post(ProgressDialogDisplayEvent.hide());
    }
}

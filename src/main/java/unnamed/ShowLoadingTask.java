/*
 * Deferred work for an auth fragment: when run, it posts a progress-dialog event carrying the
 * please-wait text to the default bus.
 */
package unnamed;

import com.lordelio.android.chat.component.auth.BaseAuthFragment;
import com.lordelio.android.chat.otto.ProgressDialogDisplayEvent;

/**
 * Asks the hosting screen to show its loading dialog.
 */
public class ShowLoadingTask implements Runnable {
    final BaseAuthFragment fragment;

    public ShowLoadingTask(BaseAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Run after the fragment is detached, the task posts nothing.
        if (fragment.isAdded()) {
            EventBus2.post(ProgressDialogDisplayEvent.showWithMessage(fragment.getString(R.string.please_wait)));
        }
    }
}

/*
 * Runnable with two modes for one settings screen. With a response event, it loads the returned
 * settings into the screen's settings store and then reloads the screen. Without one, it sets the
 * screen's loading flag and posts an event that either shows a please-wait dialog or hides it.
 */
package unnamed;

import com.lordelio.android.chat.otto.ProgressDialogDisplayEvent;
import com.lordelio.android.chat.component.setting.SettingsFragment;
import com.lordelio.android.group.core.otto.response.UpdateAccountSettingsResponseEvent;

public class AccountUpdateRunnable implements Runnable {

    final SettingsFragment settingsFragment;
    final UpdateAccountSettingsResponseEvent event;
    /**
     * Read only when event is null; the event constructor always leaves it false.
     */
    final boolean loadingVisible;

    public AccountUpdateRunnable(SettingsFragment settingsFragment, UpdateAccountSettingsResponseEvent event) {
        this.settingsFragment = settingsFragment;
        this.event = event;
        this.loadingVisible = false;
    }

    /**
     * Shows or hides the screen's loading dialog instead.
     */
    public AccountUpdateRunnable(SettingsFragment settingsFragment, boolean loadingVisible) {
        this.settingsFragment = settingsFragment;
        this.event = null;
        this.loadingVisible = loadingVisible;
    }

    @Override
    public void run() {
        // A null event marks the loading-dialog mode set up by the second constructor.
        if (event == null) {
            settingsFragment.loading = loadingVisible;
            EventBus2.post(loadingVisible ? ProgressDialogDisplayEvent.showWithMessage(settingsFragment.getString(R.string.please_wait))
                    : ProgressDialogDisplayEvent.hide());
            return;
        }
        settingsFragment.settingsStore.loadSettings(event.response.first);
        SettingsFragment.reloadSettings(settingsFragment);
    }
}

package unnamed;

import com.lordelio.android.chat.component.setting.SettingsFragment;
import com.lordelio.android.group.core.otto.response.UpdateAccountSettingsResponseEvent;

public class AccountUpdateRunnable implements Runnable {

    final SettingsFragment settingsFragment;
    final UpdateAccountSettingsResponseEvent event;

    public AccountUpdateRunnable(SettingsFragment settingsFragment, UpdateAccountSettingsResponseEvent event) {
        this.settingsFragment = settingsFragment;
        this.event = event;
    }

    @Override
    public void run() {
        // The server's settings are stored first, so the reload that follows shows the updated
        // values.
        settingsFragment.settingsStore.update(event.response.data);
        SettingsFragment.reloadSettings(settingsFragment);
    }
}

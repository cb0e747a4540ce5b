/*
 * Runnable wrapper around SettingsFragment.reloadSettings for the given screen.
 */
package unnamed;

import com.lordelio.android.chat.component.setting.SettingsFragment;

public class SettingsReloadRunnable implements Runnable {

    final SettingsFragment settingsFragment;
    public SettingsReloadRunnable(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void run() {
        SettingsFragment.reloadSettings(settingsFragment);
    }
}

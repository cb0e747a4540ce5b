/*
 * Runnable that hides the settings screen's layout and then rebuilds its settings list, in that
 * order.
 */
package unnamed;

import com.lordelio.android.chat.component.setting.SettingsFragment;

public class SettingsCleanupRunnable implements Runnable {

    final SettingsFragment settingsFragment;
    public SettingsCleanupRunnable(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void run() {
        SettingsFragment.hideSettingsLayoutOf(settingsFragment);
        settingsFragment.buildSettingsList();
    }
}

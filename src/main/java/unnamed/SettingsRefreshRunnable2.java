package unnamed;

import com.lordelio.android.chat.component.setting.SettingsFragment;

/**
 * Wraps a settings reload so it can be run later or elsewhere.
 */
public class SettingsRefreshRunnable2 implements Runnable {

    final SettingsFragment settingsFragment;
    public SettingsRefreshRunnable2(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void run() {
        SettingsFragment.reloadSettings(settingsFragment);
    }
}

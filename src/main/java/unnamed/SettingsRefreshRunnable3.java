package unnamed;

import com.lordelio.android.chat.component.setting.SettingsFragment;

/**
 * Reloads the settings screen after a new avatar was picked.
 */
public class SettingsRefreshRunnable3 implements Runnable {
    final SettingsFragment fragment;

    public SettingsRefreshRunnable3(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SettingsFragment.reloadSettings(fragment);
    }
}

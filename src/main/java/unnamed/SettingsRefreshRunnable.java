/*
 * Hides the fragment's settings layout and then rebuilds its settings list, in that order.
 */
package unnamed;

import com.lordelio.android.chat.component.setting.SettingsFragment;

public class SettingsRefreshRunnable implements Runnable {
    final SettingsFragment fragment;

    public SettingsRefreshRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SettingsFragment.hideSettingsLayoutOf(fragment);

        fragment.buildSettingsList();

    }
};

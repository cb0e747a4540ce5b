/*
 * Turns a toggle's checked change into a connect call on the screen's chat helper, using the
 * toggle's tag as the key. The tag must be a String, or the cast throws.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lordelio.android.chat.component.setting.SettingsFragment;

public class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment settingsFragment;
    public SettingsToggleListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final String key = (String) compoundButton.getTag();
        SettingsFragment.chatHelperOf(settingsFragment).connect(key, isChecked);
    }
}

/*
 * Dismiss callback for the gender filter dialog that reloads the settings fragment's settings when
 * the dialog closes. The constructor is private, so instances come only from create, which returns
 * the dialog's listener type.
 */
package unnamed;

import com.lordelio.android.chat.component.setting.SettingsFragment;
import com.lordelio.android.chat.ui.dialog.PeopleGenderFilterDialog;

public final class GenderFilterListener implements PeopleGenderFilterDialog.DismissListener {
    private final SettingsFragment fragment;

    private GenderFilterListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static PeopleGenderFilterDialog.DismissListener create(SettingsFragment fragment) {
        return new GenderFilterListener(fragment);
    }

    @Override
    public void onDismissed() {
        SettingsFragment.reloadSettings(fragment);
    }
}

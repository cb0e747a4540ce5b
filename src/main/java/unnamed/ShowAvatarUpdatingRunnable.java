/*
 * Shows the fixed "Updating avatar..." message through the fragment, wrapped as a Runnable so it
 * can be posted.
 */
package unnamed;

import com.lordelio.android.chat.component.setting.SettingsFragment;

public class ShowAvatarUpdatingRunnable implements Runnable {
    final SettingsFragment fragment;

    public ShowAvatarUpdatingRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showToast2("Updating avatar...");
    }
};

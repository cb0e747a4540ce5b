package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.component.setting.SettingsFragment;
import com.lordelio.android.group.core.otto.response.UpdateAccountSettingsResponseEvent;

/**
 * After the server answered a settings change: a failure's message is shown, and the list is
 * rebuilt from the stored settings either way.
 */
public class AccountSettingsResponseRunnable implements Runnable {
    final SettingsFragment fragment;
    final UpdateAccountSettingsResponseEvent event;

    public AccountSettingsResponseRunnable(SettingsFragment fragment, UpdateAccountSettingsResponseEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        if (event.response != null && !event.response.success && !TextUtils.isEmpty(event.response.errorMessage)) {
            fragment.showToast2(event.response.errorMessage);
        }
        SettingsFragment.reloadSettings(fragment);
    }
}

/*
 * When the session manager has a user, fetches that user's data if a refresh is pending or cache
 * entry 5006 is invalid. It then marks that entry cached, so later runs skip the fetch until one
 * of those conditions holds again.
 */
package unnamed;

import com.lordelio.android.chat.component.setting.SettingsFragment;

public class SettingsCheckRunnable implements Runnable {
    final SettingsFragment fragment;

    public SettingsCheckRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getSessionManager().getUser() != null) {
            if (fragment.pendingRefresh
                    || !fragment.getApiClient().isCacheValid(5006, null)) {

                SettingsFragment.dataManagerOf(fragment).fetchUsers(StringUtil.singletonList(fragment.getSessionManager().getUserIdOrNull()), null, -1L);
                fragment.getApiClient().markCached(5006, null);
            }
        }
    }
};

/*
 * Turns a permission-request result into a bus event. When the permissions and results arrays have
 * the same length and hold exactly one entry, and PermissionManager.hasPermission passes for the
 * stored account name, it posts a SocialConnectGrantGetAccountEvent. The grant codes themselves
 * are never read, and any other case posts nothing.
 */
package unnamed;

import com.evmevo.android.lib.social.otto.social.SocialConnectGrantGetAccountEvent;
import com.evmevo.android.lib.social.ui.permission.GetAccountPermissionDialogFragment;

public class AccountPermissionCallback implements PermissionCallback {
    final GetAccountPermissionDialogFragment fragment;
    final String accountName;

    public AccountPermissionCallback(final GetAccountPermissionDialogFragment fragment, final String accountName) {
        this.fragment = fragment;
        this.accountName = accountName;
    }

    @Override
    public void onPermissionsResult(final String[] permissions, final int[] grantResults) {
        if (permissions.length != grantResults.length) {
            return;
        }

        if (grantResults.length == 1) {
            if (PermissionManager.hasPermission(accountName)) {
                EventBus2.post(new SocialConnectGrantGetAccountEvent());
            }
        }
    }
}

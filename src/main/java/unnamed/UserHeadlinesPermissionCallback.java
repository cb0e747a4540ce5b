package unnamed;

import com.lordelio.android.chat.component.user.UserHeadlinesView;

/**
 * Permission outcome for the gallery menu item.
 */
class UserHeadlinesPermissionCallback implements DialogListener {
    final UserHeadlinesMenuListener menuListener;

    UserHeadlinesPermissionCallback(UserHeadlinesMenuListener menuListener){this.menuListener = menuListener;}

    @Override
    public void onPermissionGranted(PermissionGrantedResult permissionGrantedResult) {
        // Granting posts ProfileFollowEvent, which the avatar presenter turns into opening the
        // gallery.
        EventBus2.post(new UserHeadlinesView.ProfileFollowEvent(UserHeadlinesView.getUserId(menuListener.view)));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResult permissionDeniedResult) {
    }

    @Override
    public void onShowRationale(PermissionRationale permissionRationale, DialogResult dialogResult) {
        // No rationale is shown here; the request always continues.
        dialogResult.continueRequest();
    }
}

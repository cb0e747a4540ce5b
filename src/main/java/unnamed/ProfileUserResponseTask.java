/*
 * Handles a user profile response for ProfileActivity and reposts a failed response's error as a
 * ToastMessageEvent. It then uses the returned profile to store the user id and to reload or set
 * up fragments. When no profile came back, it closes the activity.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.component.user.ProfileActivity;
import com.lordelio.android.chat.otto.user.ToastMessageEvent;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;

public class ProfileUserResponseTask implements Runnable {
    final ProfileActivity activity;
    final UserProfileResponseEvent event;
    final UserProfile2 userData;

    public ProfileUserResponseTask(ProfileActivity activity, UserProfileResponseEvent event, UserProfile2 userData) {
        this.activity = activity;
        this.event = event;
        this.userData = userData;
    }

    @Override
    public void run() {
        // Posts only when the call failed and there is an error message; a failure with an empty
        // message shows nothing.
        if (!(event.response.success || TextUtils.isEmpty(event.response.errorMessage))) {
            EventBus2.post(new ToastMessageEvent(event.response.errorMessage));
        }
        if (userData != null) {
            activity.mUserId = userData.getUsername();
            if (!TextUtils.isEmpty(activity.mUserId)) {
                activity.getMetricsController().logEvent("UserCounter", "TapUser", activity.mUserId);
            }
            // Already initialised: reload now (skipped in edit mode), or set mPendingReload when
            // the profile views are not bound yet (mViewInited false).
            if (activity.mInited) {
                if (ProfileActivity.access$000(activity)) {
                    if (!activity.isEditMode) {
                        activity.reloadData();
                    }
                    if (!activity.isSignupMode) {
                    }
                } else {
                    activity.mPendingReload = true;
                }
                return;
            }
            // First load: hides the loading icon, then builds fragments by mAccountId when mType
            // is 1, otherwise by the username stored above.
            activity.showLoadingIcon(false);
            if (activity.mType == 1) {
                activity.initFragmentsByAccountId(activity.mAccountId);
                return;
            }
            activity.initFragments(activity.mUserId);
        } else {
            // With no profile, the loading dialog is dismissed before the activity finishes.
            activity.getLoadingDialog().dismiss();
            activity.finish();
        }
    }
}

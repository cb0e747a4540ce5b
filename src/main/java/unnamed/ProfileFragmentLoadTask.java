/*
 * Handles a user profile response for a ProfileFragment, showing the error as a toast on failure.
 * With a returned profile, it stores the username as userId, logs a UserCounter tap and updates
 * the cached profile. If photos are not attached yet, it then hides the placeholder and starts the
 * photo list, by accountId when profileType is 1 and otherwise by userId, before setting up tabs.
 * With no profile, it closes the host activity, but only when that host is a ProfileViewActivity.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.component.user.ProfileFragment;
import com.lordelio.android.chat.component.user.ProfileViewActivity;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;

public class ProfileFragmentLoadTask implements Runnable {
    final ProfileFragment fragment;
    final UserProfileResponseEvent event;
    final UserProfile2 userData;

    public ProfileFragmentLoadTask(ProfileFragment fragment, UserProfileResponseEvent event, UserProfile2 userData) {
        this.fragment = fragment;
        this.event = event;
        this.userData = userData;
    }

    @Override
    public void run() {
        // The toast needs an attached activity; the profile handling below still runs after a
        // failure.
        if (!this.event.response.success && this.fragment.getActivity() != null) {
            this.fragment.showToast2(this.event.response.errorMessage);
        }


        if (userData != null) {
            this.fragment.userId = userData.getUsername();
            if (!TextUtils.isEmpty(this.fragment.userId)) {
                this.fragment.getLogger().logEvent("UserCounter", "TapUser", this.fragment.userId);
            }
            this.fragment.updateCachedProfile(userData);
            // With photos attached, refreshOptionsMenuFor decides the path: true invalidates the
            // menu unless in edit mode, and false calls setPhotosReady(true). Either way no photo
            // or tab setup runs.
            if (this.fragment.photosAttached) {
                if (ProfileFragment.refreshOptionsMenuFor(this.fragment)) {
                    if (!this.fragment.editMode) this.fragment.invalidateMenu();
                } else {
                    ProfileFragment.setPhotosReady(this.fragment, true);
                }
                return;
            }
            this.fragment.setPlaceholderVisibility(false);
            if (this.fragment.profileType == 1) {
                this.fragment.showPhotosById(this.fragment.accountId);
            } else {
                this.fragment.showPhotosByUsername(this.fragment.userId);
            }

            if (this.fragment.getView() != null) ProfileFragment.initTabsFor(this.fragment, userData, this.fragment.getView());
        } else if (this.fragment.getActivity() != null && this.fragment.getActivity() instanceof ProfileViewActivity) {
            this.fragment.getActivity().finish();
        }
    }
}

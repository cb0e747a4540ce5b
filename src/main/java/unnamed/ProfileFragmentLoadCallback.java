/*
 * Receives a loaded profile for a ProfileFragment and pushes it into the fragment's state and
 * placeholder. The first time a view is present, it starts the photo list and tabs. It then
 * refreshes the menus and requests a photo refresh.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileFragment;

public class ProfileFragmentLoadCallback implements ProfileFragment.ProfileLoadTask.ProfileLoadCallback {
    final ProfileFragment fragment;

    public ProfileFragmentLoadCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProfileLoaded(UserProfile2 userProfile) {
        if (userProfile != null && fragment.getContext() != null) {
            fragment.updateProfileState(userProfile);
            fragment.updatePlaceholderForProfile(fragment.getView(), userProfile);
        }

        fragment.invalidateMenu();

        // Runs only while photosAttached is false and both a view and a profile exist.
        if (!fragment.photosAttached && fragment.getView() != null && userProfile != null) {
            fragment.setPlaceholderVisibility(false);

            if (1 == fragment.profileType) {
                // A missing or zero joined time, or a null username below, returns early. That
                // skips tab setup, the options-menu invalidation and the photo refresh request.
                if (userProfile.getJoinedTime() == null || userProfile.getJoinedTime() == 0) return;
                fragment.showPhotosById(userProfile.getJoinedTime());
            } else {
                if (userProfile.getUsername() == null) return;
                fragment.showPhotosByUsername(userProfile.getUsername());
            }

            ProfileFragment.initTabsFor(fragment, userProfile, fragment.getView());
        }

        if (fragment.getActivity() != null) {
            fragment.getActivity().supportInvalidateOptionsMenu();
        }

        ProfileFragment.requestPhotoRefresh(fragment);
    }
}

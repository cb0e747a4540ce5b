package unnamed;

import com.lordelio.android.chat.component.user.ProfileFragment;

/**
 * Shows the stored profile that the fragment's load task found: action bar, tabs and menu. With no
 * stored user the placeholder stays until the fetched profile arrives.
 */
public class ProfileFragmentCallback implements ProfileFragment.ProfileLoadTask.ProfileLoadCallback {
    final ProfileFragment fragment;

    public ProfileFragmentCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProfileLoaded(UserProfile userProfile) {
        if (fragment.getView() == null) {
            return;
        }
        if (userProfile == null) {
            fragment.setPlaceholderVisibility(true);
            return;
        }
        fragment.updateProfileState(userProfile);
        fragment.setPlaceholderVisibility(false);
        ProfileFragment.initTabsFor(fragment, userProfile, fragment.getView());
        ProfileFragment.refreshOptionsMenuFor(fragment);
    }
}

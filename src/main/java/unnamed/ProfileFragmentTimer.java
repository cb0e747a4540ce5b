package unnamed;

import com.lordelio.android.chat.component.user.ProfileFragment;

public class ProfileFragmentTimer extends CountdownTimer {
    final ProfileFragment fragment;

    public ProfileFragmentTimer(ProfileFragment fragment, int childCount) {
        super(childCount);
        this.fragment = fragment;
    }

    /**
     * After the base refresh handling, the profile is reloaded with loadProfile(true).
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        this.fragment.loadProfile(true);
    }

}

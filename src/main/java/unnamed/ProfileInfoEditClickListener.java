/*
 * On click, when a profile is loaded, flushes its pending changes and refreshes the fragment; it
 * then posts a ProfileViewEvent.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.ProfileInfoFragment;

public class ProfileInfoEditClickListener implements View.OnClickListener {

    final ProfileInfoFragment fragment;

    public ProfileInfoEditClickListener(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (ProfileInfoFragment.getProfile(fragment) != null) {
            ProfileInfoFragment.getProfile(fragment).flushPending();
            ProfileInfoFragment.refreshAll(fragment);
        }
        // This is posted even when no profile exists.
        EventBus2.post(new ProfileViewEvent());
    }
}

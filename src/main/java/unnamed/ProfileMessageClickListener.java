/*
 * Opens a chat with the shown profile's user when the profile is editable; clicks on profiles that
 * are not editable do nothing.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.ProfileAboutFragment;

public class ProfileMessageClickListener implements View.OnClickListener {

    final ProfileAboutFragment fragment;

    public ProfileMessageClickListener(ProfileAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both reads go through getProfile at click time, so the fragment's current profile is
        // used.
        if (ProfileAboutFragment.getProfile(fragment).isEditable()) {
            // The profile keeps the user's chat jid in its coverUrl column.
            fragment.getActivityNavHelper()
                    .openMessage(ProfileAboutFragment.getProfile(fragment).getProfile().getCoverUrl(), null);
        }
    }
}

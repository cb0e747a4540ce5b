/*
 * Applies a user status response to the profile info fragment. It marks a chat request as sent
 * when loggedIn, refreshes unless in edit mode, then calls sendChatRequest.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileInfoFragment;
import com.lordelio.android.group.core.otto.response.UserStatusResponseEvent;

public class ProfileInfoStatusTask implements Runnable {

    final ProfileInfoFragment fragment;
    final UserStatusResponseEvent event;

    public ProfileInfoStatusTask(ProfileInfoFragment fragment, UserStatusResponseEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        if (this.event.loggedIn) {
            ProfileInfoFragment.setChatRequestSent(this.fragment, true);
        }

        if (!ProfileInfoFragment.isEditMode(this.fragment)) ProfileInfoFragment.refreshAll(this.fragment);

        // Called in every case, whether or not the flag was set or the refresh ran.
        ProfileInfoFragment.sendChatRequest(this.fragment);
    }
}

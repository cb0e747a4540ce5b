/*
 * Shows a level-up event's message as a long toast on the profile fragment's activity.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.lordelio.android.chat.component.user.ProfileFragment;
import com.lordelio.android.group.core.otto.UserLevelUpEvent;

public class ProfileFragmentLevelUpTask implements Runnable {

    final ProfileFragment fragment;
    final UserLevelUpEvent event;

    public ProfileFragmentLevelUpTask(ProfileFragment fragment, UserLevelUpEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        // The fragment may be detached by the time this runs, which leaves getActivity null; a
        // null or empty message shows no toast.
        if (fragment.getActivity() != null && !TextUtils.isEmpty(event.getMessage())) {
            Toast.makeText(fragment.getActivity(), event.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}

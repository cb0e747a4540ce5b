/*
 * Takes the action bar title from the current user's signature, or "Profile" when there is no
 * user, and stores that user's ProfileModel in mWrapper. It then hands the title and online status
 * to an ActionBarTitleTask.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileActivity;

public class ProfileTitleTask implements Runnable {
    final ProfileActivity activity;

    public ProfileTitleTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String str;
        UserProfile2 byType = activity.getUserByType();
        String signature = byType == null ? "Profile" : byType.getSignature();
        ProfileModel forProfile = byType == null ? null : ProfileModel.forProfile(byType);
        activity.mWrapper = forProfile;
        if (forProfile != null) {
            str = forProfile.getOnlineStatus();
        } else {
            str = null;
        }
        // Because runOnUiThread is used, this task itself may run on any thread.
        activity.runOnUiThread(new ActionBarTitleTask(this, signature, str));
    }


}

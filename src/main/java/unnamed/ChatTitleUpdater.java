package unnamed;

import android.support.v7.app.ActionBar;

import com.lordelio.android.chat.component.msg.MsgActivity;

/**
 * Puts the activity's mUserName into the support action bar title. Only when an action bar exists,
 * it also looks up or creates the matching user profile and passes a non-null result to
 * ProfileModel.forProfile.
 */
public class ChatTitleUpdater implements Runnable {
    final MsgActivity activity;

    public ChatTitleUpdater(MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            bar.setTitle(activity.mUserName);
            UserProfile2 profile = activity.getGroupDC().getUserListStore().findOrCreateUser(null, activity.mUserName);
            if (profile != null) {
                ProfileModel.forProfile(profile);
            }
        }
    }
}

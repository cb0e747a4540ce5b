/*
 * Looks up the current user's profile in the background, using the id from the settings store.
 * Back on the main thread, it either initialises the activity or finishes it if no profile was
 * found.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordelio.android.chat.component.user.ProfileIntroActivity;

public class ProfileIntroLoadTask extends AsyncTask<Void, Void, UserProfile2> {

    final ProfileIntroActivity activity;

    public ProfileIntroLoadTask(ProfileIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserProfile2 doInBackground(Void... params) {
        String id = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return activity.getGroupDC().getPostManager().findUser(id, null, true);
    }

    @Override
    protected void onPostExecute(UserProfile2 feed) {
        onGroupLoaded(feed);
    }

    /**
     * A missing stored id also arrives here as null, so the activity finishes in that case too.
     */
    protected void onGroupLoaded(UserProfile2 group) {
        if (group == null) {
            activity.finish();
        } else {
            activity.init();
        }
    }
}

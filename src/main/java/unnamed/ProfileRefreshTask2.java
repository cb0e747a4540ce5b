/*
 * Calls deleteFromServer on the ProfileModel for the activity's current user off the main thread.
 * Then, on the main thread, it attaches the given items to the app-wide profile.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.user.ProfileActivity;

import java.util.ArrayList;

public class ProfileRefreshTask2 extends AsyncTask<Void, Void, Void> {
    final ProfileActivity activity;
    final ArrayList items;

    public ProfileRefreshTask2(ProfileActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ProfileModel.forProfile(activity.getUserByType()).deleteFromServer();
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        // The activity stays open and no result is set.
        AppController.getInstance().getProfile().attachContentPhotos(items);
    }
}

/*
 * Calls deleteFromServer on the ProfileModel for the activity's current user off the main thread.
 * Afterwards, on the main thread, it attaches items to the app-wide profile, sets RESULT_OK and
 * finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.lordelio.android.chat.component.user.ProfileEditActivity;

import java.util.ArrayList;

public class ProfileEditSaveTask extends AsyncTask<Void, Void, Void> {
    final ProfileEditActivity activity;
    final ArrayList items;

    public ProfileEditSaveTask(ProfileEditActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ProfileModel.forProfile(this.activity.getUserByType()).deleteFromServer();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        AppController.getInstance().getProfile().attachContentPhotos(items);
        // The caller receives RESULT_OK when the activity finishes.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}

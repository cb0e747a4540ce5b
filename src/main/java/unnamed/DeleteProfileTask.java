/*
 * Deletes a profile's record through the post manager on a background thread, skipping a null
 * record and swallowing any DaoException, so the caller gets no result or error.
 */
package unnamed;

import android.os.AsyncTask;

import de.greenrobot.dao.DaoException;

class DeleteProfileTask extends AsyncTask<Void, Void, Void> {
    final ProfileModel profile;

    DeleteProfileTask(ProfileModel profile) {
        this.profile = profile;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (profile.profileData != null) {
            try {
                AppController.getInstance().getDbManager().getPostManager().deleteUser(profile.profileData);
            } catch (DaoException e) {
            }
        }
        return null;
    }
}

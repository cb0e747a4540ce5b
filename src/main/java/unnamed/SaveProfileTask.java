package unnamed;

import android.os.AsyncTask;

import de.greenrobot.dao.DaoException;

class SaveProfileTask extends AsyncTask<Void, Void, Void> {
    final ProfileModel profile;

    SaveProfileTask(ProfileModel profile) {
        this.profile = profile;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (profile.profileData != null) {
            // If a DaoException is thrown, the reset is skipped and the changed tags stay for a
            // later save.
            try {
                AppController.getInstance().getDbManager().getPostManager().updateUser(profile.profileData);
                profile.profileData.clearSelectedTags();
            } catch (DaoException e) {
            }
        }
        return null;
    }
}

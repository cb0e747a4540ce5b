/*
 * Runs an empty background step, then on the main thread refreshes the fragment's profile and
 * stops its refresh indicator when the fragment has a refresh presenter. The task only defers this
 * work until after a background pass.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.user.ProfileAboutFragment;

public class ProfileRefreshTask extends AsyncTask<Void, Void, Void> {
    final ProfileAboutFragment fragment;

    public ProfileRefreshTask(ProfileAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onRefreshDone(aVoid);
    }

    protected Void runInBackground(Void... params) {
        return null;
    }

    protected void onRefreshDone(Void aVoid) {
        ProfileAboutFragment.refreshProfile(fragment);

        // The refresh presenter can be absent, so it is checked before use.
        if (ProfileAboutFragment.getRefreshPresenter(fragment) != null) {
            ProfileAboutFragment.getRefreshPresenter(fragment)
                    .setRefreshing(false);
        }
    }
}

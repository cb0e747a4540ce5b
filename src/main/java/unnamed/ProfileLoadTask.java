/*
 * Looks up a profile by username off the main thread and hands the result to an optional listener
 * on the main thread. loadUser reads the local database; when the user is not stored and
 * fetchIfMissing is set, it asks the profile service to fetch that user but still returns null, so
 * the listener receives null for this run.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

public class ProfileLoadTask extends AsyncTask<String, Void, ProfileModel> {

    private ProfileLoadListener listener;
    private boolean fetchIfMissing;

    public ProfileLoadTask(boolean fetchIfMissing) {
        this.fetchIfMissing = fetchIfMissing;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ProfileModel doInBackground(String... strings) {
        return loadUser(strings);
    }

    @Override
    protected void onPostExecute(ProfileModel user) {
        deliverResult(user);
    }

    protected ProfileModel loadUser(String... args) {
        ProfileModel user = null;
        // Needs at least two arguments, the username and a mode passed on to the fetch; fewer
        // throw ArrayIndexOutOfBoundsException.
        String username = args[0];
        String getMode = args[1];

        // A null or empty username skips the lookup and delivers null.
        if (!TextUtils.isEmpty(username)) {
            final UserProfile2 dbUser = AppController.getInstance()
                    .getDbManager()
                    .getPostManager()
                    .getUserByUsername(username);

            final ArrayList<String> userIds = new ArrayList<String>();
            userIds.add(username);

            if (dbUser == null) {
                if (fetchIfMissing) {
                    AppController.getInstance()
                            .getProfile()
                            .fetchUsersScoped(userIds, null, -1L, getMode);
                }
            } else {
                user = ProfileModel.forProfile(dbUser);
            }
        }
        return user;
    }

    protected void deliverResult(ProfileModel user) {
        // AsyncTask's own onPostExecute does nothing; the listener, when set, receives the profile
        // or null.
        super.onPostExecute(user);

        if (listener != null) {
            listener.onUserLoaded(user);
        }
    }

    public void setListener(ProfileLoadListener listener) {
        this.listener = listener;
    }

    public interface ProfileLoadListener {
        void onUserLoaded(ProfileModel user);
    }
}

/*
 * Saves the fragment's profile to the server on a background thread and derives the gender-unset
 * and show-editable flags from it. It passes those flags to the attribute views, then refreshes
 * the fragment on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.user.ProfileInfoFragment;

public class ProfileInfoLoadTask extends AsyncTask<Void, Void, Void> {
    final ProfileInfoFragment fragment;

    public ProfileInfoLoadTask(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ProfileInfoFragment.getProfile(fragment).saveToServer();
        ProfileInfoFragment.setGenderUnset(fragment, ProfileInfoFragment.getProfile(fragment).getGenderCode() == 0);
        ProfileInfoFragment.setShowEditable(fragment, !ProfileInfoFragment.getProfile(fragment).hasPhoneNumber());
        // The flags cross over: setShowAddress takes the phone-derived show-editable flag, while
        // setShowEditable takes the gender-unset flag.
        ProfileInfoFragment.getAttributeViews(fragment).setShowAddress(ProfileInfoFragment.isShowEditable(fragment));
        ProfileInfoFragment.getAttributeViews(fragment).setShowEditable(ProfileInfoFragment.isGenderUnset(fragment));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        ProfileInfoFragment.refreshAll(fragment);
    }
}

/*
 * Looks up a user profile by username in the background. Then, on the main thread, it writes
 * values taken from that profile and from the LoginUser into the settings fragment and hides the
 * settings layout. When the lookup returns null or an empty small avatar URL, the LoginUser's
 * avatar URL is used instead.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordelio.android.chat.component.setting.SettingsFragment;

public class LoadSettingsProfileTask extends AsyncTask<Void, Void, Void>{
    final SettingsFragment fragment;
    final String username;
    final LoginUser profileSource;
    UserProfile2 profile;

    public LoadSettingsProfileTask(SettingsFragment fragment, String username, LoginUser profileRef) {
        this.fragment = fragment;
        this.username = username;
        this.profileSource = profileRef;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        return loadProfile(params);
    }
    
    @Override
    protected void onPostExecute(Void result) {
        onProfileLoaded(result);
    }
    
    protected Void loadProfile(Void[] aParams) {
        // Kept in a field rather than returned, because the task's result type is Void.
        this.profile = fragment.getImageLoader().getPostManager().getUserByUsername(username);
        return null;
    }
    
    protected void onProfileLoaded(Void result) {
        super.onPostExecute(result);

        if (profile !=  null) {
            SettingsFragment.setUserId(fragment, profile.getSmallAvatarUrl());
        } else {
            // Storing an empty value lets the isEmpty check below fall through to the LoginUser's
            // avatar URL.
            SettingsFragment.setUserId(fragment, "");
        }
        
        if (TextUtils.isEmpty(SettingsFragment.userIdOf(fragment))) {
            SettingsFragment.setUserId(fragment, profileSource.getAvatarUrl());
        }
        SettingsFragment.setSessionToken(fragment, profileSource.getUsername());
        SettingsFragment.setInviteCode(fragment, "View Profile");
        
        SettingsFragment.hideSettingsLayoutOf(fragment);
    }
}

/*
 * Background task that reads a token from the settings screen's task runner and stores it on the
 * screen. It sets the status text to the country name looked up for that token, but blanks the
 * text for one particular token value. On the main thread it then asks the screen to update its
 * status text.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.setting.SettingsFragment;

public class SettingsLoadTask extends AsyncTask<Void, Void, Void> {

    final SettingsFragment settingsFragment;
    public SettingsLoadTask(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    protected Void doInBackground(Void... params) {
        return fetchSettings(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onFetched(aVoid);
    }

    protected Void fetchSettings(Void... params) {
        SettingsFragment.setWebToken(settingsFragment, settingsFragment.getTaskRunner().getTokenOrDefault());
        SettingsFragment.setStatusText(settingsFragment, CountryCodes.getCountryNameFromList(SettingsFragment.webTokenOf(settingsFragment)));
        if ("W1".equals(SettingsFragment.webTokenOf(settingsFragment))) {
            SettingsFragment.setStatusText(settingsFragment, "");
        }
        return null;
    }
    protected void onFetched(Void result) {
        super.onPostExecute(result);
        settingsFragment.updateStatusText();
    }
}

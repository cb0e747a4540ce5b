/*
 * Background task that clears the image disk cache and the post and user tables, then tells the
 * user state about the reset. onResetDone is an empty hook that runs afterwards on the main
 * thread, for subclasses to override.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.setting.SettingsFragment;

public class ResetDataTask extends AsyncTask<Void, Void, Void> {

    final SettingsFragment settingsFragment;
    public ResetDataTask(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;

    }

    protected Void doInBackground(Void... params) {
        return resetData(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onResetDone(aVoid);
    }

    protected Void resetData(Void... params) {
        FrescoImageLoader.clearDiskCache();
        AppController.getInstance().getDbManager().clearPostAndUserTables();
        AppController.getInstance().getUserState().onDbReset();
        return null;
    }
    protected void onResetDone(Void result) {
    }
}

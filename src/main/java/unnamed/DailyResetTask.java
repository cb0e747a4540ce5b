/*
 * Records a daily active user at most once per calendar day by comparing today's yyyy-MM-dd string
 * with the stored one.
 */
package unnamed;

import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DailyResetTask extends AsyncTask<Void, Void, Void> {
    final SplashPresenter owner;

    DailyResetTask(SplashPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        InstallPreferences prefs = owner.getPreferences();
        String lastCheckedDate = prefs.getLastDauRecordTime();
        // Locale.ENGLISH keeps the formatted digits ASCII, so the string compares equal to the
        // stored one whatever the device locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        if (!today.equals(lastCheckedDate)) {
            prefs.setLastDauRecordTime(today);

            owner.getTracker().logDailyActiveUser();

            // Set only when a new day was recorded; if today was already stored, the flag stays
            // false and the task runs again on the next splash creation.
            SplashPresenter.dailyResetDone = true;
        }
        return null;
    }
}

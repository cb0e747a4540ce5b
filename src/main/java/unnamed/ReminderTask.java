/*
 * Background task that schedules local reminders. Each reminder reopens the home activity on the
 * hot tab and marks that it came from a reminder.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.lordelio.android.chat.component.home.HomeActivity;
import com.roughike.bottombar.R;

public class ReminderTask extends AsyncTask<Void, Void, Void> {
    final HomeActivity activity;

    public ReminderTask(HomeActivity homeActivity) {
        super();
        this.activity = homeActivity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs off the main thread and returns no result.
        return scheduleReminder(voids);
    }

    protected Void scheduleReminder(Void... voids) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("tab", "home_hot");
        intent.putExtra("from", "reminder");
        // Delays are in milliseconds: 93600000 is 26 hours, 259200000 is three days and 604800000
        // is seven days. The app name and a second string resource are passed as texts.
        ReminderScheduler.scheduleReminders(activity, "local_reminder", intent, new long[]{
                93600000L,
                259200000L,
                604800000L
        }, activity.getString(R.string.app_name), activity.getString(2131296950), 2130838115, 2130838103);
        return null;
    }
}

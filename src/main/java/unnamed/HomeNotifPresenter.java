package unnamed;

import android.content.Context;

import com.lordelio.android.chat.component.home.HomeActivity;

import java.util.Timer;

public class HomeNotifPresenter extends ToastPresenter {
    Timer pollTimer;

    Context context;
    HomeActivity activity;

    NotificationTextFormatter formatter;

    GroupApiTaskController loader;

    SyncQueue repository;

    public HomeNotifPresenter(
            HomeActivity activity,
            SyncQueue syncQueue) {

        // Context object avoids Activity leak
        context = activity.getApplicationContext();
        this.activity = activity;

        formatter = new NotificationTextFormatter();

        repository = syncQueue;

        loader = new GroupApiTaskController(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Wait a few milliseconds then start the periodic task
        // to check unread count
        if (pollTimer == null && getNetworkHelper().isNetworkAvailable()) {
            pollTimer = new Timer();
            pollTimer.scheduleAtFixedRate(new HomePollTask(this), 200, 60 * 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop polling
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }
}

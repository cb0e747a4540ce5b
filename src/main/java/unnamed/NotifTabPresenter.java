package unnamed;

import android.content.Context;
import android.view.View;

import com.lordelio.android.chat.base.BaseActivity;

import java.util.Timer;

public class NotifTabPresenter extends ToastPresenter {

    private boolean initialized = false;
    Timer pollTimer;

    Context context;
    NotifState state;

    NotificationTextFormatter formatter;
    NotifListController listController;
    GroupApiTaskController loader;

    SyncQueue repository;

    NotifRefreshController refreshController;
    NotifEventHandler eventHandler;

    public NotifTabPresenter(
            BaseActivity activity,
            NotifState state,
            SyncQueue syncQueue,
            NotifListAdapter adapter) {

        // Context object avoids Activity leak
        context = activity.getApplicationContext();
        this.state = state;

        formatter = new NotificationTextFormatter();

        repository = syncQueue;

        loader = new GroupApiTaskController(activity);

        // Helpers
        listController = new NotifListController(context, repository, loader, adapter);

        refreshController = new NotifRefreshController(this.state, repository, listController, activity.getNavHelper());
        eventHandler = new NotifEventHandler(this.state, repository, listController, refreshController, loader, formatter, activity.getNavHelper());

        // Initial states
        this.state.needsRefresh = true;
        this.state.unreadCount = repository.getCurrentIndex();

        listController.applyNotificationMode();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(eventHandler);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getNetworkHelper().isNetworkAvailable()) {
            listController.checkNotifications();
        }
        EventBus2.unregister(eventHandler);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Load the first page once
        if (getNetworkHelper().isNetworkAvailable()) {
            if (!initialized) {
                startInitialLoad();
            }
        }

        listController.notifyAdapterChanged();

        refreshController.updateEmptyView();

        // Wait a few milliseconds then start the periodic task
        // to check unread count
        if (pollTimer == null && getNetworkHelper().isNetworkAvailable()) {
            pollTimer = new Timer();
            pollTimer.scheduleAtFixedRate(new UnreadPollTask(this), 200, 60 * 1000);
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

    public void bindView(View rootView) {
        refreshController.bindView(rootView);
    }

    public boolean isListEmpty() {
        return listController == null ? true : listController.isListEmpty();
    }

    public void startInitialLoad() {
        listController.reloadFirstPage();
        initialized = true;
    }
}

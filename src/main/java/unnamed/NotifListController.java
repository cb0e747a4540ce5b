package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiNotification;

public class NotifListController extends BaseDataHelper {

    Context context;
    NotifListAdapter adapter;
    SyncQueue repository;
    GroupApiTaskController loader;

    int page = 0;
    ApiNotification[] notifications;

    public NotifListController(
            Context context,
            SyncQueue repository,
            GroupApiTaskController loader,
            NotifListAdapter adapter) {

        this.context = context;
        this.repository = repository;
        this.loader = loader;
        this.adapter = adapter;
    }

    public void loadNextPage() {
        (new LoadPageTask(this)).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    public void reloadFirstPage() {
        (new ReloadPageTask(this)).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    public void checkNotifications() {
        if (notifications != null) {
        }
    }

    public void showLoadingState() {
        loader.fetchNotifications();
    }

    public void hideLoadingState() {
        loader.fetchMoreNotifications();
    }

    public void notifyAdapterChanged() {
        getAdapter().notifyDataSetChanged();
    }

    public void clearList() {
        notifications = null;
        repository.clearItems();
    }

    public boolean isListEmpty() {
        return repository.getItems().size() == 0;
    }

    public NotifListAdapter getAdapter() {
        return adapter;
    }

    public void applyNotificationMode() {
        if (adapter != null && adapter instanceof NotificationListAdapter) {
            ((NotificationListAdapter) adapter).setShowLoadMore(getAccountStore().isLoggedIn());
        }
    }

    static class Result2 {
        public int page;
        public ApiNotification[] notifications;
    }
}

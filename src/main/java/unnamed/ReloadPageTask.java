package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.group.core.model.api.ApiNotification;

class ReloadPageTask extends AsyncTask<Void, Integer, NotifListController.Result2> {
    final NotifListController controller;

    ReloadPageTask(NotifListController listController) {
        controller = listController;
    }

    @Override
    protected NotifListController.Result2 doInBackground(Void... params) {
        controller.page = 0;

        NotifListController.Result2 result = new NotifListController.Result2();
        result.page = controller.page;

        String stringJson = controller.getApiService().getNotificationText(controller.page);
        if (stringJson != null) {
            controller.notifications = JsonUtils.fromJson(stringJson, ApiNotification[].class);
        } else {
            controller.notifications = new ApiNotification[0];
        }
        result.notifications = controller.notifications;
        return result;
    }

    @Override
    protected void onPostExecute(NotifListController.Result2 result) {
        // Remove old items, and add new items
        controller.repository.clearItems();

        // Add to item list
        if (result.notifications != null) {
            for (ApiNotification notification : result.notifications) {
                controller.repository.addItem(new NotifListItem(controller.context, notification, result.page));
            }
        }
        controller.notifyAdapterChanged();
    }
}

/*
 * Runs on the main looper after a notifications fetch. It reads the first stored notification text
 * as JSON, matches each queued PendingNotification to a fetched notification by id, and starts a
 * resized bitmap fetch for the sender's image. NotificationBitmapSubscriber then shows the
 * notification.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiNotification;

/**
 * Loads the user images of the pending notifications and shows them
 */

class NotificationRefreshRunnable implements Runnable {

    final NotificationController controller;

    NotificationRefreshRunnable(NotificationController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        String json = controller.getApiService().getNotificationText(0);

        // A null text or a null parse result returns before the queue is touched, so its entries
        // wait for a later run.
        if (json == null) {
            return;
        }
        ApiNotification[] data = JsonUtils.fromJson(json, ApiNotification[].class);
        if (data == null) {
            return;
        }

        // loop thru the notif, find it and get image url via entity...
        synchronized (controller.pendingNotifications) {

            for (NotificationController.PendingNotification pendingNotification : controller.pendingNotifications) {
                for (int i = 0; i < data.length; i++) {
                    ApiNotification notif = data[i];
                    if (TextUtils.equals(notif.id, pendingNotification.id)) {
                        NotifListItem entity = new NotifListItem(controller.context, notif, 0);
                        String url = entity.getUserImageUrl();
                        // An entry whose id matches but whose image URL is empty starts no fetch.
                        if (!TextUtils.isEmpty(url)) {
                            FrescoImageLoader.fetchResizedBitmap(url, new NotificationBitmapSubscriber(this, pendingNotification),
                                    R.dimen.session_bar_height,
                                    R.dimen.session_bar_height,
                                    controller.context
                            );
                        }
                        break;
                    }

                }
            }
            // The queue is emptied after one pass, including entries that matched nothing or had
            // no image URL.
            controller.pendingNotifications.clear();
        }
    }
}

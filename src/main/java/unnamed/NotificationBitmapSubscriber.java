/*
 * Receives the result of a notification bitmap fetch and shows the pending notification through
 * the controller's helper. On success it uses the bitmap and on failure it shows no image, so the
 * notification is shown either way.
 */
package unnamed;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class NotificationBitmapSubscriber extends BaseBitmapDataSubscriber {

    final NotificationRefreshRunnable runnable;
    final NotificationController.PendingNotification pending;

    NotificationBitmapSubscriber(NotificationRefreshRunnable runnable, NotificationController.PendingNotification pending) {
        this.runnable = runnable;
        this.pending = pending;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // Type, title, text and tap intent come unchanged from the queued entry.
        runnable.controller.helper.showTypedNotification(
                pending.type, pending.title, pending.text, bitmap, pending.intent);

    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        // show the notification without an image
        runnable.controller.helper.showTypedNotification(
                pending.type, pending.title, pending.text, null, pending.intent);
    }
}

/*
 * Bridges an image fetch to NotificationHelper. It keeps the notification's intent, id, title and
 * text until the bitmap arrives, then posts the notification with them.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class BitmapNotificationSubscriber extends BaseBitmapDataSubscriber {
    final NotificationHelper owner;
    final PendingIntent intent;
    final int notificationId;
    final String title;
    final String text;

    BitmapNotificationSubscriber(NotificationHelper owner, PendingIntent intent, int notificationId, String title, String text) {
        this.owner = owner;
        this.intent = intent;
        this.notificationId = notificationId;
        this.title = title;
        this.text = text;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        this.owner.showNotificationWithBitmap(this.intent, this.notificationId, this.title, this.text, bitmap);
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        // A failed fetch still posts the notification. Passing null makes
        // showNotificationWithBitmap fall back to its bundled large icon.
        this.owner.showNotificationWithBitmap(this.intent, this.notificationId, this.title, this.text, (Bitmap)null);
    }
}

package unnamed;

/**
 * Loads a silent notification's user avatar, sized like NotificationRefreshRunnable's images, and
 * then shows the notification with or without it.
 */
class BitmapLoadRunnable implements Runnable {

    final NotificationController controller;
    final UserProfile2 user;
    final NotificationController.PendingNotification pending;

    BitmapLoadRunnable(NotificationController controller, UserProfile2 user, NotificationController.PendingNotification pending) {
        this.controller = controller;
        this.user = user;
        this.pending = pending;
    }

    @Override
    public void run() {
        FrescoImageLoader.fetchResizedBitmap(user.getAvatarUrl(),
                new NotificationBitmapSubscriber(new NotificationRefreshRunnable(controller), pending),
                R.dimen.session_bar_height,
                R.dimen.session_bar_height,
                controller.context);
    }
}

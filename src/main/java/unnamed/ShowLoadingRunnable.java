/*
 * Shows the loading overlay on the subscriber's product list view; it is posted to the main looper
 * when a show-loading event arrives.
 */
package unnamed;

class ShowLoadingRunnable implements Runnable
{
    final IapPurchaseSubscriber subscriber;
    
    ShowLoadingRunnable(final IapPurchaseSubscriber subscriber) {
        this.subscriber = subscriber;
    }
    
    @Override
    public void run() {
        this.subscriber.view.showLoading();
    }
}

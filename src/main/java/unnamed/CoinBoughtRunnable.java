/*
 * Applies a finished coin purchase to the product list when run. On success the bought amount
 * joins the session bonus, the list is redrawn so the header shows it, and the list scrolls back
 * to the header. Otherwise the purchase error is shown.
 */
package unnamed;

import com.lordelio.android.group.core.otto.iap.CoinBoughtEvent;

class CoinBoughtRunnable implements Runnable
{
    final IapPurchaseSubscriber subscriber;
    final CoinBoughtEvent event;
    
    CoinBoughtRunnable(final IapPurchaseSubscriber subscriber, final CoinBoughtEvent event) {
        this.subscriber = subscriber;
        this.event = event;
    }
    
    @Override
    public void run() {
        if (this.event.success) {
            // The amount is widened to long, the type BalanceCounter sums in.
            this.subscriber.view.addBalance((long) this.event.amount);
            this.subscriber.view.refreshList();
            this.subscriber.view.scrollToTop();
            return;
        }
        this.subscriber.view.showPurchaseError();
    }
}

/*
 * Event-bus subscriber for in-app purchase events on the product list. A buy request starts the
 * purchase on BillingController with the product id and logs the tap. A coin-bought event and a
 * show-loading event are each posted to the main looper as a runnable, because they change
 * ProductListPresenter's views. A BuyCookiesSuccess event is logged for every coin-bought event,
 * whatever its success flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lordelio.android.chat.otto.iap.BuyProductEvent;
import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.lordelio.android.group.core.otto.iap.CoinBoughtEvent;
import com.squareup.otto.Subscribe;

public class IapPurchaseSubscriber extends BaseDataHelper
{
    private BillingController iapController;
    /**
     * Package-visible so that the posted runnables can reach the presenter.
     */
    ProductListPresenter view;
    
    public IapPurchaseSubscriber(final BillingController iapController, final ProductListPresenter view) {
        this.iapController = iapController;
        this.view = view;
    }
    
    @Subscribe
    public void onCoinBoughtEvent(final CoinBoughtEvent coinBoughtEvent) {
        new Handler(Looper.getMainLooper()).post(new CoinBoughtRunnable(this, coinBoughtEvent));
        this.getTracker().logEvent("BuyCounter", "BuyCookiesSuccess", coinBoughtEvent.productId);
    }
    
    @Subscribe
    public void onPurchaseProduct(final BuyProductEvent buyProductEvent) {
        this.iapController.startPurchase(buyProductEvent.product.getProductId());
        this.getTracker().logEvent("BuyCounter", "TapBuyCookies", buyProductEvent.product.getProductId());
    }
    
    @Subscribe
    public void onShowLoading(final ShowLoadingEvent showLoadingEvent) {
        new Handler(Looper.getMainLooper()).post(new ShowLoadingRunnable(this));
    }
}

package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.iap.BuyProductEvent;

/**
 * A tap on a product's buy button asks for the purchase of the product the button carries as
 * its tag.
 */
public class BuyButtonClickListener implements View.OnClickListener {
    private final ProductItemRenderer adapter;

    public BuyButtonClickListener(ProductItemRenderer adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof ProductItem) {
            EventBus2.post(new BuyProductEvent((ProductItem) tag));
        }
    }
}

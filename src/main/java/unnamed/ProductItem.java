/*
 * List item that wraps a Product for the purchase list and exposes its name, description and sku,
 * the sku serving as product id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ProductItem extends ListItem<Product>
{
    protected ProductItem(final Product product) {
        super(product);
    }
    
    /**
     * The product's note becomes the button text, and a null or empty note falls back to a fixed
     * string resource.
     */
    public String getPriceText(final Context context) {
        final String note = this.getData().getNote();
        if (TextUtils.isEmpty(note)) {
            return context.getString(2131296997);
        }
        return note;
    }
    
    public String getProductDescription() {
        return this.getData().getDesc();
    }
    
    public String getProductId() {
        return this.getData().getSku();
    }
    
    public String getProductName() {
        return this.getData().getName();
    }
}

/*
 * Supplies the product list's items. The whole list is read in one go from the feed manager's
 * products and wrapped as ProductItems, and paging is off: there are no further pages and any page
 * request gets an empty list. After a successful app-info response the list reloads, and a refresh
 * request forces a feed fetch on the profile. The list is cached under the key product-item, which
 * ProductListPresenter also uses to register the purchase subscriber.
 */
package unnamed;

import com.lordelio.android.group.core.otto.response.AppInfoResponseEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.squareup.otto.Subscribe;

public class ProductListDataSource extends BlitzPresenter<ProductItem>
{
    private GroupApiTaskController apiController;
    private CoreDataController service;
    
    public ProductListDataSource(final GroupApiTaskController apiController, final CoreDataController service) {
        this.apiController = apiController;
        this.service = service;
    }
    
    @Override
    protected String getListKey() {
        return "product-item";
    }
    
    @Override
    public boolean isCacheable() {
        return true;
    }
    
    @Override
    public boolean isRefreshable() {
        return true;
    }
    
    @Override
    protected List<ProductItem> loadItems() {
        // getAllProducts must return a list; an empty one gives no items.
        final List<Product> products = this.service.getFeedManager().getAllProducts();
        final ArrayList<ProductItem> list = new ArrayList<ProductItem>();
        final Iterator<Product> iterator = products.iterator();
        while (iterator.hasNext()) {
            list.add(new ProductItem(iterator.next()));
        }
        return list;
    }
    
    @Override
    protected List<ProductItem> loadPage(final int page) {
        return new ArrayList<ProductItem>();
    }
    
    @Override
    protected void onLoadFinished() {
    }
    
    @Subscribe
    public void onAppInfoResponse(final AppInfoResponseEvent appInfoResponseEvent) {
        // Reloads only when the app info, which carries the products, came back.
        if (appInfoResponseEvent.response.success) {
            this.reloadList();
        }
    }
    
    @Override
    protected void refreshProfile() {
        // Passing true forces the fetch even if one was made recently, as the method name and flag
        // indicate.
        AppController.getInstance().getProfile().forceFeedFetch(true);
    }

    @Override
    protected boolean hasMorePages() {
        return false;
    }
}

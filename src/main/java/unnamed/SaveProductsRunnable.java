/*
 * Saves each product from an app-info response through the feed manager, then passes the list of
 * saved SKUs to deleteProducts. It is queued on the database thread by AppInfoTask.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiAppInfoResponse;
import com.lordelio.android.group.core.model.api.ApiProduct;

import java.util.ArrayList;

class SaveProductsRunnable implements Runnable {
    final AppInfoTask task;
    final ApiAppInfoResponse response;

    SaveProductsRunnable(AppInfoTask appInfoTask, ApiAppInfoResponse apiAppInfoResponse) {
        this.task = appInfoTask;
        this.response = apiAppInfoResponse;
    }

    @Override
    public void run() {
        ArrayList<String> skuIds = new ArrayList<String>();
        // Assumes data and products are non-null, which AppInfoTask checks before queuing this
        // job.
        for (ApiProduct apiProduct : response.data.products) {
            task.getDataManager().getFeedManager().saveProduct(apiProduct);
            skuIds.add(apiProduct.sku);
        }

        task.getDataManager().getFeedManager().deleteProducts(skuIds);
    }
}

/*
 * Redraws the banner's page indicator whenever the pager adapter reports a data change, so the
 * indicator follows the current pages.
 */
package unnamed;

import android.database.DataSetObserver;

import com.lordelio.android.chat.component.promo.PromoBannerView;

/**
 * For ui update
 */
public class PromoBannerDataObserver extends DataSetObserver {

    final PromoBannerView banner;

    public PromoBannerDataObserver(PromoBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        PromoBannerView.refreshIndicator(banner);
    }

}

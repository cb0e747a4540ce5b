/*
 * Routes clicks on a banner by view id: the close button reports onClose and any other view
 * reports onAction, each only when the builder has a callback.
 */
package unnamed;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final BannerBuilder banner;

    BannerClickListener(BannerBuilder banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == RemoteConfigRes.ViewIds.banner_close) {
            if (banner.callback != null) banner.callback.onClose();
        } else {
            if (banner.callback != null) banner.callback.onAction();
        }
    }
}

/*
 * Banner callbacks for one broadcast. Closing posts a close-banner event; the action posts an
 * open-banner event carrying the broadcast. Each also logs a matching broadcast analytics event.
 */
package unnamed;

import com.lordelio.android.chat.otto.updatebanner.CloseBannerEvent;
import com.lordelio.android.chat.otto.updatebanner.OpenBannerEvent;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;

public class BannerBroadcastListener implements BannerBuilder.BannerListener {

    ApiBroadcast broadcast;
    public BannerBroadcastListener(ApiBroadcast broadcast) {
        this.broadcast = broadcast;
    }
    @Override
    public void onClose() {
        EventBus2.post(new CloseBannerEvent());
        AppController.getInstance().getOmSdk().logBroadcastEvent("close-banner");
    }

    @Override
    public void onAction() {
        EventBus2.post(new OpenBannerEvent(broadcast));
        AppController.getInstance().getOmSdk().logBroadcastEvent("open-banner");
    }

}

/*
 * Poster callbacks for one broadcast. The action posts an open-banner event carrying the broadcast
 * and logs open-poster; auto-dismiss only logs close-poster.
 */
package unnamed;

import com.lordelio.android.chat.otto.updatebanner.OpenBannerEvent;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;

public class PosterBroadcastCallbacks implements PosterBuilder.PosterCallbacks {

    ApiBroadcast broadcast;
    public PosterBroadcastCallbacks(ApiBroadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void onAction() {
        EventBus2.post(new OpenBannerEvent(broadcast));
        AppController.getInstance().getOmSdk().logBroadcastEvent("open-poster");
    }

    @Override
    public void onAutoDismiss() {
        AppController.getInstance().getOmSdk().logBroadcastEvent("close-poster");
    }

}

/*
 * Banner built from one broadcast and wired to a BannerBroadcastListener for close and action
 * callbacks; it uses its own layout and loads images by URI.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;

public class BroadcastBanner extends BannerBuilder {

    public BroadcastBanner(ApiBroadcast broadcast) {
        super(broadcast, new BannerBroadcastListener(broadcast));

    }

    @Override
    public void loadImage(ImageView img, String url) {
        // Skips a missing view or an empty or null URL.
        if (img != null && !TextUtils.isEmpty(url)) {
            img.setImageURI(Uri.parse(url));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_broadcast_banner;
    }

}

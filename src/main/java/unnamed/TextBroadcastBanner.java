/*
 * Poster built from one broadcast with PosterBroadcastCallbacks. It uses the broadcast poster
 * layout and loads images by URI only when both the view and the URL are present.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;

public class TextBroadcastBanner extends PosterBuilder {

    public TextBroadcastBanner(ApiBroadcast broadcast) {
        super(broadcast, new PosterBroadcastCallbacks(broadcast));
    }

    @Override
    public void loadImage(ImageView img, String url) {
        if (img != null && !TextUtils.isEmpty(url)) {
            img.setImageURI(Uri.parse(url));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_broadcast_poster;
    }
}

package unnamed;

import android.text.TextUtils;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastInfo;

/**
 * Reads the banner part of a remote-config broadcast: the info the shown banner acts on, and
 * whether it is an image banner (one with an image URL) rather than a text banner.
 */
public final class BannerUtils {

    private BannerUtils() {
    }

    public static ApiBroadcastInfo getBroadcastInfo(ApiBroadcast broadcast) {
        return broadcast != null ? broadcast.banner : null;
    }

    public static boolean isImageBroadcast(ApiBroadcast broadcast) {
        return broadcast.banner != null && !TextUtils.isEmpty(broadcast.banner.imageUrl);
    }
}

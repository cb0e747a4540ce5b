// Stand-in for the app's ad manager (an ad service, not rebuilt): no ad network is served, so no
// ad is ever loaded or shown; the calls only keep the screens that make them running.
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class AdManager {

    private AdManager() {
    }

    public static void init(Context context) {
    }

    public static void hideAd(Activity activity) {
    }

    public static void clearAds(Activity activity) {
    }
}

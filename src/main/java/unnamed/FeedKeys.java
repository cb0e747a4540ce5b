/*
 * Static helpers that build the string keys for feed and collection lists, and return the region
 * token, from arguments or from values held in AppController.
 */
package unnamed;

import android.text.TextUtils;

public class FeedKeys
{
    public static String buildMyFeedsKey(String countryCode, String scope) {
        String feedKey;

        // Example: scope "local" with country "US" gives "my_feeds_local_US", while a null or
        // empty country gives "my_feeds_local".
        if (TextUtils.isEmpty(countryCode)) {
            feedKey = "my_feeds_" + scope;
        } else {
            feedKey = "my_feeds_" + scope + "_" + countryCode;
        }

        return feedKey;
    }

    public static String getGuestPostListKey() {
        return "guest_post_list_key";
    }

    protected static String buildCollectionKey(String userId, String collectionName) {
        return "collection_" + userId + "_" + collectionName;
    }

    public static String getTimeKey() {
        return "time";
    }

    /**
     * user collection key = "collection_userId_time"
     */
    public static String getCollectionKey() {
        return buildCollectionKey(AppController.getInstance().getSettingsStore().getUserIdOrNull(), getTimeKey());
    }

    public static String getRegion() {
        String region = AppController.getInstance().getUserState().getTokenOrDefault();
        // A missing or empty token falls back to "W1", the same value GroupCountryPresenter treats
        // as having no custom region.
        if (TextUtils.isEmpty(region)) {
            region = "W1"; // DEFAULT
        }
        return region;
    }
}

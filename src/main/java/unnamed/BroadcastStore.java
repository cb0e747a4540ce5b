/*
 * Holds the broadcasts, a list of display statuses that pairs with the broadcasts by index, and
 * the app links. Broadcasts and statuses come from JSON or from setters. getPendingBroadcast picks
 * the first broadcast not yet shown, and markBroadcastShown records one as shown, growing the
 * status list as needed.
 */
package unnamed;

import com.evmevo.android.remoteconfig.api.model.ApiAppLink;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.model.BroadcastStatus;

import java.util.ArrayList;
import java.util.Arrays;

public class BroadcastStore {

    ApiBroadcast[] broadcasts;

    ArrayList<BroadcastStatus> statuses;

    ApiAppLink[] appLinks;

    public ApiBroadcast[] getBroadcasts() {
        return broadcasts;
    }

    /**
     * Creates the list on first use, so callers never receive null.
     */
    public ArrayList<BroadcastStatus> getStatuses() {
        if (statuses == null) {
            statuses = new ArrayList<BroadcastStatus>();
        }
        return statuses;
    }

    public void setBroadcasts(ApiBroadcast[] broadcasts) {
        this.broadcasts = broadcasts;
    }

    public void parseJson(String jsonBroadcasts, String jsonStatuses) {
        broadcasts = JsonUtils.fromJson(jsonBroadcasts, ApiBroadcast[].class);

        BroadcastStatus[] statusArray = JsonUtils.fromJson(jsonStatuses, BroadcastStatus[].class);
        // Parsing replaces both broadcasts and statuses; a null status array leaves an empty list
        // rather than null.
        statuses = new ArrayList<BroadcastStatus>();

        if (statusArray != null) {
            statuses.addAll(Arrays.asList(statusArray));
        }
    }

    public void setAppLinks(ApiAppLink[] appLinks) {
        this.appLinks = appLinks;
    }

    /** The promo banner's links; null while the config has none. */
    public ApiAppLink[] getAppLinks() {
        return appLinks;
    }

    /** The first broadcast whose status (the one at its index) is not shown yet, or null. */
    public ApiBroadcast getPendingBroadcast() {
        if (broadcasts == null) {
            return null;
        }
        for (int i = 0; i < broadcasts.length; i++) {
            // A missing status counts as not shown. With 3 broadcasts and a single status marked
            // shown, index 1 is returned. Null entries are skipped.
            if (broadcasts[i] != null && (i >= getStatuses().size() || !getStatuses().get(i).shown)) {
                return broadcasts[i];
            }
        }
        return null;
    }

    public void markBroadcastShown(ApiBroadcast broadcast) {
        // indexOf matches with equals. When there is no array or the broadcast is not in it, the
        // statuses are left untouched.
        int index = broadcasts == null ? -1 : Arrays.asList(broadcasts).indexOf(broadcast);
        if (index < 0) {
            return;
        }
        // Pads with fresh statuses until the index exists; for index 2 and an empty list, three
        // are added. The loop condition goes through getStatuses, which creates the list, so the
        // direct field use is non-null.
        while (getStatuses().size() <= index) {
            statuses.add(new BroadcastStatus());
        }
        statuses.get(index).shown = true;
    }
}

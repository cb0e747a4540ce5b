package unnamed;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.model.BroadcastStatus;

import java.util.ArrayList;
import java.util.Arrays;

public class BroadcastStore {

    ApiBroadcast[] broadcasts;

    ArrayList<BroadcastStatus> statuses;

    public ApiBroadcast[] getBroadcasts() {
        return broadcasts;
    }

    /**
     * Created lazily so callers never get null.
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

        // Replaces the status list every time; a null parse result leaves it empty rather than
        // keeping old entries.
        BroadcastStatus[] statusArray = JsonUtils.fromJson(jsonStatuses, BroadcastStatus[].class);
        statuses = new ArrayList<BroadcastStatus>();

        if (statusArray != null) {
            statuses.addAll(Arrays.asList(statusArray));
        }
    }
}

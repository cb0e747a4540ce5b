/*
 * Runs one availability round off the main thread. For each index of the shared domain map, it
 * checks the original url and its mapped counterpart and writes both results into the activity's
 * status arrays at that index. Back on the main thread, it refreshes the list and stops the
 * pull-to-refresh spinner. The round number only labels the log line.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.evmevo.android.lib.network.app.ui.DomainMapperDebugActivity;
import com.evmevo.android.lib.network.model.ApiDomainObject;

/**
 * One check round of the debug screen: every domain of the map and its mapped host are asked
 * whether they answer, and the screen's status arrays and list are updated.
 */
public class DomainCheckTask extends AsyncTask<Void, Void, Void> {

    private final DomainMapperDebugActivity activity;
    private final int round;

    public DomainCheckTask(DomainMapperDebugActivity activity, int round) {
        this.activity = activity;
        this.round = round;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ArrayMap<String, ApiDomainObject> map = CommentDataSource2.getDomainMap();
        int size;
        // The map is shared, so each read locks on it; the size is taken once, and entries added
        // during the round wait for the next one.
        synchronized (map) {
            size = map.size();
        }
        for (int i = 0; i < size; i++) {
            String domain;
            synchronized (map) {
                domain = map.keyAt(i);
            }
            String original = domain.contains("://") ? domain : "https://" + domain;
            boolean originalUp = activity.mHostAvailabilityController.isAvailable(original);
            boolean mappedUp = activity.mHostAvailabilityController.isAvailable(
                    CommentDataSource2.getInstance().mapUrl(original));
            synchronized (activity.mOriginalDomainStatusBooleanArray) {
                activity.mOriginalDomainStatusBooleanArray.put(i, originalUp);
                activity.mMappedDomainStatusBooleanArray.put(i, mappedUp);
            }
        }
        Log.d("DomainCheckTask", "round " + round + ": " + size + " domains checked");
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.mDomainAdapter.notifyDataSetChanged();
        if (activity.mSwipeRefreshLayout != null) {
            activity.mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}

/*
 * Refreshes the stats of each post in a snapshot on a background executor while holding the
 * controller's posts lock, then notifies the post adapter on the main thread. Items that are not
 * PostDetail are skipped.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

class ResetPostStatesTask extends AsyncTask<Void,Void,Void> {
    final PostLoaderCallbacks target;
    final ArrayList posts;

    ResetPostStatesTask(PostLoaderCallbacks target, ArrayList posts) {
        this.target = target;
        this.posts = posts;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return resetPostStates(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onPostDone(aVoid);
    }

    // refreshes the stats of every PostDetail in the snapshot
    protected Void resetPostStates(final Void... params) {
        // The lock is on the live list, not the snapshot, so loader callbacks that rebuild posts
        // under the same lock wait until the stats are refreshed.
        synchronized (target.controller.posts) {
            FeedItem item;
            PostDetail pd;
            for (Iterator<FeedItem> it = posts.iterator(); it.hasNext(); ) {
                item = it.next();
                if (item instanceof PostDetail) {
                    pd = (PostDetail) item;
                    pd.refreshStats();
                }
            }
            return (Void) null;
        }
    }

    /**
     * Runs on the main thread after the background step, so the adapter is refreshed there.
     */
    protected void onPostDone(final Void aVoid) {
        super.onPostExecute(aVoid);
        target.controller.postAdapter.notifyDataSetChanged();
    }
}

/*
 * Posts the refresh-finish event on the list's bus from the main thread after an empty background
 * step; the loader callbacks start it when an error code is reported.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.otto.post.RequestPostListRefreshFinishEvent;

class RefreshFinishTask extends AsyncTask<Void,Void,Void> {
    final PostLoaderCallbacks target;

    RefreshFinishTask(PostLoaderCallbacks target) {
        this.target = target;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return defaultComputation(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        notifyRefreshFailed(aVoid);
    }

    protected Void defaultComputation(final Void... pa) {
        return null;
    }

    /**
     * onPostExecute calls this on the main thread, so subscribers receive the finish event there.
     */
    protected void notifyRefreshFailed(final Void aVoid) {
        super.onPostExecute(aVoid);
        EventBus2.post(target.controller.getListKey(), new RequestPostListRefreshFinishEvent());
    }
}

/*
 * Runs when the cache already holds photos. It fetches the single newest photo in the background.
 * On the UI thread it puts that photo at the front of the strip if it differs from the cached
 * first entry.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

class LatestPhotoTask extends AsyncTask<Void, Void, String> {
    final UploadSourceSheet sheet;
    final Context context;
    final ImageThumbnailAdapter adapter;
    final RecyclerView recyclerView;

    LatestPhotoTask(UploadSourceSheet sheet, Context context, ImageThumbnailAdapter adapter, RecyclerView recyclerView) {
        this.sheet = sheet;
        this.context = context;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchLatestUrl(params);
    }

    @Override
    protected void onPostExecute(String String) {
        prependIfNew(String);
    }

    /**
     * Takes the first entry of a one-photo load, so the loader must return at least one path.
     */
    protected String fetchLatestUrl(Void... params) {
        // load latest one
        return RecentPhotoLoader.loadLatestPhotos(context, 1, null).get(0);
    }

    /**
     * Requires a non-empty cachedPhotos; setupView starts this task only in that case.
     */
    protected void prependIfNew(String lastestUrl) {
        // if lastestUrl is not first element, prepend and scroll to position 0
        if (!UploadSourceSheet.cachedPhotos.get(0).equals(lastestUrl)) {
            // When the adapter wraps cachedPhotos, this also makes the new photo the cache's first
            // entry. The scroll keeps that photo in view.
            adapter.insertImage(0, lastestUrl);
            recyclerView.scrollToPosition(0);
        }
    }
}

/*
 * Fills the thumbnail strip when the photo cache is empty. Photos are loaded in the background and
 * each path is streamed to the UI thread as soon as the loader reports it. It does not wait for
 * the whole batch.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class InitialPhotoLoadTask extends AsyncTask<Void, String, Void> {
    final UploadSourceSheet sheet;
    final Context context;
    final RecyclerView recyclerView;
    final ImageThumbnailAdapter adapter;

    InitialPhotoLoadTask(UploadSourceSheet sheet, Context context, RecyclerView recyclerView, ImageThumbnailAdapter adapter) {
        this.sheet = sheet;
        this.context = context;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.d("SourceChooserDialog", "doInBackground: " + System.currentTimeMillis());
        // The loader calls PhotoUrlListener once per photo found. That listener calls publishUrl,
        // which leads to onProgressUpdate on the UI thread.
        RecentPhotoLoader.loadLatestPhotos(context, 20, new PhotoUrlListener(this));
        return null;
    }

    // publishProgress is protected, so the loader callback goes through here
    void publishUrl(String url) {
        publishProgress(url);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        displayPhotoUrl(values);
    }

    protected void displayPhotoUrl(String... params) {
        Log.d("SourceChooserDialog", "doInBackground: " + System.currentTimeMillis());
        String url = params[0];
        // The list is only ever switched from hidden to visible, and only by a non-empty path.
        // Once visible, it stays visible.
        if (View.GONE == recyclerView.getVisibility()) {
            recyclerView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        }
        // The adapter appends to its backing list, so the shared cache grows along with the view.
        adapter.addImage(url);
    }
}

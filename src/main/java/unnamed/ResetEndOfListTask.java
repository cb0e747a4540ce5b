/*
 * Reopens a list in the background when its stored read status is online; it never sets endOfList
 * to true and does nothing when the status is missing.
 */
package unnamed;

import android.os.AsyncTask;

        class ResetEndOfListTask extends AsyncTask<Void, Void, Void> {
    final PostListLoader2 loader;

    ResetEndOfListTask(PostListLoader2 loader) {
        this.loader = loader;
    }

    @Override
    protected Void doInBackground(Void... unused) {
        return resetEndOfList(unused);
    }

    protected Void resetEndOfList(Void... unused) {
        UserProfile state = loader.repository.getReadStatus(loader.listKey, loader.listSuffix);
        if (state != null && state.getOnline()) {
            loader.endOfList = false;
        }
        return null;
    }
}

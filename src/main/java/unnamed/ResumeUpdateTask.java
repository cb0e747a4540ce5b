/*
 * Decides in the background what to do when a list resumes. If its read status is flagged as
 * followed, it applies the background-update event to the loader and hides the progress indicator
 * afterwards. Otherwise it restarts whichever load was in progress: a default load when
 * loadingMore is set and a forced remote refresh when refreshing is set, possibly both.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.lordelio.android.group.core.otto.PostListBackgroundUpdatedEvent;

        class ResumeUpdateTask extends AsyncTask<Void, Void, Void> {
    final PostListLoader2 loader;
    /**
     * Written in the background step and read in onPostExecute, which AsyncTask runs after it.
     */
    boolean hideProgressOnFinish;

    ResumeUpdateTask(PostListLoader2 loader) {
        this.loader = loader;
    }

    @Override
    protected Void doInBackground(Void... unused) {
        return applyBackgroundUpdate(unused);
    }

    @Override
    protected void onPostExecute(Void unused) {
        finishResume(unused);
    }

    protected Void applyBackgroundUpdate(Void[] unused) {
        UserProfile state = loader.repository.getReadStatus(loader.listKey, loader.listSuffix);
        // A missing status counts as not followed.
        boolean applyShowLocal = state != null && state.isFollowed();
        if (state != null && loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "onResumeAction() doInBackground() mListKey=" + loader.listKey + ", preloadHappened=" + state.isFollowed());
        if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "onResumeAction() doInBackground() mListKey=" + loader.listKey + ", applyShowLocal=" + applyShowLocal);

        if (applyShowLocal) {
            loader.onPostListBackgroundUpdatedEvent(new PostListBackgroundUpdatedEvent());
            hideProgressOnFinish = true;
        } else {
            if (loader.loadingMore) {
                loader.loadDefault();
            }
            if (loader.refreshing) {
                loader.refreshWithOptions(new PostListLoader2.RefreshOptions().setFromRemote(true).setForceRefresh(true));
            }
        }

        return null;
    }

    /**
     * Hides the progress indicator on the main thread when a background update was applied.
     */
    protected void finishResume(Void result) {
        if (hideProgressOnFinish && loader.feedView != null) {
            loader.feedView.hideProgress();
        }
    }
}

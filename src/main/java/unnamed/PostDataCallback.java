/*
 * Receives data-loader callbacks for one post and hands the UI work to the main thread. It does
 * this by posting task runnables on a fresh main-looper Handler, so adapter changes and bus posts
 * run there whichever thread calls back.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

class PostDataCallback implements PostActionPresenter2.PostEventListener {
    final PostDetailPresenter presenter;
    final String postId;

    PostDataCallback(PostDetailPresenter presenter, String postId) {
        this.presenter = presenter;
        this.postId = postId;
    }

    @Override
    public void onDetailError() {

    }

    @Override
    public void onVoteResult(boolean success) {
        // Applied only once the presenter has a post. The success flag is not consulted, so stats
        // are refreshed after any vote result.
        if (presenter.post != null) {
            presenter.post.refreshStats();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new NotifyDataChangedTask(this));
        }
    }

    @Override
    public void onDetailLoaded(PostItem2 post, AvailableGroup group) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PostLoadedTask(this, post));
    }

    @Override
    public void onPostRemoved(String id) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PostRemovedTask(this, id));
    }

    @Override
    public void onStatusUpdated(String message) {
        // Status messages are dropped when no listener is set.
        if (presenter.listener != null) {
            presenter.listener.onMessage(message);
        }
    }

    @Override
    public void onVoteSaved() {

    }
}

/*
 * When a RecyclerView stops scrolling, queues preload messages on a PostPreloadWorker for the
 * items now on screen. One pass sends each caption and another sends each group id. The settings
 * can turn off either pass, and list mode 5 also skips the group pass.
 */
package unnamed;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PostPreloadScrollListener extends RecyclerView.OnScrollListener {
    private PostPreloadWorker worker;
    private WrappedListAdapter<PostDetail> adapter;
    private int listMode;
    private AocSettings settings;

    public PostPreloadScrollListener(AocSettings settings, PostPreloadWorker worker, WrappedListAdapter<PostDetail> adapter, int listMode) {
        this.settings = settings;
        this.worker = worker;
        this.adapter = adapter;
        this.listMode = listMode;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The layout manager must be a LinearLayoutManager; this cast sits outside the try, so
            // another type fails here.
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            try {
                // The end bound is exclusive, hence the plus one: first 3 and last 6 visit
                // positions 3 to 6, four items. An exception in the captions pass also skips the
                // group pass.
                preloadCaptions(firstVisible, lastVisible + 1);
                preloadGroupIds(firstVisible, lastVisible + 1);
            } catch(Exception ignored) {

            }
        }
    }

    private void preloadCaptions(int start, int end) {
        if (!this.settings.isDisableCommentsPreload()) {
            for(int i = start; i < end; i++) {
                Message msg = Message.obtain();
                msg.what = 1;
                if (adapter.getItemCount() > i) {
                    // Positions past the item count send nothing, and a null item sends an empty
                    // string.
                    msg.obj = adapter.getItem(i) == null ? "" : adapter.getItem(i).getCaptionRaw();
                    worker.enqueue(msg);
                }
            }
        }
    }

    private void preloadGroupIds(int start, int end) {
        if (!this.settings.isDisableGroupPostsPreload() && 5 != this.listMode) {
            for(int i = start; i < end; i++) {
                Message msg = Message.obtain();

                msg.what = 3;
                msg.obj = adapter.getItem(i) == null ? "" : adapter.getItem(i).getGroupId();
                worker.enqueue(msg);
            }
        }
    }
}

/*
 * Adds network-backed refresh and paging, newest-first ordering, a size cap and age-based trimming
 * to the member list. beginLoad and endLoad ask the store for search results and raise refreshing
 * or loadingMore. The base class's response handler leads to refreshAll or onFetchFinished, which
 * lower those flags again. isBusy reports whether either request is still pending.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RefreshableMemberList extends GroupMemberList {
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * A snapshot of size(). Zero means it is not taken yet, so it is filled lazily and reset by
     * beginLoad.
     */
    private int loadedCount;

    public RefreshableMemberList(GroupApiTaskController repo, CoreDataController db, UserListParams req) {
        super(repo, db, req);
    }

    @Override
    public void setHandlers(Handler worker, Handler ui) {
        super.setHandlers(worker, ui);
        // Clearing either handler lowers both flags, so isBusy reads false.
        if (worker == null || ui == null) {
            this.refreshing = false;
            this.loadingMore = false;
        }

    }

    @Override
    public int count() {
        // Caps the reported size at userListType; for example, a cap of 20 with 35 items gives 20.
        return Math.min(this.request.userListType, super.count());
    }

    public int countLoaded(boolean loaded) {
        if (this.loadedCount == 0) {
            this.loadedCount = size();
        }

        // Passing true returns the snapshot, taken the first time it is needed; passing false
        // returns the capped count.
        return loaded ? this.loadedCount : this.count();
    }

    @Override
    public void beginLoad() {
        if (this.isReady()) {
            this.refreshing = true;
            this.loadedCount = 0;
            // Both requests sort by last_post_time and ask for userListType items. This one passes
            // true, and endLoad passes false.
            this.store.fetchSearchResults(this.request.getKey(), "last_post_time", this.request.userListType, true, this.cacheKey);
            if (this.listener != null) {
                this.listener.onLoadStart();
            }
        }

    }

    @Override
    public void endLoad() {
        if (this.isReady()) {
            this.loadingMore = true;
            this.store.fetchSearchResults(this.request.getKey(), "last_post_time", this.request.userListType, false, this.cacheKey);
        }

    }

    @Override
    public void loadMore() {
        super.loadMore();
    }

    public void refreshNow() {
        this.loadAsync(false);
    }

    @Override
    protected void refreshAll() {
        this.refreshing = false;
        super.refreshAll();
    }

    @Override
    protected void onFetchFinished() {
        this.loadingMore = false;
        super.onFetchFinished();
    }

    @Override
    protected List<Post> fetchMembers() {
        List<Post> items = super.fetchMembers();
        // Sorts the repository's list in place, newest first.
        Collections.sort(items, new NewestFirstComparator(this));
        return items;
    }

    public void trimOldEntries(long olderThanMillis, int maxCount) {
        if (!this.isEmpty()) {
            if (this.loadedCount == 0) {
                this.loadedCount = size();
            }

            // A zero or negative age skips the age pass, leaving only the cap.
            if (olderThanMillis > 0L) {
                List<Integer> removeIndexes = new ArrayList<>();
                long now = Clock.now();

                for (int index = 0; index < size(); ++index) {
                    ProfileModel.ProfileHolder entry = this.getEntry(index);
                    if (entry == null) {
                        removeIndexes.add(index);
                    } else if (entry.detail == null) {
                        removeIndexes.add(index);
                    } else {
                        Post row = entry.detail;
                        // Stored times are scaled by 1000 before the comparison. For example, now
                        // 10,000,000 and a stored time of 9,000 give 1,000,000, which is removed
                        // when the limit is 600,000.
                        if (now - row.getLastPostCreatedAt() * 1000L > olderThanMillis) {
                            removeIndexes.add(index);
                        }
                    }
                }

                // If every entry qualifies, none are removed, so the age pass never empties the
                // list.
                if (removeIndexes.size() < size()) {
                    // Removing from the highest index first keeps the lower indexes still queued
                    // valid; [1, 3] removes 3 and then 1.
                    Collections.reverse(removeIndexes);
                    for (Integer index : removeIndexes) {
                        this.removeAt(index.intValue());
                    }
                }
            }

            // Then drops from the end until at most maxCount remain.
            while (size() > maxCount) {
                this.removeAt(size() - 1);
            }

        }
    }

    public boolean isBusy() {
        return this.refreshing || this.loadingMore;
    }

    public boolean isLoadingMore() {
        return this.loadingMore;
    }
}

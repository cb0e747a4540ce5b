/*
 * Loads a user list whose rows come from the local repository sorted by total amount, and whose
 * network requests go through fetchTypedObjects with a first-page or next-page flag. It can run
 * its own background HandlerThread: startLoading creates the thread and hands the handlers to the
 * base class, and stopLoading quits it and clears them.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.lordelio.android.group.core.otto.response.UserListResponseEvent;
import com.lordelio.android.group.core.otto.response.UserStatusResponseEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.squareup.otto.Subscribe;

public class UserListLoader extends GroupMemberList {

    private HandlerThread loaderThread;
    private Handler mainHandler2;
    private Handler workerHandler;
    /**
     * Shared by all instances and raised before each new thread starts, so thread names run
     * user-list-1, user-list-2 and so on.
     */
    private static int threadCounter = 0;

    public UserListLoader(UserListParams entry) {
        super(AppController.getInstance().getProfile(),
                AppController.getInstance().getDbManager(),
                entry);
    }

    public void startLoading() {
        // A second startLoading while running reuses the existing thread and only hands the
        // handlers over again.
        if (mainHandler2 == null) {
            mainHandler2 = new Handler(Looper.getMainLooper());
            loaderThread = new HandlerThread("user-list-" + (++threadCounter));
            loaderThread.start();
            workerHandler = new Handler(loaderThread.getLooper());
        }
        setHandlers(mainHandler2, workerHandler);
    }

    public void stopLoading() {
        // The fields are cleared before setHandlers, so the base class receives two nulls; calling
        // this without a prior start is allowed because of the null check.
        this.mainHandler2 = null;
        if (loaderThread != null)
            loaderThread.quit();
        loaderThread = null;
        this.workerHandler = null;
        setHandlers(mainHandler2, workerHandler);
    }

    @Override
    public void refreshDelayed(long delay) {
        super.refreshDelayed(delay);
    }

    @Override
    protected List<Post> fetchMembers() {
        List<Post> members = repository.getUserPosts(request.getKey(), 0);
        // Sorts the list returned by the repository in place, highest total amount first.
        Collections.sort(members, new RankComparator());
        return members;
    }

    @Override
    protected void beginLoad() {
        if(isReady()) {
            // The true flag marks a first-page request; endLoad sends false for the next page.
            store.fetchTypedObjects(request.getKey(),
                    request.subCategory,
                    request.secondarySubCategory,
                    request.sortOrder,
                    request.userListType,
                    true,
                    cacheKey);
            if(listener != null) listener.onLoadStart();
        }

    }

    @Override
    protected void endLoad() {
        // Next pages need a ready loader, a paginated request and no load in progress; unlike
        // beginLoad, this does not notify the listener.
        if(isReady() && request.paginated && !isLoading()) {
            store.fetchTypedObjects(request.getKey(),
                    request.subCategory,
                    request.secondarySubCategory,
                    request.sortOrder,
                    request.userListType,
                    false,
                    cacheKey);
        }
    }

    @Subscribe
    @Override
    public void onUserListResponseEvent(UserListResponseEvent event) {
        super.onUserListResponseEvent(event);
    }

    @Subscribe
    @Override
    public void onUserStatusResponseEvent(UserStatusResponseEvent event) {
        super.onUserStatusResponseEvent(event);
    }

    /** Orders posts by total amount, highest first. */
    static class RankComparator implements Comparator {
        private RankComparator() {
        }

        @Override
        public int compare(Object p1, Object p2) {
            return this.compareByRank((Post) p1, (Post) p2);
        }

        public int compareByRank(Post p1, Post p2) {
            // Sorts in descending order: totals of 5 for p1 and 9 for p2 give 1, so p1 sorts after
            // p2; equal totals give 0.
            return p2.getTotalAmount() > p1.getTotalAmount() ? 1 :
                    p2.getTotalAmount() == p1.getTotalAmount() ? 0 : -1;
        }
    }
}

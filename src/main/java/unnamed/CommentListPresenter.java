/*
 * Runs a pager of comment lists, one page per cached post. The constructor reads the post id, list
 * key, list type, readonly flag and page limit from the Bundle, then takes the cached posts for
 * that key and type. initAdapters then picks a loader and builds the helpers. Pages the loader
 * delivers reach CommentListViewCallback, which appends them to the comments list and refreshes
 * the pager. onStart and onStop register and unregister the loader and action handler on the event
 * bus under the list key, so they get events only while started. saveComments writes the list back
 * to the cache.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.lordelio.android.chat.base.BaseActivity;

import java.util.ArrayList;

public class CommentListPresenter
        extends ToastPresenter {

    BaseActivity activity;
    private Bundle args;
    PostListView callback;
    PostListLoader2 commentList;
    /**
     * Shared with CommentListViewCallback, which appends under a lock on this list. saveComments
     * locks the same list. Stays null when the constructor gets no Bundle.
     */
    ArrayList<FeedItem> comments;
    CommentPagerAdapter pagerAdapter;
    PostActionsEventHandler adapterHelper;
    PendingActionHandler navigationHelper;
    PostListLoader2.Loader listOptions;
    PostPrefetchHelper listState;
    private String listKey;
    private String listType;
    private int limit;
    private boolean readonly;
    private String postId;
    
    public CommentListPresenter(BaseActivity activity, PostListLoader2.Loader loader, CommentPagerAdapter pagerAdapter, Bundle bundle) {
        // Set before the Bundle is read so initAdapters' emptiness check works without a Bundle.
        // The two-argument getString below also falls back to "" when the key is absent.
        listType = "";
        callback = new CommentListViewCallback(this);
        this.activity = activity;
        args = bundle;
        this.pagerAdapter = pagerAdapter;
        if (bundle != null) {
            postId = bundle.getString("post_id");
            listKey = bundle.getString("list_key");
            listType = bundle.getString("list_type", "");
            readonly = bundle.getBoolean("readonly", false);
            // Page size handed to every loader variant; 50 when the Bundle has none.
            limit = bundle.getInt("limit", 50);
            // The list key and type together form the cache key, the same one saveComments stores
            // under, so a list saved earlier is picked up again here.
            comments = PostListCache.get(PostListStateRepository.buildStateKey(listKey, listType)).getPosts();
        }
        listOptions = loader;
        listState = new PostPrefetchHelper(listKey, listType, comments, getListKey());
        // Must run before the addListener calls, because navigationHelper and adapterHelper are
        // only created inside initAdapters.
        initAdapters(activity);
        addListener(navigationHelper);
        addListener(adapterHelper);
        addListener(listState);
    }

    private void initAdapters(Context context) {
        // Chooses the loader. A non-empty list type gives GroupPostListLoader. Otherwise a list
        // key of "POST_SEARCH" gives NoRefreshPostListLoader, and anything else gives
        // PostListLoader2. Example: type "" with key "POST_SEARCH" takes the second branch. All
        // three get the same arguments, including the callback.
        if (listType != null && !listType.isEmpty()) {
            commentList = new GroupPostListLoader(args, getApiService(), new GroupApiTaskController(context), getTracker(), callback, listOptions, limit, getListKey());
        } else if ("POST_SEARCH".equals(listKey)) {
            commentList = new NoRefreshPostListLoader(args, getApiService(), new GroupApiTaskController(context), getTracker(), callback, listOptions, limit, getListKey());
        } else {
            commentList = new PostListLoader2(args, getApiService(), new GroupApiTaskController(context), getTracker(), callback, listOptions, limit, getListKey());
        }
        // Wraps whichever loader was chosen, so it has to be built after the branch above.
        adapterHelper = new PostActionsEventHandler(activity, commentList, getListKey());
        navigationHelper = new PendingActionHandler(activity.getNavHelper());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is keyed by the list key, pairing with the unregister calls in onStop.
        EventBus2.register(listKey, commentList);
        EventBus2.register(listKey, adapterHelper);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes onStart's registrations in reverse order.
        EventBus2.unregister(listKey, adapterHelper);
        EventBus2.unregister(listKey, commentList);
    }

    public ArrayList<FeedItem> getComments() {
        return comments;
    }

    public PostDetail getComment(int position) {
        // The index must be in range, and the entry must be a PostDetail or the cast throws.
        return (PostDetail) comments.get(position);
    }

    public String getListKey() {
        return listKey;
    }

    public PostListLoader2 getCommentList() {
        return commentList;
    }

    public void saveComments() {
        // Holding the list's lock stops the callback's appends from interleaving with the
        // snapshot.
        synchronized (comments) {
            ArrayList<FeedItem> copy = new ArrayList<FeedItem>();
            for (int i = 0; i < comments.size(); i++) {
                PostDetail detail = (PostDetail) comments.get(i);
                copy.add(detail);
                // For the entry whose post id equals the loader's filter, the prefetch helper is
                // told its index. Example: a match at the third entry calls onPositionChanged(2,
                // -1).
                if (detail.getPostId().equals(commentList.getFilter())) {
                    listState.onPositionChanged(i, -1);
                }
            }

            // The snapshot is stored with the loader's filter and last update time under the same
            // key the constructor reads.
            PostListCache.store(PostListStateRepository.buildStateKey(listKey, listType), copy, commentList.getFilter(), commentList.getLastUpdateTime());
        }
    }
}

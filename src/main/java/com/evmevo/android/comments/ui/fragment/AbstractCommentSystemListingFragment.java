/*
 * Shows the comments for one url and sort order in a list whose adapter a subclass builds over a
 * single CommentWrapperList. onCreate reads url, order, trigger flags, highlight id and insert
 * mode from the arguments. onStart attaches the data manager, registers an update receiver and bus
 * subscriptions, starts the first load once, posts a startup refresh and starts a repeating timer;
 * onStop releases the timer, manager and registrations. Data-source callbacks and bus events feed
 * the insert and remove methods, which edit the list and recompute last-item flags. Static
 * accessors give outside helper runnables and callbacks access to private state.
 */
package com.evmevo.android.comments.ui.fragment;

import unnamed.EventBus2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.constant.CommentConstant;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.otto.AddCommentFailedEvent;
import com.evmevo.android.comments.otto.AddCommentQuotaExceededEvent;
import com.evmevo.android.comments.otto.ChangeCommentOrderEvent;
import com.evmevo.android.comments.otto.CommentDataUpdatedEvent;
import com.evmevo.android.comments.otto.CommentItemClickEvent;
import com.evmevo.android.comments.otto.DeleteCommentDoneEvent;
import com.evmevo.android.comments.otto.DeleteCommentEvent;
import com.evmevo.android.comments.otto.HideCommentEvent;
import com.evmevo.android.comments.otto.ReportCommentDoneEvent;
import com.evmevo.android.comments.otto.ReportCommentEvent;
import com.evmevo.android.comments.otto.RequestRefreshCommentListEvent;
import com.evmevo.android.comments.otto.SublevelLoadMoreEvent;
import com.evmevo.android.comments.otto.WrittenTopCommentEvent;
import com.evmevo.android.lib.lifecycle.LifecycleHookFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Timer;

import unnamed.ActionExpandRunnable;
import unnamed.AddFailedRunnable;
import unnamed.AppResources;
import unnamed.Analytics;
import unnamed.Clock;
import unnamed.CommentDataManager;
import unnamed.CommentDataSource;
import unnamed.CommentDatabase;
import unnamed.CommentLoadCallback;
import unnamed.CommentOrderComparator;
import unnamed.CommentUpdateCallback;
import unnamed.CommentWrapperList;
import unnamed.DelayedScrollRunnable;
import unnamed.FetchCallback;
import unnamed.LoadRunnable;
import unnamed.MoreCommentsCallback;
import unnamed.QuotaExceededRunnable;
import unnamed.RefreshTimerTask;
import unnamed.RefreshedListRunnable;
import unnamed.ScrollToTopRunnable;
import unnamed.StartupRefreshTask;
import unnamed.SublevelLoadCallback;
import com.squareup.otto.Subscribe;
import unnamed.UpdateReceiver;

/**
 * Registers itself as the list's scroll listener in createListView; of the scroll states, only
 * idle triggers any work.
 */
public abstract class AbstractCommentSystemListingFragment extends LifecycleHookFragment implements AbsListView.OnScrollListener {
    private String url;
    private int order;

    private CommentDataManager manager;
    /**
     * The list the adapter is built on; the pending-item merge, insertCommentsAfter and
     * refreshProcessingComments lock on this object while editing or reading it.
     */
    private CommentWrapperList<CommentWrapper> comments;
    private BaseAdapter adapter;
    /**
     * Created in onStart and cancelled and nulled in onStop; onStart also cancels a leftover timer
     * first, so one timer fires at a time.
     */
    private Timer refreshTimer;

    /**
     * From the arguments; passed with every load request and used to force highlighting on the
     * matching inserted comment.
     */
    private String highlightCommentId;

    /**
     * Set before the first load, so onStart and a refresh request between them start the initial
     * load only once per instance.
     */
    private boolean loaded;

    /**
     * Snapshots of the trigger flags taken in onCreate; in this class they appear only in
     * analytics log messages.
     */
    private volatile boolean refreshOnStart;
    private volatile boolean updateOnStart;
    private volatile boolean triggerRefresh = false; //Saved in and restored from the instance state
    /**
     * Cleared by updateIfTriggered once it has requested updates for a non-empty list.
     */
    private volatile boolean triggerUpdate = false; //Saved in and restored from the instance state
    /**
     * Built lazily the first time insert mode 1 sorts the list, then reused.
     */
    private Comparator<CommentWrapper> comparator;

    /**
     * True when the fragment was created without arguments; onActivityCreated then finishes the
     * host activity.
     */
    private boolean missingArguments = false;
    /**
     * -1 means no pending scroll; set when a new pending comment is scrolled to, and consumed and
     * reset by scrollToPendingPosition.
     */
    private int pendingScrollPosition = -1;

    /**
     * Filled by saveScrollPosition and cleared by restoreScrollPosition once applied; null means
     * nothing to restore.
     */
    protected ScrollState savedScroll = null;

    /**
     * Re-read from the display metrics on every onStart; 1.0 before the first start.
     */
    protected float density = 1.0f;
    /**
     * Read from comment_insert_mode with default 0; the value 1 makes insertPendingItems sort the
     * whole list with the comparator.
     */
    private int insertMode;

    /**
     * Registered in onStart for CommentSystem's updateAction and unregistered in onStop.
     */
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    /**
     * Receives the updateType of a CommentDataUpdatedEvent whose type is not 0; empty by default.
     */
    public void onSelectionChanged(int position) {
    }

    /**
     * First visible position and the pixel top of the first child after the header views, as
     * passed to setSelectionFromTop.
     */
    public static class ScrollState {
        public int position = 0;
        public int offset = 0;

        public ScrollState(int position, int offset) {
            this.position = position;
            this.offset = offset;
        }
    }

    /**
     * Received by onRefreshedList, which applies it on the UI thread through a
     * RefreshedListRunnable.
     */
    public static class ListUpdate {
        public CommentListItem[] items;
        public PendingCommentListItem[] pendingItems;
        public Runnable callback;
        public boolean refresh;
        public int insertPosition;

        /**
         * The StartupRefreshTask argument is ignored; it only distinguishes these public
         * overloads, which forward to the private ones.
         */
        public ListUpdate(CommentListItem[] items, PendingCommentListItem[] pendingItems, Runnable callback, boolean refresh, int insertPosition, StartupRefreshTask marker) {
            this(items, pendingItems, callback, refresh, insertPosition);
        }

        /**
         * Same as above with insertPosition left at 0.
         */
        public ListUpdate(CommentListItem[] items, PendingCommentListItem[] pendingItems, Runnable callback, boolean refresh, StartupRefreshTask marker) {
            this(items, pendingItems, callback, refresh);
        }

        private ListUpdate(CommentListItem[] items, PendingCommentListItem[] pendingItems, Runnable callback, boolean refresh, int insertPosition) {
            this.items = items;
            this.pendingItems = pendingItems;
            this.callback = callback;
            this.refresh = refresh;
            this.insertPosition = insertPosition;
        }

        private ListUpdate(CommentListItem[] items, PendingCommentListItem[] pendingItems, Runnable callback, boolean refresh) {
            this(items, pendingItems, callback, refresh, 0);
        }
    }

    public AbstractCommentSystemListingFragment() {
    }

    public static boolean isLoaded(AbstractCommentSystemListingFragment fragment) {
        return fragment.loaded;
    }

    /**
     * Stores the flag and returns it, so a caller can set and test it in one expression.
     */
    public static boolean setTriggerRefresh(AbstractCommentSystemListingFragment fragment, boolean triggerRefresh) {
        fragment.triggerRefresh = triggerRefresh;
        return triggerRefresh;
    }

    /**
     * Returns true if any pending item matched no comment already in the list.
     */
    public static boolean insertPending(AbstractCommentSystemListingFragment fragment, PendingCommentListItem[] pendingItems, int position) {
        return fragment.insertPendingItems(pendingItems, position);
    }

    /**
     * Lets helper classes run the private check that requests comment updates when triggered.
     */
    public static void processTriggerUpdate(AbstractCommentSystemListingFragment fragment) {
        fragment.updateIfTriggered();
    }

    public static String urlOf(AbstractCommentSystemListingFragment fragment) {
        return fragment.url;
    }

    public static int orderOf(AbstractCommentSystemListingFragment fragment) {
        return fragment.order;
    }

    /**
     * Returns the live list, not a copy, as a raw type.
     */
    public static CommentWrapperList commentsOf(AbstractCommentSystemListingFragment fragment) {
        return fragment.comments;
    }

    public static CommentDataManager managerOf(AbstractCommentSystemListingFragment fragment) {
        return fragment.manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new manager per onCreate; onStart attaches and resumes it, and onStop detaches it.
        this.manager = new CommentDataManager();

        Bundle args = getArguments();

        // Without arguments, placeholder values are set and the fragment is marked for finishing
        // in onActivityCreated.
        if(args == null) {
            url = "";
            order = CommentSystem.ORDER_SCORE;
            missingArguments = true;

            triggerRefresh = true;
            triggerUpdate = false;
            insertMode = 0;
        } else {
            url = args.getString("url");
            // Bundle.getInt returns 0 when the order key is missing.
            order = args.getInt("order");

            triggerRefresh = args.getBoolean("trigger_refresh");
            triggerUpdate = args.getBoolean("trigger_update");
            highlightCommentId = args.getString("highlight_comment_id");
            // Defaults to 0, meaning pending items are not re-sorted after insertion.
            insertMode = args.getInt("comment_insert_mode", 0);
        }

        // Taken before any saved state is applied, so these keep the argument values even after
        // onActivityCreated restores the trigger flags.
        refreshOnStart = triggerRefresh;
        updateOnStart = triggerUpdate;

        //Create comment list
        comments = new CommentWrapperList<CommentWrapper>();
        // The header setting comes from the subclass hook, false by default, and is set before the
        // adapter is created over the list.
        comments.setHasHeaderItem(hasHeaderItem());

        //Create adapter
        adapter = createAdapter(comments);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the database cache for this url; changeOrder clears the same cache.
        CommentDatabase.getInstance().clearCache(url);
    }

    /**
     * Final, so subclasses customise through prepareView, createListView and onListViewReady,
     * which run in that order.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prepareView(inflater, container, savedInstanceState);

        View rootView = createListView(inflater, container, savedInstanceState);
        onListViewReady(rootView, savedInstanceState);

        return rootView;
    }

    protected void prepareView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public View createListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.comment_system_list_fragment, container, false);

        ListView listView = findListView(rootView);

        // The list shows the emptyView child when the adapter has no items.
        listView.setEmptyView(rootView.findViewById(AppResources.id.emptyView));
        listView.setAdapter(getAdapter());
        // Removed again by clearScrollListener in onDestroyView.
        listView.setOnScrollListener(this);

        return rootView;
    }

    public void onListViewReady(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Teardown order: subclass release hook, scroll listener removal, then the list-destroyed
        // hook.
        onViewsReleased();
        clearScrollListener();
        onListDestroyed();
    }

    protected void onViewsReleased() {
    }

    protected void clearScrollListener() {
        ListView listView = findListView(getView());
        if(listView != null) {
            listView.setOnScrollListener(null);
        }
    }

    protected void onListDestroyed() {
    }

    @Override
    public void onStart() {
        super.onStart();

        Clock.init();
        // Attach then resume; onStop detaches, so the manager is live only while the fragment is
        // started.
        manager.attach(getActivity());
        manager.resume();
        density = getActivity().getResources().getDisplayMetrics().density;

        // Paired with the unregister in onStop, so update broadcasts arrive only while started.
        getActivity().registerReceiver(updateReceiver, new IntentFilter(CommentSystem.getInstance().updateAction));
        // Registers the @Subscribe handlers of this class under this fragment's url; undone in
        // onStop.
        EventBus2.register(url, this);

        // Guarded by loaded, so restarting the fragment does not repeat the initial load.
        if(!loaded) {
            loaded = true;
            loadInitialComments();
        }

        //Startup refresh - delayed in 1.5s
        new Handler().postDelayed(new StartupRefreshTask(this), 1500);

        //Start timer
        if(refreshTimer != null) {
            // A timer left from an earlier start is cancelled, so only one keeps firing.
            refreshTimer.cancel();
        }

        refreshTimer = new Timer();
        // First run immediately, then every 10000 ms until onStop cancels it.
        refreshTimer.schedule(new RefreshTimerTask(this), 0, 10000L);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Nulled after cancelling so the check in onStart sees no timer.
        if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        manager.detach();

        getActivity().unregisterReceiver(updateReceiver);
        EventBus2.unregister(url, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //Save the state of trigger
        outState.putBoolean("trigger_refresh", triggerRefresh);
        // Read back in onActivityCreated when the fragment is re-created.
        outState.putBoolean("trigger_update", triggerUpdate);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(missingArguments) { //The activity does not contain url & order, which should be finished directly
            Activity activity = getActivity();
            if(activity != null) {
                activity.finish();
            }
        }

        // Saved values override the ones read from the arguments in onCreate.
        if(savedInstanceState != null) {
            triggerRefresh = savedInstanceState.getBoolean("trigger_refresh");
            triggerUpdate = savedInstanceState.getBoolean("trigger_update");
        }
    }

    public void loadComments(boolean refresh, Runnable callback) {
        // Inserts at position 0.
        loadCommentsAt(refresh, 0, callback);
    }

    public void loadCommentsAt(boolean refresh, int position, Runnable callback) {
        // Each call starts a new background thread running LoadRunnable with the refresh flag,
        // callback and position.
        new Thread(new LoadRunnable(this, refresh, callback, position)).start();
    }

    public void loadInitialComments() {
        // A refreshing load whose LoadTask callback then fetches from the data source and
        // processes any pending update trigger.
        loadComments(true, new LoadTask(this));
    }

    /**
     * With a header item this is size-1 floored at 0: 5 comments give 4 and none give 0; without
     * one it is always 0.
     */
    public int getLastIndex() {
        if(hasHeaderItem()) {
            return Math.max(0, comments.size() - 1);
        } else {
            return 0;
        }
    }

    public void onDataReset() {
    }

    @Subscribe
    public void onRequestRefreshCommentList(RequestRefreshCommentListEvent event) {
        // Same once-only guard as in onStart, so a refresh request before start also triggers the
        // initial load.
        if(!loaded) {
            loaded = true;
            loadInitialComments();
        }
        onRefreshRequested();
    }

    public void onRefreshRequested() {
    }

    @Subscribe
    public void onRefreshedList(ListUpdate listUpdate) {
        // Goes through runOnUi, so the update is dropped when the fragment has no activity.
        runOnUi(new RefreshedListRunnable(this, listUpdate));
    }

    private void runOnUi(Runnable task) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(task);
        }
    }

    private void updateIfTriggered() {
        // Needs at least one comment loaded; with an empty list the flag stays set for a later
        // call such as the one in LoadTask.
        if(triggerUpdate && comments.size() != 0) {
            requestCommentUpdates(); //Only do update, do not insert items
            triggerUpdate = false;
        }
    }

    private void requestCommentUpdates() {
        // Collects every listed comment id and sends them comma-joined, e.g. "a,b,c", to the data
        // source for an update.
        ArrayList<String> commentIds = new ArrayList<String>();

        for(CommentWrapper comment : comments) {
            commentIds.add(comment.getCommentId());
        }

        String commentIdList = joinIds(",", commentIds);
        CommentDataSource dataSource = getCommentManager().getDataSource();
        dataSource.updateComments(url, commentIdList, new CommentUpdateCallback(this));
    }

    public void refreshProcessingComments() {
        ArrayList<String> commentIds = new ArrayList<String>();
        // Locked while scanning so the list is not edited mid-iteration by other locking paths.
        synchronized (comments) {
            for(int i = 0; i < comments.size(); i++) {
                CommentWrapper comment = comments.get(i);
                // A media comment qualifies if its status is processing or its embedded image type
                // is the string PROCESSING.
                if(comment.getType() == CommentConstant.TYPE_MEDIA && (comment.getStatus() == CommentConstant.STATUS_PROCESSING || "PROCESSING".equals(comment.getEmbedMediaMeta().embedImage.type))) {
                    commentIds.add(comment.getCommentId());
                }
            }
        }

        // No request is made when no comment qualifies.
        if(commentIds.size() != 0) {
            String commentIdList = joinIds(",", commentIds);
            CommentDataSource dataSource = getCommentManager().getDataSource();
            // No callback is passed, so results are not handled here.
            dataSource.refreshComments(url, commentIdList, order, null);
        }
    }

    /**
     * Returns an empty string for a null or empty list; otherwise joins with the separator, e.g.
     * [x, y] with "," gives "x,y".
     */
    private String joinIds(String split, ArrayList<String> items) {
        String result = "";

        if(items != null && items.size() != 0) {
            StringBuilder sb = new StringBuilder(items.get(0));
            int size = items.size();
            for(int i = 1; i < size; i++) {
                sb.append(split);
                sb.append(items.get(i));
            }

            result = sb.toString();
        }

        return result;
    }

    /**
     * Jumps at once with setSelection; nothing happens without a root view or list.
     */
    protected void scrollToPosition(int position) {
        View rootView = getView();
        if(rootView != null) {
            ListView listView = findListView(rootView);
            if(listView != null) {
                listView.setSelection(position);
            }
        }
    }

    public void scrollToPendingPosition() {
        // With a header item it targets index comments.size(), which passes the range check in
        // scrollToItemDelayed only when getHeaderCount returns more than 0.
        if(hasHeaderItem()) {
            scrollToItemDelayed(comments.size(), false);
        } else {
            if(pendingScrollPosition >= 0) {
                scrollToItem(pendingScrollPosition);
            }
        }

        // Reset whether or not a scroll was posted, so a pending position is used at most once.
        pendingScrollPosition = -1;
    }

    /**
     * Default 0; added to the comment count when range-checking scroll targets.
     */
    public int getHeaderCount() {
        return 0;
    }

    public void onPositionChanged(int page) {
    }

    protected void scrollToItem(int position) {
        scrollToItemDelayed(position, false);
    }

    public void scrollToItemDelayed(final int position, final boolean selectFirst) {
        // Valid positions run from 0 to comments.size()+getHeaderCount()-1; e.g. 3 comments and 1
        // header accept 0 to 3, and others are ignored.
        if(position >= 0 && position < comments.size() + getHeaderCount()) {
            View rootView = getView();
            if(rootView != null) {
                final ListView listView = findListView(rootView);
                if(listView != null) {
                    // The scroll itself is done by DelayedScrollRunnable 500 ms later.
                    listView.postDelayed(new DelayedScrollRunnable(this, listView, position, selectFirst), 500);
                }
            }
        }
    }

    /**
     * A single optional listener; each notify method below skips the call when it is null.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static interface Listener {
        public void onItemPublished(long oldId, String newId);
        public void onItemRemoved(String commentId);
        public void onItemUpdated(String commentId, String content);
        public void onItemHidden(String commentId);
    }

    protected void notifyItemPublished(long oldId, String newId) {
        if(listener != null) {
            listener.onItemPublished(oldId, newId);
        }
    }

    protected void notifyItemRemoved(String commentId) {
        if(listener != null) {
            listener.onItemRemoved(commentId);
        }
    }

    protected void notifyItemHidden(String commentId) {
        if(listener != null) {
            listener.onItemHidden(commentId);
        }
    }

    protected void notifyItemUpdated(String commentId, String content) {
        if(listener != null) {
            listener.onItemUpdated(commentId, content);
        }
    }

    public String getUrl() {
        return url;
    }

    public int getOrder() {
        return this.order;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Called once from onCreate with the shared comment list.
     */
    public abstract BaseAdapter createAdapter(ArrayList<CommentWrapper> comments);

    public ListView findListView(View rootView) {
        // Returns null when the root has no view with the listView id.
        return (ListView) rootView.findViewById(AppResources.id.listView);
    }

    public void removeStaleItems() {
        int removeCount = 0;
        int beforeSize = comments.size();
        // Walks backwards so removing index i does not shift items not yet visited; a non-pending
        // comment is dropped when refreshCommentData returns false.
        for(int i = comments.size() - 1; i >= 0; i--) {
            CommentWrapper comment = comments.getItem(i);
            if(comment != null && !comment.isPending() && !comment.refreshCommentData()) {
                comments.remove(i);
                removeCount++;
            }
        }

        if(removeCount > 0) {
            // Logs the removed count and the size before removal, plus the start-up trigger
            // snapshots.
            Analytics.log("Got " + removeCount + "," + beforeSize + " icomment; r: " + refreshOnStart + "; u: " + updateOnStart);
        }

        // Called even when nothing was removed.
        notifyDataChanged();
    }

    /**
     * Default just fetches; LoadTask calls it with a null callback.
     */
    protected void createAdapterHook(FetchCallback callback) {
        fetchComments(callback);
    }

    public boolean hasHeaderItem() {
        return false;
    }

    /**
     * Scans the cached items from last to first and returns the order key of the first level-1
     * comment met, i.e. the last level-1 one in the array; null if there is none or no cached
     * list.
     */
    public String findFirstTopLevelKey() {
        String firstKey = null;

        CommentListItem[] items = CommentDatabase.getInstance().getCommentListItems(url, order, (String) null);
        if(items != null) {
            //Search from the end for a top-level comment
            for(int i = items.length - 1; i >= 0; i--) {
                CommentWrapper comment = new CommentWrapper(items[i]);
                if(comment.getLevel() == 1) {
                    firstKey = comment.getOrderKey();
                    break;
                }
            }
        }

        return firstKey;
    }

    public void fetchComments(FetchCallback callback) {
        CommentDataSource dataSource = getCommentManager().getDataSource();
        dataSource.loadComments(url, order, highlightCommentId, new CommentLoadCallback(this, callback));
    }

    protected void loadMoreComments(String parentKeyFilter, String orderKeyFilter) {
        // Counted as an infinite-scrolling event before the request is sent.
        Analytics.logEvent("infinite-scrolling");
        CommentDataSource dataSource = getCommentManager().getDataSource();
        // The parent key filter is handed to the callback as well as to the data source.
        dataSource.loadMoreComments(url, order, highlightCommentId, parentKeyFilter, orderKeyFilter, new MoreCommentsCallback(this, parentKeyFilter));
    }

    protected void saveScrollPosition() {
        int position = 0;
        int offset = 0;
        ListView listView = findListView(getView());

        if(listView != null) {
            // Takes the first child after the header views; its top in pixels becomes the offset,
            // or 0 if there is no such child.
            View view = listView.getChildAt(listView.getHeaderViewsCount());
            offset = (view == null ? 0 : view.getTop());
            position = listView.getFirstVisiblePosition();
        }

        // Replaces any earlier saved state; without a list view it saves position 0, offset 0.
        savedScroll = new ScrollState(position, offset);
    }

    public void restoreScrollPosition() {
        if(savedScroll != null) {
            ListView listView = findListView(getView());

            if(listView != null) {
                listView.setSelectionFromTop(savedScroll.position, savedScroll.offset);
                // Cleared only once applied, so with no list view the saved state is kept for a
                // later call.
                savedScroll = null;
            }
        }
    }

    /**
     * Clears the cache and in-memory list for the new order, then either keeps the scroll position
     * and reloads locally before fetching, or fetches and tells the subclass through onPageLoaded.
     */
    public void changeOrder(int newOrder, boolean localSorting) {
        this.order = newOrder;
        CommentDatabase.getInstance().clearCache(url);

        comments.clear();
        onClearData();

        if(localSorting) {
            saveScrollPosition();
            // savedScroll is held across notifyDataChanged and put back, so the position saved
            // before clearing survives whatever that call does to the field.
            ScrollState scroll = savedScroll;
            notifyDataChanged();
            savedScroll = scroll;
            // A non-refreshing local load followed by a data-source fetch, both without callbacks.
            loadComments(false, null);
            fetchComments(null);
        } else {
            notifyDataChanged();
            fetchComments(null);
            onPageLoaded(newOrder);
        }
    }

    public void onClearData() {
    }

    public void onReportDone(String commentId) {

    }

    public void onDeleteDone(String commentId) {

    }

    /**
     * Returns the first index whose comment id equals the given string, or -1 for null or no
     * match; callers pass the incoming comment's content html.
     */
    private int indexOfComment(String contentHtml) {
        if(contentHtml != null) {
            for(int i = 0, size = comments.size(); i < size; i++) {
                CommentWrapper item = comments.getItem(i);
                if(contentHtml.equals(item.getCommentId())) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Finds the first comment whose id equals the pending item's timestamp and inserts the pending
     * comment right after it; a match at index 2 inserts at 3 and returns 3.
     */
    private int insertPendingComment(PendingCommentListItem item) {
        if(item != null && item.getComment() != null) {
            long timestamp = item.getTimestamp();
            for(int i = 0, size = comments.size(); i < size; i++) {
                if(comments.getItem(i).getComment().getId() == timestamp) {
                    CommentWrapper comment = new CommentWrapper(item);
                    comments.add(i + 1, comment);

                    return i + 1;
                }
            }
        }

        // No match or no comment returns -1 and inserts nothing.
        return -1;
    }

    /**
     * Insert new pending comments to somewhere in the list
     *
     * @param pendingItems
     * @param position insert position for pending comments without a timestamp
     * @return true if any pending comment was not in the list yet
     */
    private boolean insertPendingItems(PendingCommentListItem[] pendingItems, int position) {
        boolean inserted = false;
        // The scroll target defaults to index 0 unless some item has an lft above 0.
        int pendingPosition = 0;
        long latestTime = 0;

        synchronized (comments) { //Synchronize comments to add pending comment
            for(PendingCommentListItem pendingItem : pendingItems) {
                if(pendingItem.getComment() != null) {
                    int existedPosition = indexOfComment(pendingItem.getComment().getContentHtml());
                    // A matching entry is removed so the new one replaces it; only unmatched items
                    // set inserted.
                    if(existedPosition != -1) { //Replace the old one
                        comments.remove(existedPosition);
                    } else {
                        inserted = true;
                    }

                    int curPosition = position;
                    if(pendingItem.getTimestamp() <= 0) { //No timestamp, should insert at specific position
                        CommentWrapper comment = new CommentWrapper(pendingItem);
                        // Every timestamp-less item goes at the same index, so later ones end up
                        // before earlier ones: A then B at 0 gives B, A.
                        comments.add(position, comment);
                    } else { //Try to find original comment, insert after it
                        // May be -1 when no comment carries the timestamp.
                        curPosition = insertPendingComment(pendingItem);
                    }

                    // The item with the greatest lft becomes the scroll target; the comparison is
                    // strict, so on ties the first one stays.
                    if(pendingItem.getLft() > latestTime) {
                        latestTime = pendingItem.getLft();
                        pendingPosition = curPosition;
                    }
                }
            }

            // The bounds check also skips a -1 from a failed timestamp match; the list scrolls
            // only if the target is flagged new.
            if(pendingPosition >= 0 && pendingPosition < comments.size() && comments.getItem(pendingPosition).isNew()) {
                scrollToPosition(pendingPosition);
                pendingScrollPosition = pendingPosition;
            }

            if(1 == insertMode) {
                //Do local sorting
                if(comparator == null) {
                    // Mode 1 re-sorts the whole list with this comparator after merging.
                    comparator = new CommentOrderComparator(this);
                }

                Collections.sort(comments, comparator);
            }
        }

        // Runs after the lock is released, over the final order of the list.
        updateLastItemFlags();

        return inserted;
    }

    public int insertComments(CommentListItem[] items, boolean overwrite) {
        // A null parent key makes insertion start at position 0.
        return insertCommentsAfter(items, overwrite, null);
    }

    public int insertCommentsAfter(CommentListItem[] items, boolean overwrite, String parentKey) {
        //Insert
        int startPosition = 0;

        synchronized (comments) {
            HashMap<String, CommentWrapper> previousItems = new HashMap<String, CommentWrapper>();

            //Insert right after the parent item, or at 1 if it is not found
            if(!overwrite) {
                // With overwrite the parent search is skipped and insertion starts at 0.
                if(parentKey != null) {
                    int parentPosition = 0;
                    for(int i = 0, size = comments.size(); i < size; i++) {
                        CommentListItem parentItem = comments.getItem(i).getCommentListItem();
                        if (parentItem != null) {
                            // The parent key is compared against each item's comment text; the
                            // first match wins.
                            String orderKey = parentItem.getCommentText();
                            if (orderKey != null && orderKey.equals(parentKey)) {
                                parentPosition = i;
                                break;
                            }
                        }
                    }
                    // With no match parentPosition stays 0, so insertion starts at 1; a match at
                    // index 4 starts it at 5.
                    startPosition = parentPosition + 1;
                }
            }

            // Runs inside the lock on comments, since insertCommentsAt takes no lock itself.
            return insertCommentsAt(items, overwrite, startPosition);
        }
    }

    /**
     * Inserts the accepted items in their given order from startPosition and returns how many were
     * inserted.
     */
    public int insertCommentsAt(CommentListItem[] items, boolean overwrite, int startPosition) {
        HashMap<String, CommentWrapper> previousItems = new HashMap<String, CommentWrapper>();

        // Before clearing, the wrappers that are not collapsed are kept by id so their state can
        // be copied onto the new wrappers.
        if(overwrite) {
            for(CommentWrapper comment : comments) {
                if(!comment.isCollapsed()) {
                    previousItems.put(comment.getCommentId(), comment);
                }
            }

            //Clear all items now
            comments.clear();

            // Logged when an overwrite receives no items and so leaves the list empty.
            if(items.length == 0) {
                Analytics.log("insertListAt: " + items.length + "; r: " + refreshOnStart + "; u: " + updateOnStart);
            }
        }

        int offset = 0;
        for(CommentListItem item : items) {
            //Check dup
            if(item.getComment() == null || indexOfComment(item.getComment().getContentHtml()) != -1) {
                // Items without a comment, or whose content html matches an id already listed
                // (including ones added earlier in this loop), are skipped.
                continue;
            }

            CommentWrapper comment = new CommentWrapper(item);
            // Forces highlighting on the comment named in the highlight_comment_id argument.
            if(highlightCommentId != null && highlightCommentId.equals(comment.getCommentId())) {
                comment.setForceShouldHighlight(true);
            }

            // Null when there was no overwrite or no kept wrapper with this id.
            CommentWrapper prevComment = previousItems.get(comment.getCommentId());
            //Keep previous status if needed
            comment.copyStateFrom(prevComment);

            // offset counts only accepted items, so skipped ones leave no gap: start 2 with A, a
            // duplicate, then B puts A at 2, B at 3 and returns 2.
            int position = startPosition + offset;
            comments.add(position, comment);

            offset++;
        }

        updateLastItemFlags();

        //Return the number of inserted items
        return offset;
    }

    /**
     * Marks an item as last when the next one is at a shallower level, and always marks the final
     * item: levels 1,2,2,1 give flags false, false, true, true.
     */
    private void updateLastItemFlags() {
        for(int i = 0, size = comments.size() - 1; i < size; i++) { //Except the last
            CommentWrapper comment = comments.getItem(i);
            CommentWrapper nextComment = comments.getItem(i + 1);

            if(comment.getLevel() > nextComment.getLevel()) {
                comment.setIsLastItem(true);
            } else {
                comment.setIsLastItem(false);
            }
        }

        //If this is the last comment, mark it as IsLastItem
        if(comments.size() > 0) {
            comments.getItem(comments.size() - 1).setIsLastItem(true);
        }
    }

    public abstract void notifyDataChanged();

    /**
     * Removes the first comment with the id and the run of deeper-level items right after it,
     * stopping at the first item at the same or a shallower level.
     */
    private void removeCommentById(String commentId) {
        for(int i = 0, size = comments.size(); i < size; i++) {
            if(commentId.equals(comments.getItem(i).getCommentId())) {
                CommentWrapper comment = comments.getItem(i);
                int level = comment.getLevel();

                comments.remove(i);

                //remove all children
                for(int offset = 1; i < size - offset; offset++) {
                    // size is the count before removal, so the bound shrinks by one per removed
                    // child while i stays fixed as each removal shifts the next item into it; e.g.
                    // size 5 with i 1 removes the children at 2 and 3 and stops at the old item 4.
                    if(comments.getItem(i).getLevel() > level) {
                        comments.remove(i);
                    } else {
                        break;
                    }
                }

                //Update the parent
                Comment curComment = comment.getComment();
                if(curComment != null) {
                    Comment parentComment = curComment.getParent();
                    if(parentComment != null) {
                        // The parent's child comments are reset after the subtree leaves the list.
                        parentComment.resetChildComments();
                    }
                }

                // Only reached when the id was found; an unknown id changes nothing and fires no
                // redraw.
                notifyDataChanged();

                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState)
        {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Redraws once scrolling stops; the touch and fling states do nothing.
                adapter.notifyDataSetChanged();
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Subscribe
    public void onAddCommentFailedEvent(AddCommentFailedEvent event) {
        // The failure feedback is posted to the main looper, then the manager is marked as having
        // a failed add.
        new Handler(Looper.getMainLooper()).post(new AddFailedRunnable(this));
        getCommentManager().setAddFailed(true);
    }

    @Subscribe
    public void onAddCommentQuotaExceededEvent(AddCommentQuotaExceededEvent event) {
        new Handler(Looper.getMainLooper()).post(new QuotaExceededRunnable(this));
    }

    @Subscribe
    public void onReportedComment(ReportCommentEvent event) {
        // Removes the comment with its replies, then shows a long toast; delete and hide below
        // follow the same pattern.
        removeCommentById(event.commentId);

        Toast.makeText(getActivity(), AppResources.string.comment_reported, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onDeletedComment(DeleteCommentEvent event) {
        removeCommentById(event.commentId);

        Toast.makeText(getActivity(), AppResources.string.comment_deleted, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onHideComment(HideCommentEvent event) {
        removeCommentById(event.commentId);

        Toast.makeText(getActivity(), AppResources.string.comment_hidden, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onReportCommentDoneEvent(ReportCommentDoneEvent event) {
        onReportDone(event.commentId);
    }

    @Subscribe
    public void onDeleteCommentDoneEvent(DeleteCommentDoneEvent event) {
        onDeleteDone(event.commentId);
    }

    @Subscribe
    public void onCommentItemClick(CommentItemClickEvent event) {
        int index = event.position;
        // Positions at or beyond the comment count are ignored.
        if(index < comments.size()) {
            // Collapses every other item and toggles the clicked one, so at most one action row
            // stays expanded.
            for(int i = 0, size = comments.size(); i < size; i++) {
                if(i != index) {
                    CommentWrapper comment = comments.getItem(i);
                    comment.setActionExpanded(false);
                }
            }

            CommentWrapper comment = comments.getItem(index);
            comment.setActionExpanded(!comment.isActionExpanded());
            adapter.notifyDataSetChanged();

            View rootView = getView();
            if (rootView != null) {
                // ActionExpandRunnable runs 200 ms after the redraw.
                rootView.postDelayed(new ActionExpandRunnable(this), 200);
            }
        }
    }

    @Subscribe
    public void onSublevelLoadMore(SublevelLoadMoreEvent event) {
        Analytics.logEvent("sub-load-more");
        CommentDataSource dataSource = getCommentManager().getDataSource();

        String limitKey = event.limitKey;
        String parentKey = event.parentKey;
        String orderKey = event.orderKey;
        // The parent and order keys are handed to the callback with the request.
        dataSource.loadSublevelComments(url, order, highlightCommentId, limitKey, parentKey, new SublevelLoadCallback(this, parentKey, orderKey));
    }

    @Subscribe
    public void onWrittenTopComment(WrittenTopCommentEvent event) {
        // Reacts only when the event's url and order both match this fragment.
        if(url != null && url.equals(event.url) && order == event.order) {
            View view = getView();
            if(view != null) {
                view.post(new ScrollToTopRunnable(this));
            }
        }
    }

    @Subscribe
    public void onCommentDataUpdated(CommentDataUpdatedEvent event) {
        // Update type 0 refreshes the listed ids. Any other type goes to onSelectionChanged.
        if(event.updateType == 0) {
            // Each listed comment is refreshed, with a single redraw afterwards if any matched.
            boolean updated = false;
            for(CommentWrapper comment : comments) {
                if(event.commentIds.contains(comment.getCommentId())) {
                    comment.refreshCommentData();
                    updated = true;
                }
            }

            if(updated) {
                notifyDataChanged();
            }
        } else {
            onSelectionChanged(event.updateType);
        }
    }

    @Subscribe
    public void onChangeCommentOrderEvent(ChangeCommentOrderEvent event) {
        // Changes order only for a valid value that differs from the current one, unless force is
        // set.
        if(CommentSystem.isValidOrder(event.order) && (event.force || event.order !=
                order)) {
            changeOrder(event.order, event.localSorting);
        }
    }

    public CommentDataManager getCommentManager() {
        return manager;
    }

    public abstract void onCommentsLoaded(boolean refresh, String parentKey);

    public abstract void onPageLoaded(int order);

    public abstract void onCommentsInserted(int position);

    /**
     * Holds the fragment weakly, so a pending load does not keep it alive, and the task does
     * nothing once the fragment is gone.
     */
    static class LoadTask implements Runnable {
        private WeakReference<AbstractCommentSystemListingFragment> fragmentRef;

        private LoadTask(AbstractCommentSystemListingFragment fragment) {
            this.fragmentRef = new WeakReference<AbstractCommentSystemListingFragment>(fragment);
        }

        @Override
        public void run() {
            AbstractCommentSystemListingFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Fetches with no callback, then runs the trigger check, which needs a non-empty
                // list at this moment to fire.
                fragment.createAdapterHook(null);
                processTriggerUpdate(fragment);
            }
        }
    }
}

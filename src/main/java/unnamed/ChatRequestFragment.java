/*
 * Shows chat requests as one scrolling list built from up to two sections, received-pending and
 * sent-approved, each with its own loader, row adapter, divider and optional footer, joined in
 * order by a ConcatAdapter. onStart creates a main-thread Handler and a background HandlerThread,
 * hands both to the loaders along with a shared ChatListCallback, and registers the fragment, the
 * loaders and activityBridge on several EventBus2 channels. onStop reverses each of those steps,
 * so the two must stay paired. Loads start from view setup, swipe-to-refresh, scrolling near the
 * end and refresh events, and each finished load updates dividers, footers and the loading footer.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.notif.UnreadMessageUpdate;
import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.lordelio.android.chat.otto.user.ChatRequestRefreshEvent;
import com.lordelio.android.chat.otto.user.ViewChatRequestReceivedEvent;
import com.lordelio.android.chat.otto.user.ViewChatRequestSentAcceptedEvent;
import com.lordelio.android.group.core.otto.response.UserChatRequestResponseEvent;
import com.lordelio.android.group.core.otto.response.UserStatusResponseEvent;
import com.squareup.otto.Subscribe;

public class ChatRequestFragment extends BaseEventHandler {
    ListView listView;
    View loadingView;
    private SwipeRefreshLayout swipeRefresh;

    private ConcatAdapter concatAdapter;

    private boolean created = false;

    /**
     * Time stamp from Clock.now() that gates paging: onScroll asks for a page only once 1000 ms
     * have passed since it. Starts and load callbacks set it to now plus 50, and a page request
     * sets it to now.
     */
    private long nextScrollTime = 0;
    private ScrollListener scrollListener;
    private ChatListCallback callback;

    private Handler mainHandler;
    private Handler workerHandler;
    private HandlerThread loaderThread;
    /**
     * Shared by every instance and only ever incremented, so each new loader thread gets a higher
     * suffix in its name.
     */
    private static long threadCount = 0;

    /**
     * EventBus2 channel shared by the fragment, activityBridge, both row sources and the header
     * and footer items of both sections.
     */
    private String listKey = "userlist-chat-request";
    private boolean receivedEnabled = false;
    private boolean sentEnabled = false;
    /**
     * Read by ReceivedRequestLoader and SentRequestLoader to cap their size at three.
     */
    boolean capReceivedPreview = false;
    boolean capSentPreview = false;
    /**
     * Static, so a request set while no fragment is started lasts until the next onStart;
     * ChatRequestLoader.beginLoad clears it when it fetches.
     */
    private static boolean reloadRequested = false;

    public ChatRequestFragment(Context context, UserListParams config, boolean receivedEnabled, boolean sentEnabled) {
        GroupApiTaskController dataStore = new GroupApiTaskController(context);

        // Also kept as touchListener and attached to the list in onViewCreated.
        ScrollDirectionTouchListener scrollListener = new ScrollEventListener(this);
        touchListener = scrollListener;

        PendingRequestSource receivedSource = new PendingRequestSource(listKey);
        UserListAdapter sentSource = new UserListAdapter(listKey);

        this.receivedEnabled = receivedEnabled;
        this.sentEnabled = sentEnabled;

        // Both flags are true only when both sections are enabled. Then each section is a preview
        // with list type 10, no paging and a footer; with a single section it uses list type 50.
        capReceivedPreview = this.receivedEnabled && this.sentEnabled;
        capSentPreview = this.sentEnabled && this.receivedEnabled;

        if (this.receivedEnabled) {
            receivedConfig = buildReceivedConfig();
            // Example: received and sent both enabled gives 10 with paging turned off and a
            // footer; received alone gives 50 and paging is not touched.
            receivedConfig.userListType = capReceivedPreview ? 10 : 50;
            receivedConfig.header = config.header;
            receivedConfig.setAutoLoad(true);
            if (capReceivedPreview) {
                receivedConfig.setPaginated(false);
            }

            // The loader is passed to receivedAdapter, and its size() is capped at three while
            // capReceivedPreview is set.
            receivedLoader = new ReceivedRequestLoader(this, dataStore, getApiService(), receivedConfig);
            receivedAdapter = new UserListViewAdapter(receivedLoader, receivedSource);

            receivedHeader = new ReceivedHeaderItem(this, listKey);
            receivedHeader.setContent(true);
            receivedHeader.setTitle(context.getString(R.string.groupCategoryFragment_chatRequest_divider_received));

            receivedFooter = new DetailCardAdapter(listKey, true, true);
            receivedFooter.setContent(false);
            receivedFooter.setShowCaption(true);
            receivedFooter.setTitle(context.getString(R.string.groupCategoryFragment_chatRequest_footer));
            receivedFooter.setTopEvent(new ViewChatRequestReceivedEvent());
        }

        if (sentEnabled) {
            // Uses the same preview rule for list type 10 or 50 as the received section, with
            // sent_approved as category and group key.
            sentConfig = UserListParams.Builder
                    .create()
                    .withCategory("sent_approved")
                    .withSortOrder("time")
                    .withExtra("desc")
                    .withListType(capSentPreview ? 10 : 50)
                    .withHeader(config.header)
                    .withGroupKey("sent_approved")
                    .build();
            sentConfig.setAutoLoad(false);
            if (capSentPreview) {
                sentConfig.setPaginated(false);
            }

            sentLoader = new SentRequestLoader(this, dataStore, getApiService(), sentConfig);
            sentAdapter = new UserListViewAdapter(sentLoader, sentSource);

            sentHeader = new SentHeaderItem(this, listKey);
            sentHeader.setContent(true);
            sentHeader.setTitle(context.getString(R.string.groupCategoryFragment_chatRequest_divider_sent));

            sentFooter = new DetailCardAdapter(listKey, true, true);
            sentFooter.setContent(false);
            sentFooter.setShowCaption(true);
            sentFooter.setTitle(context.getString(R.string.groupCategoryFragment_chatRequest_footer));
            sentFooter.setTopEvent(new ViewChatRequestSentAcceptedEvent());
        }

        // Gets the activity's navigation helper as its listener in onAttachActivity and is
        // registered on listKey between onStart and onStop.
        activityBridge = new UserEventReceiver();

        endOfListFooter = new FooterLoadingAdapter();
        endOfListFooter.setVisible(true);

        concatAdapter = new ConcatAdapter();

        // Per enabled section: title HeaderItem, request rows, divider, then the footer only in
        // preview mode; the loading footer always comes last. Example: both sections give nine
        // adapters, received alone gives four.
        if (this.receivedEnabled) {
            concatAdapter.addAdapter(new HeaderItem(context.getString(R.string.groupCategoryFragment_chatRequest_header_received_pending), false, false));
            concatAdapter.addAdapter(receivedAdapter);
            concatAdapter.addAdapter(receivedHeader);

            if (capReceivedPreview) {
                concatAdapter.addAdapter(receivedFooter);
            }
        }

        if (sentEnabled) {
            concatAdapter.addAdapter(new HeaderItem(context.getString(R.string.groupCategoryFragment_chatRequest_header_sent_approved), true, false));
            concatAdapter.addAdapter(sentAdapter);
            concatAdapter.addAdapter(sentHeader);

            if (capSentPreview) {
                concatAdapter.addAdapter(sentFooter);
            }
        }

        concatAdapter.addAdapter(endOfListFooter);
        concatAdapter.updateOffsets();
    }

    /**
     * Package-private so ScrollEventListener can read the header channel; left null for a disabled
     * section, and the code checks for null before each use.
     */
    UserListParams receivedConfig;
    ChatRequestLoader receivedLoader;
    private UserListViewAdapter receivedAdapter;
    private PostListRequest receivedHeader;
    private DetailCardAdapter receivedFooter;

    private UserListParams sentConfig;
    GroupMemberList sentLoader;
    private UserListViewAdapter sentAdapter;
    private PostListRequest sentHeader;
    private DetailCardAdapter sentFooter;

    private UserEventReceiver activityBridge;

    private FooterLoadingAdapter endOfListFooter;

    /**
     * Starts the received section with list type 10; the constructor then overrides the list type
     * and header, so this builder alone sets no header.
     */
    public static UserListParams buildReceivedConfig() {
        return UserListParams.Builder
                .create()
                .withCategory("received_pending")
                .withSortOrder("time")
                .withExtra("desc")
                .withListType(10)
                .withGroupKey("received_pending")
                .build();
    }

    /**
     * A divider shows only when its loader has entries, and the footer content only with more than
     * three. Example: 5 received gives divider and footer content, 3 gives only the divider, 0
     * gives neither.
     */
    protected void updateEmptyStates() {
        if (receivedLoader != null) {
            if (receivedHeader != null) {
                receivedHeader.setContent(!receivedLoader.isEmpty());
            }
            if (receivedFooter != null) {
                receivedFooter.setContent(!receivedLoader.isEmpty() && receivedLoader.count() > 3);
            }
        }

        if (sentLoader != null) {
            if (sentHeader != null) {
                sentHeader.setContent(!sentLoader.isEmpty());
            }
            if (sentFooter != null) {
                sentFooter.setContent(!sentLoader.isEmpty() && sentLoader.count() > 3);
            }
        }

        // Rebinds the whole concatenated list, since any section's rows may have changed
        // visibility.
        concatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the next onStart schedule a delayed refresh of both sections.
        created = true;
        scrollListener = new ScrollListener();
    }

    public int getLayoutResId() {
        return R.layout.fragment_group_category;
    }

    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        listView = ViewFinder.findListView(rootView, R.id.listView);
        listView.setAdapter(concatAdapter);
        loadingView = ViewFinder.findView(rootView, R.id.loadingView);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.pastel_orange);
        swipeRefresh.setProgressViewOffset(false, DisplayUtils.dpToPx(0), DisplayUtils.dpToPx(48));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe reloads each existing section through beginLoad with the refresh flag;
                // ChatListCallback.onLoadFinished turns the spinner off again.
                if (receivedLoader != null) {
                    receivedLoader.beginLoad();
                }

                if (sentLoader != null) {
                    sentLoader.beginLoad();
                }
            }
        });

        // Each enabled section starts its first load as soon as the adapter is attached, before
        // any swipe or scroll.
        if (receivedLoader != null) {
            receivedLoader.loadAsync(false);
        }

        if (sentLoader != null) {
            sentLoader.loadAsync(false);
        }

        if (listView != null) {
            listView.setOnScrollListener(scrollListener);
            listView.setOnTouchListener(touchListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A worker thread is created only while mainHandler is null. onStop clears it, so every
        // start/stop cycle gets a new thread, and threadCount keeps the thread names distinct.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            threadCount++;
            loaderThread = new HandlerThread("group-category-loader-thread-" + threadCount,
                    android.os.Process.THREAD_PRIORITY_BACKGROUND);
            loaderThread.start();
            workerHandler = new Handler(loaderThread.getLooper());
        }

        // Holds off scroll paging: onScroll needs 1000 ms past this stamp. A start at t=0
        // therefore allows paging from t=1050 ms.
        nextScrollTime = Clock.now() + 50;

        // A new callback on each start, shared by both loaders; onStop detaches it again by
        // setting the listeners to null.
        callback = new ChatListCallback();

        if (receivedLoader != null) {
            receivedLoader.setHandlers(mainHandler, workerHandler);
            receivedLoader.setListener(callback);

            // Each loader listens on the same cacheKey it passes to its fetch calls.
            EventBus2.register(receivedLoader.getCacheKey(), receivedLoader);

            // ScrollEventListener posts scroll events on this header channel too; with an empty
            // header the fragment does not join it.
            if (receivedConfig != null && !TextUtils.isEmpty(receivedConfig.header)) {
                EventBus2.register(receivedConfig.header, ChatRequestFragment.this);
            }
        }

        if (sentLoader != null) {
            sentLoader.setHandlers(mainHandler, workerHandler);
            sentLoader.setListener(callback);

            EventBus2.register(sentLoader.getCacheKey(), sentLoader);
        }

        // Each register here has a matching unregister in onStop, so a channel added here must
        // also be left there.
        EventBus2.register(listKey, activityBridge);
        EventBus2.register(listKey, this);

        EventBus2.register(AppCore.pushBusChannel, this);

        // created is cleared, so later starts refresh only when reloadRequested is set. Both
        // loaders wait 1000 ms before refreshing.
        if (created || reloadRequested) {
            created = false;
            if (receivedLoader != null) {
                receivedLoader.refreshDelayed(1000L);
            }
            if (sentLoader != null) {
                sentLoader.refreshDelayed(1000L);
            }
        }
        EventBus2.register(this);
    }

    /**
     * Undoes everything onStart set up. loaderThread is quit without a null check, so onStart must
     * have run first.
     */
    @Override
    public void onStop() {
        if (receivedLoader != null) {
            EventBus2.unregister(receivedLoader.getCacheKey(), receivedLoader);

            // Listener and handlers are removed before the thread quits, so neither loader keeps a
            // handler on the quit looper.
            receivedLoader.setListener(null);
            receivedLoader.setHandlers(null, null);

            if (receivedConfig != null && !TextUtils.isEmpty(receivedConfig.header)) {
                EventBus2.unregister(receivedConfig.header, ChatRequestFragment.this);
            }
        }

        if (sentLoader != null) {
            EventBus2.unregister(sentLoader.getCacheKey(), sentLoader);

            sentLoader.setListener(null);
            sentLoader.setHandlers(null, null);
        }

        EventBus2.unregister(listKey, activityBridge);
        EventBus2.unregister(listKey, this);

        EventBus2.unregister(AppCore.pushBusChannel, this);

        EventBus2.unregister(this);

        // A null mainHandler makes setLoadingVisible drop events and makes the next onStart build
        // a new thread.
        mainHandler = null;
        loaderThread.quit();
        loaderThread = null;
        workerHandler = null;
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    /**
     * Hands the activity's navigation helper to activityBridge; onDestroy sets it back to null.
     */
    public void onAttachActivity(BaseActivity activity, Bundle savedInstanceState) {
        if (activityBridge != null) {
            AppNavigator h = activity.getNavHelper();
            activityBridge.setListener(h);
        }
    }

    @Override
    public void onDestroy() {
        // View fields are cleared only while activityBridge is still set, so a second onDestroy
        // changes nothing. Once swipeRefresh is null, ChatListCallback stops updating the list.
        if (activityBridge != null) {
            activityBridge.setListener(null);
            activityBridge = null;
            loadingView = null;
            listView = null;
            swipeRefresh = null;
        }
    }

    /**
     * Animates only from the first three positions and jumps otherwise. Example: first visible 2
     * scrolls smoothly, while 10 and 0 jump. Exceptions from the list are ignored.
     */
    private void scrollToTop() {
        try {
            if (listView != null) {
                int selection = listView.getFirstVisiblePosition();
                if (selection >= 1 && selection <= 3) {
                    listView.smoothScrollToPosition(0);
                } else {
                    listView.setSelection(0);
                }
            }
        } catch (Exception e) {
        }
    }

    public class ScrollListener implements AbsListView.OnScrollListener {

        protected ScrollListener() {
        }

        /**
         * Called on each load event, so scroll paging has to wait again after every load.
         */
        public void resetScrollThrottle() {
            nextScrollTime = Clock.now() + 50;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            long now = Clock.now();
            // Ignores scroll events until 1000 ms have passed since nextScrollTime.
            if (now - nextScrollTime < 1000) {
                return;
            }

            // Load the next page when close to the end of the list
            if ((firstVisibleItem + visibleItemCount + 10) >= totalItemCount) {
                // Example: first visible 30, 8 visible and 48 total gives 48 >= 48, so a page is
                // requested and the next request waits 1000 ms. ChatRequestLoader.endLoad fetches
                // only when idle and paginated, so preview sections never page.
                nextScrollTime = now;

                if (receivedLoader != null) {
                    receivedLoader.endLoad();
                }
                if (sentLoader != null) {
                    sentLoader.endLoad();
                }
            }
        }
    }

    /**
     * One instance serves both loaders, so each call may come from either section.
     */
    class ChatListCallback implements GroupMemberList.Callback {
        private ChatListCallback() {
        }

        @Override
        public void onLoadStart() {
        }

        @Override
        public void onLoadFinished(boolean fetchedPrimary, boolean fetchedSecondary) {
            scrollListener.resetScrollThrottle();
            // Without the view (before onViewCreated or after onDestroy) nothing is updated and no
            // unread event is posted.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);

                // The loading footer needs a primary fetch and at least one non-preview flag. Both
                // flags are equal, so with both sections it stays hidden; with one section it
                // follows fetchedPrimary.
                endOfListFooter.setVisible(fetchedPrimary && (!capReceivedPreview || !capSentPreview));

                updateEmptyStates();

                // Posted on the default bus after each finished load while the view exists.
                UnreadMessageUpdate gEvent = new UnreadMessageUpdate();
                EventBus2.post(gEvent);
            }
        }

        @Override
        public void onLoadStateChanged(boolean loadingMore) {
            scrollListener.resetScrollThrottle();
            // Shown while more is loading, under the same preview rule as in onLoadFinished.
            endOfListFooter.setVisible(loadingMore && (!capReceivedPreview || !capSentPreview));

            updateEmptyStates();
        }
    }

    private ScrollDirectionTouchListener touchListener;

    @Subscribe
    public void onUserStatusResponseEvent(final UserStatusResponseEvent event) {
        // updateEmptyStates changes adapters, so it runs on the main looper whatever thread
        // delivered the event.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateEmptyStates();
            }
        });
    }

    /**
     * Set from outside; the next onStart then refreshes both sections even if the fragment was not
     * just created.
     */
    public static void setReloadRequested(boolean req) {
        reloadRequested = req;
    }

    @Subscribe
    public void onChatRequestRefreshEvent(ChatRequestRefreshEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only the received section is reloaded; the sent section stays as it is.
                refreshLoaders(true, false);
            }
        });
    }

    /** An accepted or rejected request leaves the received section: it is reloaded as on a refresh. */
    @Subscribe
    public void onUserChatRequestResponseEvent(UserChatRequestResponseEvent event) {
        onChatRequestRefreshEvent(null);
    }

    @Subscribe
    public void onShowLoadingEvent(ShowLoadingEvent event) {
        // The event's visible flag toggles loadingView through the main handler.
        setLoadingVisible(event.visible);
    }

    /**
     * Posts only while mainHandler exists, between onStart and onStop. Outside that window the
     * event is dropped.
     */
    private void setLoadingVisible(final boolean visible) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingView != null) {
                        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Scrolls to the top, then starts a refresh for each chosen section that exists. Example:
     * (true, false) with both sections reloads only received and shows the spinner if a user is
     * signed in.
     */
    private void refreshLoaders(boolean received, boolean sent) {
        boolean loadTriggered = false;

        scrollToTop();

        if (received && receivedLoader != null) {
            receivedLoader.beginLoad();
            loadTriggered = true;
        }

        if (sent && sentLoader != null) {
            sentLoader.beginLoad();
            loadTriggered = true;
        }

        if (loadTriggered) {
            // The spinner shows only if a load was asked for and a user is signed in.
            // beginLoad checks the same setting.
            if (AppContext.getInstance().getSettingsStore().isLoggedIn() && swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }
    }
}

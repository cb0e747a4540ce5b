/*
 * Builds a pull-to-refresh list of groups whose backing GroupList, item adapter, empty-state card
 * and event handler share one generated id, used as their Otto bus channel. The constructor
 * creates these through overridable factory methods and stacks the group rows, the empty card and
 * a loading footer in one ConcatAdapter, which onCreateView attaches to the ListView. onResume
 * starts a background loader thread, wires handlers and the load callback into the GroupList,
 * registers everything on the bus and either reloads or resyncs; onPause undoes each of these
 * steps. Load results come back through GroupListCallback, which updates the footer, the empty
 * card and the refresh spinner, while ScrollListener requests more data near the end of the list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.group.GroupListEmptyActionEvent;
import com.lordelio.android.chat.otto.group.RequestSyncMyGroupsEvent;
import com.lordelio.android.chat.otto.home.FeaturedHomeScrollEvent;
import com.lordelio.android.chat.otto.post.GroupStatusUpdateEvent;
import com.squareup.otto.Subscribe;

public class GroupListModule
		extends BaseListFragment {

	/**
	 * Throttles end-of-list loads and records whether the list rests at its top.
	 */
	public class ScrollListener implements AbsListView.OnScrollListener {
		/**
		 * Time of the last load request; zero lets the first qualifying scroll fire at once.
		 */
		private long lastScrollTime = 0;

		protected ScrollListener() {
		}

		/**
		 * Pulls a timestamp lying more than 50 ms ahead of the clock back to now + 50, so it
		 * cannot hold off the next load beyond the 3-second window from then.
		 */
		public void clampLastScrollTime() {
			this.lastScrollTime = Math.min(this.lastScrollTime, Clock.now()
					+ 50);
		}

		// Requests more groups near the end of the list, at most once every 3 seconds.
		@Override
		public void onScroll(final AbsListView view,
		                     final int firstVisibleItem,
		                     final int visibleItemCount,
		                     final int totalItemCount) {
			// Example: first visible 30, 10 visible and 55 total give 30 + 10 + 20 = 60 >= 55, so
			// a load is requested if 3000 ms have passed; with 100 total, 60 < 100 and nothing
			// happens.
			final long now = Clock.now();
			if (((now - this.lastScrollTime) >= 3000L)
					&& (((firstVisibleItem + visibleItemCount) + 20) >= totalItemCount)) {
				this.lastScrollTime = now;
				GroupListModule.this.groupList.onReady();
			}
		}

		@Override
		public void onScrollStateChanged(final AbsListView view,
		                                 final int scrollState) {
			// Reset on each state change; it is set again only when the list stops with the first
			// row visible and that row's top more than 12 dp below the list top.
			scrolledToTop = false;

			if ((scrollState == SCROLL_STATE_IDLE) && (view.getFirstVisiblePosition() == 0) && (view.getChildCount() > 0)
					&& (view.getChildAt(0).getTop() > DisplayUtils.dpToPx(12))) {
				scrolledToTop = true;
				// The event goes to the module-name channel and is skipped when a subclass returns
				// an empty name.
				if (!TextUtils.isEmpty(getModuleName())) {
					EventBus2.post(getModuleName(),
					                       new FeaturedHomeScrollEvent(
							                       true));
				}
			}
		}
	}

	/**
	 * Receives GroupList load notifications and applies them to the module's adapters, empty card
	 * and spinner.
	 */
	public class GroupListCallback
			implements GroupList.Listener {
		// Outer module, reachable from helper classes.
		final GroupListModule module = GroupListModule.this;

		protected GroupListCallback() {

		}

		@Override
		public void onLoadStateChanged(final boolean moreData) {
			// The footer shows while more data can load; clamping the throttle keeps a future
			// timestamp from delaying the next page.
			GroupListModule.this.loadingState.setVisible(moreData);
			GroupListModule.this.concatAdapter.notifyDataSetChanged();
			GroupListModule.this.scrollListener.clampLastScrollTime();
			GroupListModule.this.emptyState.setContent(GroupListModule.this.groupList.size() == 0);
			GroupListModule.this.onLoadStateChanged(moreData);
		}

		@Override
		public void onLoadResult(final boolean moreData, final boolean syncComplete) {
			// The spinner stops only once syncComplete is true; partial results leave it running.
			GroupListModule.this.loadingState.setVisible(moreData);
			GroupListModule.this.concatAdapter.notifyDataSetChanged();
			if (GroupListModule.this.refreshLayout != null) {
				if (syncComplete)
					GroupListModule.this.refreshLayout.setRefreshing(false);
				// Once shown, the empty state follows the list; otherwise it waits for the sync to finish.
				if (GroupListModule.this.emptyState.hasContent())
					GroupListModule.this.emptyState.setContent(GroupListModule.this.groupList.size() == 0);
				else
					GroupListModule.this.emptyState.setContent((syncComplete) && (GroupListModule.this.groupList.size() == 0));
				GroupListModule.this.onLoadResult(moreData, syncComplete);
			}
		}

		@Override
		public void onReady() {
			// View.post queues setRefreshing(true) on the UI thread's message queue instead of
			// calling it directly.
			if (refreshLayout != null)
				refreshLayout.post(new GroupListModuleShowRefreshRunnable(this));
		}
	}

	/**
	 * Counts instances across the process so ids created in the same millisecond still differ.
	 */
	private static int sInstanceCount = 0;
	protected ConcatAdapter concatAdapter;
	private CardListAdapter emptyState;
	private Context context;
	private GroupEventHandler groupController;
	private ListItemAdapter groupAdapter;
	GroupList groupList;
	private String groupListId;
	private FooterLoadingAdapter loadingState;
	private GroupList.Listener loadCallback;
	private Handler mainHandler;
	private Handler loaderHandler;
	private HandlerThread loaderThread;
	/**
	 * True only when onCreate received no saved state; onResume clears it after the first reload.
	 */
	private boolean firstLoad = false;
	private ScrollListener scrollListener;
	SwipeRefreshLayout refreshLayout;
	ListView listView;
	/**
	 * Written by ScrollListener and read by TopBottomScrollHandler, which posts nothing while this
	 * is true.
	 */
	boolean scrolledToTop = true;
	/**
	 * Built with the module itself; attached to the list only when usesTouchListener returns true.
	 */
	private ScrollDirectionTouchListener touchListener = new TopBottomScrollHandler(this);
	public GroupListModule(Context context,
	                       Bundle data) {
		// Example id: "group-list-<now>-3" for the third instance; time and counter keep
		// concurrent lists on separate bus channels.
		this.groupListId = ("group-list-" + Clock.now() + "-" + (++sInstanceCount));
		this.context = context;

		// Runs before any field below is built, so an onInit override cannot use the list, the
		// adapters or the handler.
		onInit(context, data);

		GroupApiTaskController apiController = new GroupApiTaskController(context);
		this.groupList = createGroupList(apiController, getDataController(), groupListId);
		GroupItemAdapter itemAdapter = createItemAdapter(groupListId);
		this.groupAdapter = createGroupAdapter(groupList, itemAdapter);
		// The handler gets the list id as its bus tag, so its status and sync events reach this
		// module.
		this.groupController = createController(apiController, getDataController(), groupListId);

		this.loadingState = new FooterLoadingAdapter();
		// The footer starts hidden until a load reports more data.
		this.loadingState.setVisible(false);

		this.emptyState = createEmptyState(context);

		this.concatAdapter = new ConcatAdapter();
		// The order sets the row layout: groups first, then the empty card, then the loading
		// footer; offsets are recomputed once all three are in.
		this.registerAdapters(this.concatAdapter);
		this.concatAdapter.updateOffsets();

		// Called last, so subclass sources see fully built lists and adapters.
		this.setupSources(apiController, getDataController(), getAocSettings(), getSessionManager());
	}

	protected void setupSources(GroupApiTaskController apiController,
	                            CoreDataController dataController,
	                            AocSettings aocSettings,
	                            SessionManager sessionManager) {

	}

	protected void onInit(Context context, Bundle data) {

	}

	protected GroupEventHandler createController(GroupApiTaskController apiController,
	                                           CoreDataController dataController,
	                                           String groupListId) {
		return new GroupEventHandler(apiController, dataController, groupListId);
	}

	protected PostListRequest createEmptyState(Context context) {
		PostListRequest ui = new PostListRequest(groupListId);
		// The empty card starts hidden; the load callbacks decide when to show it.
		ui.setContent(false);
		ui.setTitle(context.getString(2131296815));
		ui.setActionButton(context.getString(2131296811), new GroupListEmptyActionEvent());
		return ui;
	}

	protected void registerAdapters(ConcatAdapter adapter) {
		addGroupAdapter(adapter);
		addEmptyAdapter(adapter);
		addLoadingAdapter(adapter);
	}

	protected void addGroupAdapter(ConcatAdapter adapter) {
		adapter.addAdapter(this.groupAdapter);
	}

	protected void addEmptyAdapter(ConcatAdapter adapter) {
		adapter.addAdapter(this.emptyState);
	}

	protected void addLoadingAdapter(ConcatAdapter adapter) {
		adapter.addAdapter(this.loadingState);
	}

	protected ListItemAdapter createGroupAdapter(GroupList groups,
	                                             GroupItemAdapter itemAdapter) {
		return new ListItemAdapter(groups, itemAdapter);
	}

	protected GroupItemAdapter createItemAdapter(String groupListId) {
		return new GroupItemAdapter(groupListId);
	}

	protected GroupList createGroupList(GroupApiTaskController apiController,
	                                    CoreDataController dataController,
	                                    String groupListId) {
		return new GroupList(apiController, dataController, groupListId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A restored fragment skips the full reload and only resyncs in onResume.
		this.firstLoad = savedInstanceState == null;
	}

	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflateLayout(inflater);

		// Each new view gets a fresh scroll listener, which resets the load throttle to zero.
		this.scrollListener = new ScrollListener();
		listView = ViewFinder.findListView(v, 2131821127);
		listView.setAdapter(this.concatAdapter);
		listView.setOnScrollListener(this.scrollListener);

		refreshLayout = ((SwipeRefreshLayout) v.findViewById(2131821148));
		refreshLayout.setColorSchemeResources(2131689781);
		refreshLayout.setOnRefreshListener(new GroupListModuleRefreshListener(this));
		// Moves the spinner's start and end positions down to 48 and 96 dp for subclasses that
		// return true.
		if (shouldOffsetRefresh())
			refreshLayout.setProgressViewOffset(false, DisplayUtils.dpToPx(48), DisplayUtils.dpToPx(96));
		if (usesTouchListener()) {
			listView.setOnTouchListener(touchListener);
		}
		return v;
	}

	protected View inflateLayout(LayoutInflater inflater) {
		return inflater.inflate(2130968738, null, false);
	}

	protected boolean shouldOffsetRefresh() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause clears mainHandler, so each resume after a pause starts a fresh
		// background-priority loader thread.
		if (this.mainHandler == null) {
			this.mainHandler = new Handler(Looper.getMainLooper());
			this.loaderThread = new HandlerThread("group-category-loader-thread", Process.THREAD_PRIORITY_BACKGROUND);
			this.loaderThread.start();
			this.loaderHandler = new Handler(this.loaderThread.getLooper());
		}

		// A new callback per resume; onPause detaches it again.
		this.loadCallback = createCallback();

		// Handlers and listener are set before registration and loading, so the first results have
		// threads to run on and a receiver.
		this.groupList.setHandlers(this.mainHandler, this.loaderHandler);
		this.groupList.setListener(this.loadCallback);

		EventBus2.register(groupListId, this.groupList);
		EventBus2.register(groupListId, this.groupController);
		EventBus2.register(groupListId, this);
		// The GroupList is registered on the default channel as well as on the list channel.
		EventBus2.register(this.groupList);

		this.groupController.setContext(context);

		onPrepare();

		// The first show reloads from scratch; later resumes stop any leftover spinner and only
		// sync statuses.
		if (firstLoad) {
			this.groupList.reload();
			onFirstShow();
			firstLoad = false;
		} else {
			if (refreshLayout != null)
				refreshLayout.setRefreshing(false);
			this.groupList.syncStatusAsync();
		}
	}

	@Override
	public void onPause() {
		// Removes the same four registrations made in onResume.
		EventBus2.unregister(groupListId, this.groupList);
		EventBus2.unregister(groupListId, this.groupController);
		EventBus2.unregister(groupListId, this);
		EventBus2.unregister(this.groupList);
		this.groupController.setContext(null);

		this.mainHandler = null;

		if (this.loaderThread != null) {
			// quit stops the loader looper; the handlers are then nulled and taken off the
			// GroupList as well.
			this.loaderThread.quit();
		}
		this.loaderThread = null;
		this.loaderHandler = null;

		this.groupList.setListener(null);
		this.groupList.setHandlers(null, null);
	}

	@Override
	public void onActivityReady(BaseActivity activity,
	                            Bundle savedInstanceState) {
		// Navigation in the handler does nothing until this sets a navigator bound to the
		// activity.
		if ((this.groupController != null))
			this.groupController.setListener(new AppNavigator(activity));
	}

	protected void onPrepare() {
	}

	protected void onFirstShow() {
	}

	public String getGroupListId() {
		return this.groupListId;
	}

	public Handler getLoaderHandler() {
		return this.loaderHandler;
	}

	public Handler getMainHandler() {
		return this.mainHandler;
	}

	public GroupList getGroupLoader() {
		return this.groupList;
	}

	public CardListAdapter getEmptyState() {
		return this.emptyState;
	}

	protected void onStatusUpdated() {
	}

	protected void scrollToTop() {
		try {
			if (listView != null) {
				int firstVisibleItem = this.listView.getFirstVisiblePosition();
				// Example: first visible row 2 scrolls smoothly to the top; row 0 or row 10 jumps
				// there with setSelection(0). Any exception is ignored.
				if ((firstVisibleItem >= 1) && (firstVisibleItem <= 3)) {
					this.listView.smoothScrollToPosition(0);
				} else {
					this.listView.setSelection(0);
				}
			}
		} catch (Exception ignored) {
		}
	}

	@Subscribe
	public void onGroupStatusUpdate(GroupStatusUpdateEvent event) {
		// Status events come from the handler after a join or leave on this list's channel; the
		// empty card and the rows are redrawn.
		emptyState.setContent(this.groupList.size() == 0);
		groupAdapter.notifyDataSetChanged();
		onStatusUpdated();
	}

	@Subscribe
	public void onRequestSyncMyGroupsEvent(RequestSyncMyGroupsEvent event) {
		// Posted by the handler after a bookmark toggle; the default reaction only redraws the
		// group rows.
		onSyncRequested();
	}

	protected void onSyncRequested() {
		notifyAdapterChanged();
	}

	protected GroupList getCurrentGroupList() {
		return this.groupList;
	}

	protected void notifyAdapterChanged() {
		if (this.groupAdapter != null)
			this.groupAdapter.notifyDataSetChanged();
	}

	protected void onLoadResult(boolean moreData,
	                            boolean syncComplete) {
	}

	protected void onLoadStateChanged(boolean moreData) {
	}

	protected GroupList.Listener createCallback() {
		return new GroupListCallback();
	}

	protected void onRefreshRequested() {
	}

	protected boolean usesTouchListener() {
		return false;
	}

	protected String getModuleName() {
		// Channel name for FeaturedHomeScrollEvent posts; the scroll listener skips its post when
		// this is empty.
		return "base_group_module";
	}
}

/*
 * Runs the review post list for one group. It builds a post-list adapter over its own items list,
 * joins that with a loading footer in a ConcatAdapter, and creates a PostListPresenter4 whose
 * results arrive through ListLoaderCallback. Bus handlers for navigation and post actions are
 * registered on the module's bus scope in onStart and removed in onStop, and the first start
 * fetches the list. Kept and hidden posts are removed locally from items.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.lordelio.android.chat.base.BaseActivity;
import com.evmevo.android.lib.ui.group.otto.keepPostClickEvent;
import com.lordelio.android.group.core.otto.response.PostHideResponseEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ReviewPostListModule extends ToastPresenter {
    private static int pageSize = 3;
    BaseActivity activity;
    String groupId;
    String listType;
    ArrayList<FeedItem> items;
    DelegatingListAdapter adapter;
    LoadMoreScrollListener2 moduleHelper;
    FooterLoadingAdapter footer;
    PendingActionHandler postActionHelper;
    ConcatAdapter concatAdapter;
    boolean endOfList;
    PostListPresenter4 postListLoader;
    /**
     * This is initialised before the constructor body runs, so the presenter created there already
     * receives a callback bound to this module.
     */
    PostListPresenter4.PostListListener loaderCallback = new ListLoaderCallback(this);
    boolean isDirty = false;
    ReviewPostListBusHandler eventHandler;
    PostActionsEventHandler postActions;
    boolean dataRequested = false;

    public ReviewPostListModule(BaseActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
        this.listType = "review";
        this.items = new ArrayList();
        this.adapter = new DelegatingListAdapter(this.items, new DefaultMediaPostItemBinder("ReviewPostListModule", true, this.getAccountStore(), this.getApiService(), this.getNetworkHelper()), "ReviewPostListModule");
        this.moduleHelper = new LoadMoreScrollListener2("ReviewPostListModule");
        this.footer = new FooterLoadingAdapter();
        this.postActionHelper = new PendingActionHandler(activity.getNavHelper());
        this.footer.setVisible(true);
        this.concatAdapter = new ConcatAdapter();
        this.concatAdapter.addAdapter(this.adapter);
        this.concatAdapter.addAdapter(this.footer);
        // Offsets are updated once both the post adapter and the footer have been added, in that
        // order.
        this.concatAdapter.updateOffsets();
        this.postListLoader = new PostListPresenter4(groupId, this.listType, this.getApiService(), new GroupApiTaskController(activity), this.loaderCallback, 20, null);
        this.eventHandler = new ReviewPostListBusHandler(activity.getNavHelper(), this.postListLoader, this.postActionHelper, "ReviewPostListModule");
        this.endOfList = false;
        this.addListener(this.eventHandler);
        this.postActions = new PostActionsEventHandler(activity, new PostListLoader2(null, this.getApiService(), new GroupApiTaskController(activity), null, null, null, 20, "ReviewPostListModule"), "ReviewPostListModule");
        this.addListener(this.postActions);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register("ReviewPostListModule", this);
        EventBus2.register(this.postListLoader);
        EventBus2.register("ReviewPostListModule", this.eventHandler);
        EventBus2.register("ReviewPostListModule", this.postActions);
        // The flag limits the initial refresh to the first onStart; later starts only re-register
        // with the bus.
        if (!this.dataRequested) {
            this.dataRequested = true;
            this.postListLoader.refresh(true, false, true, false);
        }

    }

    @Override
    public void showToast(String message) {
        // Toasts use the owning activity as context and stay up for the long duration.
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the same four objects onStart registered, with the same scope arguments; the
        // two lists must change together.
        EventBus2.unregister("ReviewPostListModule", this);
        EventBus2.unregister(this.postListLoader);
        EventBus2.unregister("ReviewPostListModule", this.eventHandler);
        EventBus2.unregister("ReviewPostListModule", this.postActions);
    }

    @Subscribe
    public void onKeepPostClick(keepPostClickEvent event) {
        // Asks the loader to reload around the kept post, then removes the entry at index
        // event.position, so that position must still match the current items.
        this.postListLoader.reloadAround(event.postId);
        this.items.remove(event.position);
        this.adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onPostHideResponse(PostHideResponseEvent event) {
        // A hidden post leaves the review list at once, as a kept one does.
        for (int i = 0; event.success && i < this.items.size(); i++) {
            if (TextUtils.equals(this.items.get(i).getPostId(), event.postId)) {
                this.items.remove(i);
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public static String getModuleName() {
        return "ReviewPostListModule";
    }

    /**
     * Returns the combined adapter, so a list bound to it shows the posts followed by the footer.
     */
    public BaseAdapter getAdapter() {
        return this.concatAdapter;
    }
}

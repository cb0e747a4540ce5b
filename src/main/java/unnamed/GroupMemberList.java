/*
 * Holds a group's member profiles as an ArrayList of ProfileModel, with a parallel list of holders
 * that pair each profile with its Post. Loading takes two handler hops: FetchMembersTask or
 * MemberListLoadMoreTask reads on mainHandler, and an apply task changes the list on postHandler.
 * Otto subscriptions trigger reloads, status updates and tip bookkeeping. No async work is posted
 * until setHandlers has supplied both handlers.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.coin.CookieGivenEvent;
import com.lordelio.android.group.core.model.api.ApiUserContributorsResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.response.UserListResponseEvent;
import com.lordelio.android.group.core.otto.response.UserStatusResponseEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.squareup.otto.Subscribe;

public class GroupMemberList extends ArrayList {
    protected GroupApiTaskController store;
    protected CoreDataController repository;
    protected Handler postHandler;
    protected Handler mainHandler;
    protected UserListParams request;
    protected String cacheKey;
    protected Callback listener;
    private boolean loading;
    /**
     * Index i holds the profile at list index i together with its Post. addEntry, removeAt and
     * clear keep the two lists in step, but addItem and add touch only the list.
     */
    private ArrayList<ProfileModel.ProfileHolder> entries = new ArrayList<>();

    public GroupMemberList(GroupApiTaskController repo, CoreDataController db, UserListParams req) {
        this.store = repo;
        this.repository = db;
        this.request = req;
        // Embeds the construction time and is passed with store calls from saveIds and from the
        // subclass's fetchSearchResults.
        this.cacheKey = "group-members-" + Clock.now();
        this.loading = false;
    }

    public void setHandlers(Handler worker, Handler ui) {
        this.postHandler = worker;
        this.mainHandler = ui;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * Every posting path checks this, so the list is inert until both handlers are set.
     */
    public boolean isReady() {
        return this.postHandler != null && this.mainHandler != null;
    }

    public void refresh() {
        refreshDelayed(0L);
    }

    /**
     * Starts a fetch at once and posts the beginLoad hook after the delay. Handler() binds to the
     * calling thread's Looper, so that thread must have one.
     */
    public void refreshDelayed(long delayMillis) {
        this.loadAsync(false);
        (new Handler()).postDelayed(new DelayedRefreshTask(this), delayMillis);
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Raw size here; the subclass caps it.
     */
    public int count() {
        return super.size();
    }

    @Override
    public void clear() {
        // Clears the holders first so both lists empty together.
        this.entries.clear();
        super.clear();
    }

    @Override
    public boolean add(Object object) {
        return this.addItem((ProfileModel) object);
    }

    @Override
    public Object remove(int index) {
        // Routed through removeAt so the holder at the same index is removed too.
        return this.removeAt(index);
    }

    public ProfileModel removeAt(int index) {
        this.entries.remove(index);
        return (ProfileModel) super.remove(index);
    }

    public boolean addItem(ProfileModel user) {
        return super.add(user);
    }

    /**
     * Adds the holder before the profile, so getEntry(size() - 1) pairs with the newest profile.
     * parseMeta runs on the Post as it is added.
     */
    public boolean addEntry(ProfileModel user, Post row) {
        this.entries.add(new ProfileModel.ProfileHolder(user, row));
        row.parseMeta();
        return super.add(user);
    }

    public ProfileModel.ProfileHolder getEntry(int index) {
        return this.entries.get(index);
    }

    /**
     * Always passes 0 as the second argument; MemberListLoadMoreTask passes size() to continue after loaded
     * items.
     */
    protected List<Post> fetchMembers() {
        return this.repository.getUserPosts(this.request.getKey(), 0);
    }

    /**
     * The refresh flag travels through ApplyMembersTask to onLoadFinished. The request is silently
     * dropped without handlers.
     */
    protected void loadAsync(boolean refresh) {
        if (this.isReady()) {
            this.mainHandler.post(new FetchMembersTask(this, refresh));
        }
    }

    protected void loadMore() {
        // Skipped while loading is true, that is while the last Notice read was not pinned.
        if (this.isReady() && !this.isLoading()) {
            this.mainHandler.post(new MemberListLoadMoreTask(this));
        }
    }

    protected void saveIds(ArrayList<String> ids) {
        // A null or empty id list sends nothing.
        if (this.isReady() && ids != null && ids.size() > 0) {
            this.store.sendUserAction(ids, this.cacheKey);
        }
    }

    // Hook for subclasses; does nothing here.
    protected void beginLoad() {
        if (!this.isReady()) {
        }
    }

    // Hook for subclasses; does nothing here.
    protected void endLoad() {
        if (!this.isReady() || !this.isLoading()) {
        }
    }

    protected void onFetchFinished() {
        this.loadMore();
    }

    protected void refreshAll() {
        this.loadAsync(true);
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public UserListParams getRequest() {
        return this.request;
    }

    @Subscribe
    public void onUserListResponseEvent(UserListResponseEvent event) {
        FlaggedPairEvent response = event.response;
        // Only responses whose second value equals this list's key count. A set flag reloads from
        // scratch, and a clear flag continues paging.
        if (TextUtils.equals(response.second, this.request.getKey())) {
            if (response.flag) {
                this.refreshAll();
            } else {
                this.onFetchFinished();
            }
        }

    }

    @Subscribe
    public void onUserStatusResponseEvent(UserStatusResponseEvent event) {
        if (this.isReady()) {
            this.mainHandler.post(new UpdateStatusTask(this));
        }

    }

    @Subscribe
    public void onCookieGivenEvent(CookieGivenEvent event) {
        // Finds the signed-in user's profile by parsing the stored user id as a long.
        AppController.getInstance().getAnalytics().logEvent("UserCounter", "TapUserContributorAvatarPlaceholder");
        String authorId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        UserProfile2 user = AppController.getInstance().getDbManager().getPostManager().getUserByAccountId(Long.valueOf(authorId).longValue());
        if (user != null) {
            List<Post> posts = this.fetchMembers();

            // Holds the first fetched post whose username matches that user's.
            Post firstPost = null;
            Iterator<Post> iterator = posts.iterator();
            while (iterator.hasNext()) {
                Post post = iterator.next();
                if (post.getUserName().equals(user.getUsername())) {
                    firstPost = post;
                    break;
                }
            }

            if (!posts.isEmpty() && firstPost != null) {
                // Adds the tip to the member's local total; for example, 5 plus an amount of 3
                // gives 8.
                firstPost.setLocalSentAmount(firstPost.getLocalSentAmount() + event.getAmount());
                // With no mainHandler the method returns early, skipping both the save and the
                // reload at the end.
                if (this.mainHandler == null) {
                    return;
                }

                this.mainHandler.post(new CacheMemberTask(this, firstPost));
            } else {
                // With no matching post, builds a one-contributor response from the user's raw
                // profile and the tipped amount, for SaveContributorsTask to store.
                ApiUserContributorsResponse json = new ApiUserContributorsResponse();
                json.data = new ApiUserContributorsResponse.ApiData();
                json.data.contributors = new ArrayList<>();
                ApiUserContributorsResponse.ApiUserContributorItem itm = new ApiUserContributorsResponse.ApiUserContributorItem();
                itm.user = JsonUtils.fromJson(user.getRawProfile(), ApiUserProfileResponse.UserProfileInfo.class);
                itm.local_sent_amount = event.getAmount();
                json.data.contributors.add(itm);
                if (this.mainHandler == null) {
                    return;
                }

                this.mainHandler.post(new SaveContributorsTask(this, json));
            }

            // The reload is queued after the save task, on the same mainHandler.
            this.loadAsync(true);
        }

    }

    /**
     * The listener receives the Notice's pinned value as its boolean, from both the full and the
     * paged apply tasks.
     */
    public interface Callback {
        void onLoadStart();

        void onLoadStateChanged(boolean hasMore);

        void onLoadFinished(boolean hasMore, boolean isRefresh);
    }
}

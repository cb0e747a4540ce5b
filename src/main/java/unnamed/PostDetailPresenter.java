/*
 * Holds the state of one post's detail screen: the post model, the comment header adapter and the
 * owner's profile. The constructor builds a data loader whose PostDataCallback feeds results back,
 * plus action and comment child handlers, all sharing a bus scope equal to the post id, and then
 * starts the owner's profile load. onStart registers on that scope before the children start, then
 * fetches the post, using cache marks to choose between loading and saving. onStop reverses this
 * and drops the model subscription. Vote and follow updates from the scope bus adjust the model
 * and refresh the adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.post.PostRemovedEvent;
import com.lordelio.android.chat.otto.post.PostUserLoadedEvent;
import com.lordelio.android.chat.otto.post.UpdatePostItemEvent;
import com.lordelio.android.chat.otto.user.UpdateUserFollowEvent;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;
import com.lordelio.android.group.core.otto.response.UserStatusResponseEvent;
import com.evmevo.android.lib.ui.group.otto.LikePostClickEvent;
import com.evmevo.android.lib.ui.group.otto.UnlikePostClickEvent;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;
import rx.subscriptions.CompositeSubscription;

public class PostDetailPresenter extends BaseEventHandler {
    private static String POST_DETAIL_SCOPE = "post_detail_scope";
    private PostActionPresenter2 dataLoader;
    private PostActionPresenter postActionPresenter;
    private WriteCommentAdapter writeCommentAdapter;
    private String postId;
    /**
     * Package-visible so PostLoadedTask can create or rebind it. It stays null until a cached post
     * with a comment URL exists or a post is loaded.
     */
    PostDetail post;
    private ProfileModel currentUser;
    private PostActionsEventHandler commentPresenter;
    CommentHeaderAdapter adapter;
    private PostListAdapter adapterConfig;
    private String scope;
    /**
     * Cleared by PostLoadedTask once the scroll event is posted, so the scroll to the comments
     * happens only once.
     */
    boolean scrollToComment;
    private boolean loginRequired;
    /**
     * Holds the model's change subscription. PostLoadedTask creates it, and onStop unsubscribes
     * it.
     */
    CompositeSubscription subscription;

    public static class PostDetailCallback {
        public void onMessage(String message) {
        }
    }

    /**
     * Receives status messages from PostDataCallback and may be null.
     */
    PostDetailCallback listener;

    public PostDetailPresenter(BaseActivity activity, String postId, boolean scrollToComment) {
        // Defaults to not finishing on tap and not requiring login.
        this(activity, postId, scrollToComment, false, false);
    }

    public PostDetailPresenter(BaseActivity activity, String postId, boolean scrollToComment, boolean finishOnTap, boolean loginRequired) {
        this.postId = postId;
        // The bus scope is the post id, so the handlers registered under it only hear this post's
        // scoped events.
        this.scope = postId;
        this.scrollToComment = scrollToComment;
        this.loginRequired = loginRequired;

        GroupApiTaskController controller = new GroupApiTaskController(activity);
        // The data loader must exist before the action presenter and the comment handler, because
        // both receive it.
        dataLoader = new PostActionPresenter2(getApiService(), controller, new PostDataCallback(this, postId), postId, getScope());
        postActionPresenter = new PostActionPresenter(this, activity, dataLoader, getScope(), finishOnTap);

        // Read from the cache and possibly null. In that case loadPostDetail below does nothing,
        // and the post arrives later through PostLoadedTask.
        post = createPostModel(false);
        adapterConfig = new LinkifyingCommentAdapter(getScope(), getAccountStore(), getApiService(), getNetworkHelper());
        adapter = new CommentHeaderAdapter(post, adapterConfig, getScope(), getNetworkHelper());
        adapterConfig.setOptions(new PostListAdapter.ListOptions()
                .withHideOptionalRow(true)
                .withCompact(false)
                .withShowBadge(true)
                .withHideTitle(true)
        );

        writeCommentAdapter = new WriteCommentAdapter(getScope(), getNetworkHelper());

        addChildHandler(postActionPresenter);
        commentPresenter = new PostActionsEventHandler(activity, dataLoader, getScope());
        addChildHandler(commentPresenter);

        loadPostDetail();
    }

    /**
     * Updates postMissing as a side effect. A cached post without a comment URL counts as missing.
     */
    public boolean checkPostExists() {
        PostItem2 item = getApiService().getPost(postId);
        boolean result;
        if (item != null && item.getCommentUrl() != null) {
            result = true;
            postMissing = false;
        } else {
            result = false;
            postMissing = true;
        }
        return result;
    }

    /**
     * Starts true. PostLoadedTask clears it when a post with source text arrives and asks the
     * comment list to load again.
     */
    boolean postMissing = true;


    public boolean isScrollToComment() {
        return this.scrollToComment;
    }

    @Override
    public void onStart() {
        // Each registration here has a matching unregistration in onStop. The data loader is on
        // both the global bus and the scope. They come before the children start, so an action
        // that the post's pending-action handler resumes there reaches its handler.
        EventBus2.register(scope, this);

        EventBus2.register(dataLoader);
        EventBus2.register(getScope(), dataLoader);
        EventBus2.register(getScope(), postActionPresenter);
        EventBus2.register(getScope(), commentPresenter);
        super.onStart();

        // The fetch comes first. refreshFromCache then reloads the profile only when one was
        // loaded earlier.
        fetchPost(false);

        refreshFromCache();
    }

    @Override
    public void onStop() {
        // The children stop before the bus registrations are removed, the reverse of onStart.
        super.onStop();

        EventBus2.unregister(scope, this);

        EventBus2.unregister(dataLoader);
        EventBus2.unregister(getScope(), dataLoader);
        EventBus2.unregister(getScope(), postActionPresenter);
        EventBus2.unregister(getScope(), commentPresenter);
        // Unsubscribed only when it holds something. PostLoadedTask makes a new container once it
        // finds this one unsubscribed.
        if (subscription != null) {
            if (subscription.hasSubscriptions()) {
                subscription.unsubscribe();
            }
        }
    }

    public String getPostId() {
        return postId;
    }

    public PostDetail getPost() {
        return post;
    }


    public void upvote() {
        if (post != null) {
            // A repeated tap toggles the vote: a user score of 1 means already upvoted, so the
            // event carries false and withdraws the vote.
            boolean isAlreadyVoted = post.getUserScore() == 1;
            EventBus2.post(getScope(), new LikePostClickEvent(postId, !isAlreadyVoted, true, 0));
        }
    }

    public void downvote() {
        if (post != null) {
            // Same toggle for downvotes: a user score of -1 makes the event carry false.
            boolean isAlreadyVoted = post.getUserScore() == -1;
            EventBus2.post(getScope(), new UnlikePostClickEvent(postId, !isAlreadyVoted, true, 0));
        }
    }

    public boolean isPostedByCurrentUser() {
        String userId = getNetworkHelper().getAccountId();
        return post == null ? false : post.isOwnedBy(userId);
    }

    public String getGroupId() {
        return post == null ? "" : post.getCaptionRaw();
    }

    public void fetchPost(boolean forceRefresh) {
        // With a valid 5005 mark, the loader loads the detail. Otherwise it saves the post and
        // sets the mark, so the next unforced fetch loads it.
        if (!forceRefresh && getSettings().isCacheValid(5005, postId)) {
            dataLoader.loadPostDetail(postId);
        } else {
            dataLoader.savePost();
            getSettings().markCached(5005, postId);
        }
    }

    public void resetLoad(boolean overlayVisible) {
        // Runs when the overlay is visible or the 5005 mark has lapsed. It hides and saves the
        // post and renews both the 5004 and 5005 marks.
        if (overlayVisible || !getSettings().isCacheValid(5005, postId)) {
            dataLoader.hidePost();
            dataLoader.savePost();
            getSettings().markCached(5004, postId);
            getSettings().markCached(5005, postId);
        }
    }

    public CommentHeaderAdapter getAdapter() {
        return adapter;
    }

    public WriteCommentAdapter getWriteCommentAdapter() {
        return writeCommentAdapter;
    }

    protected PostDetail createPostModel(boolean forceRefresh) {
        PostDetail result = null;
        PostItem2 pp = getApiService().getPost(postId);
        // A forced refresh, an absent post or a post without a comment URL returns null after
        // hiding the post and marking 5004.
        if (forceRefresh || pp == null || pp.getCommentUrl() == null) {
            dataLoader.hidePost();
            getSettings().markCached(5004, postId);
        } else {
            if (getSettings().isCacheValid(5004, postId)) {
                // With a valid 5004 mark, a cached post whose up-vote field equals STATUS_DRAFT is
                // announced as removed, yet it is still returned as a model below.
                if (pp.getUpVotes() != null && pp.getUpVotes() == CoreDataController.STATUS_DRAFT) {
                    EventBus2.post(new PostRemovedEvent(postId));
                }
            } else {
                dataLoader.hidePost();
                getSettings().markCached(5004, postId);
            }
            result = PostDetail.of(pp);
        }
        return result;
    }

    public String getScope() {
        return scope;
    }

    public void setListener(PostDetailCallback listener) {
        this.listener = listener;
    }

    @Subscribe
    public void onUpdatePostListItemEvent(UpdatePostItemEvent event) {
        if (TextUtils.equals(event.postId, postId)) {
            // The score shifts by the new position minus the old user score. For example, score 10
            // with user score -1 and position 1 becomes 10 + (1 - (-1)) = 12.
            int score = post.getScore() + (event.position - post.getUserScore());
            post.setScore(score);
            post.setUserScore(event.position);

            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onUpdateUserFollowEvent(UpdateUserFollowEvent event) {
        if (TextUtils.equals(event.userId, postId)) {
            post.setHidden(event.following);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onUserProfileResponseEvent(UserProfileResponseEvent event) {
        // Loads the owner profile off the main thread. The result goes to onPostUserLoaded, which,
        // unlike onUserLoaded, posts PostUserLoadedEvent and leaves the owner name alone.
        ProfileLoadTask task = new ProfileLoadTask(false);
        task.setListener(PostUserLoadListener.create(this));
        task.executeOnExecutor(BackgroundExecutor.getExecutor(), post.getOwnerId(), scope);
    }

    void onPostUserLoaded(ProfileModel profile) {
        if (profile != null) {
            currentUser = profile;
            // The post is hidden when its owner is blocked or followed.
            post.setHidden(profile.isBlocked() || profile.isFollowing());
            adapter.notifyDataSetChanged();

            EventBus2.post(new PostUserLoadedEvent(postId, profile));

            ArrayList<String> uids = new ArrayList<>();
            uids.add(currentUser.getUid());
            AppController.getInstance().getProfile().sendUserAction(uids, scope);
        }
    }
    @Subscribe
    public void onUserStatusResponseEvent(UserStatusResponseEvent event) {
        // Acts only after a profile has been loaded. The refresh is posted to the main looper
        // because it touches the adapter.
        if (currentUser != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(PostRefreshTask.create(this));
        }
    }

    void refreshUserState() {
        post.setHidden(currentUser.isBlocked() || currentUser.isFollowing());
        adapter.notifyDataSetChanged();
    }

    /**
     * Called from the constructor and again by PostLoadedTask once a first post arrives. While
     * post is null, no profile task starts.
     */
    final void loadPostDetail() {
        if (post != null) {
            ProfileLoadTask task = new ProfileLoadTask(true);
            task.setListener(PostDetailLoadListener.create(this));
            task.executeOnExecutor(BackgroundExecutor.getExecutor(), post.getOwnerId(), scope);
        }
    }

    void onUserLoaded(ProfileModel profile) {
        if (profile != null) {
            currentUser = profile;
            post.setHidden(profile.isBlocked() || profile.isFollowing());
            post.setOwnerName(profile.getDisplayName());
            adapter.notifyDataSetChanged();

            ArrayList<String> uids = new ArrayList<>();
            uids.add(currentUser.getUid());
            AppController.getInstance().getProfile().sendUserAction(uids, scope);
        }
    }

    private void refreshFromCache() {
        // Runs only once a profile has been loaded earlier, for example when the screen starts
        // again.
        if (currentUser != null) {
            try {
                currentUser.refresh();
                post.setHidden(currentUser.isBlocked() || currentUser.isFollowing());
                adapter.notifyDataSetChanged();
            } catch (DaoException e) {
                // the cached user can't be reloaded; keep the current state
            }
        }
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void showLoginToast() {
        Toast.makeText(AppController.getInstance().appContext, 2131297063, Toast.LENGTH_SHORT).show();
    }
}

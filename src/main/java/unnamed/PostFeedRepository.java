/*
 * Loads post lists from ApiService as RxJava Observables and runs post actions, using the api
 * service and stores inherited from BaseGroupRepository. The list loaders share one shape: shared
 * error handling, a map step such as ResponseBodyUnwrapper5 that takes the Retrofit body,
 * onErrorReturn turning any error into a null item, a store step that hands the body to a task, a
 * flatMap to the list read back from the post cache, and a final step that moves the query's
 * dbOffset. The package-private methods are the bodies of those step classes; PostDetailConsumer,
 * PostDetailMapper2 and CombinedPostsConsumer do this for the combined feed. Report, delete and
 * status reuse the first stages.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.api.retrofit.services.ApiService;
import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import com.lordelio.android.group.core.model.api.ApiPostListResponse;
import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;
import com.lordelio.android.group.core.model.api.ApiUsersPostListResponse;

import java.util.List;
import rx.Observable;

public class PostFeedRepository extends BaseGroupRepository {
    public PostFeedRepository(ApiService apiService, CoreDataController groupStore, AocSettings settings, SessionManager sessionManager) {
        super(apiService, groupStore, settings, sessionManager);
    }

    public Observable<List<PostListItem>> loadPosts(final PostListQuery postQuery) {
        // Order matters here: onErrorReturn comes after the body map, so request and unwrap
        // failures both become a null item instead of ending the stream, and the store step runs
        // before the flatMap, so the cache read follows the hand-off to the task.
        return apiService.getPosts(postQuery.toQueryMap())
                .compose(ApiErrorHandling.<ApiPostDetailResponse>errorHandlingTransformer())
                .map(ResponseBodyUnwrapper5.getInstance())
                .onErrorReturn(PostDetailErrorFallback.getInstance())
                .doOnNext(PostDetailConsumer2.of(this, postQuery))
                .flatMap(PostDetailMapper3.of(this, postQuery))
                .doOnNext(ListStorer.of(this, postQuery));
    }

    /**
     * Error replacement for loadPosts: the error is discarded and null is emitted, so the later
     * steps receive a null response.
     */
    static ApiPostDetailResponse fallbackPostDetail(Throwable throwable) {
        return null;
    }

    void storePostDetail(PostListQuery postQuery, ApiPostDetailResponse postDetailResponse) {
        // A new task for each response, built from the three inherited stores, so no task state
        // carries over between calls; it gets both the response and the query.
        PostListFilterTask task = new PostListFilterTask(groupStore, userStore, statusStore);
        task.onResponse(postDetailResponse, postQuery);
    }

    Observable cachedPostsForDetail(PostListQuery postQuery, ApiPostDetailResponse postDetailResponse) {
        // The response is not read: the emitted list comes only from the post cache for this
        // query, through cachedPosts.
        return cachedPosts(postQuery);
    }

    final void cachePosts(PostListQuery postQuery, List<PostListItem> postListItems) {
        // Final, and it only delegates; updateCursor decides how the offset moves.
        updateCursor(postListItems, postQuery);
    }

    // Feed
    public Observable<List<PostListItem>> loadFeedPosts(final PostListQuery postQuery) {
        // Same shape as loadPosts, sent to getFeedPosts; its last step, FeedPostsConsumer, calls
        // updateFeedCursor with the list read from the cache.
        return apiService.getFeedPosts(postQuery.toQueryMap())
                .compose(ApiErrorHandling.<ApiPostDetailResponse>errorHandlingTransformer())
                .map(ResponseBodyTaker.getInstance())
                .onErrorReturn(FeedPostDetailErrorFallback.getInstance())
                .doOnNext(PostDetailHandler.of(this, postQuery))
                .flatMap(PostDetailTransformer.of(this, postQuery))
                .doOnNext(FeedPostsConsumer.of(this, postQuery));
    }

    /**
     * Error replacement for the feed chain; it returns null for any Throwable.
     */
    static ApiPostDetailResponse fallbackFeedPostDetail(Throwable throwable) {
        return null;
    }

    void storeFeedPostDetail(PostListQuery postQuery, ApiPostDetailResponse postDetailResponse) {
        // New PostListFilterTask for each feed response, the same task type used by the
        // single-post and combined paths.
        PostListFilterTask task = new PostListFilterTask(groupStore, userStore, statusStore);
        task.onResponse(postDetailResponse, postQuery);
    }

    Observable cachedFeedPostsForDetail(PostListQuery postQuery, ApiPostDetailResponse postDetailResponse) {
        // Ignores the response; the feed list is read from the post cache for the query.
        return cachedPosts(postQuery);
    }

    void updateFeedCursor(PostListQuery postQuery, List<PostListItem> postListItems) {
        // Moves the feed query's dbOffset through updateCursor.
        updateCursor(postListItems, postQuery);
    }


    public Observable<List<PostListItem>> loadCombinedPosts(final PostListQuery postQuery) {
        // Traced: ResponseBodyUnwrapper6 takes the body, CombinedPostDetailErrorFallback turns
        // errors into null, PostDetailConsumer calls storeCombinedPostDetail, PostDetailMapper2
        // switches to cachedCombinedPostsForDetail and CombinedPostsConsumer calls
        // updateCombinedCursor.
        return apiService.getCombinedFeedPosts(postQuery.toQueryMap())
                .compose(ApiErrorHandling.<ApiPostDetailResponse>errorHandlingTransformer())
                .map(ResponseBodyUnwrapper6.getInstance())
                .onErrorReturn(CombinedPostDetailErrorFallback.getInstance())
                .doOnNext(PostDetailConsumer.of(this, postQuery))
                .flatMap(PostDetailMapper2.of(this, postQuery))
                .doOnNext(CombinedPostsConsumer.of(this, postQuery));
    }

    /**
     * Reached through CombinedPostDetailErrorFallback; it returns null whatever the error.
     */
    static ApiPostDetailResponse fallbackCombinedPostDetail(Throwable throwable) {
        return null;
    }

    void storeCombinedPostDetail(PostListQuery postQuery, ApiPostDetailResponse postDetailResponse) {
        // Called from PostDetailConsumer with each combined-feed response, null included after an
        // error.
        PostListFilterTask task = new PostListFilterTask(groupStore, userStore, statusStore);
        task.onResponse(postDetailResponse, postQuery);
    }

    Observable cachedCombinedPostsForDetail(PostListQuery postQuery, ApiPostDetailResponse postDetailResponse) {
        // Called from PostDetailMapper2; the response argument is not used.
        return cachedPosts(postQuery);
    }

    void updateCombinedCursor(PostListQuery postQuery, List<PostListItem> postListItems) {
        // Called from CombinedPostsConsumer; it moves the caller's query offset through
        // updateCursor.
        updateCursor(postListItems, postQuery);
    }

    public Observable<List<PostListItem>> loadSelfPosts(final PostListQuery postQuery) {
        // Same shape for ApiUserPostListResponse: ResponseBodyUnwrapper7 takes the body,
        // SelfPostListErrorFallback yields null on error, UserPostListConsumer calls
        // storeSelfPostList and UserPostListMapper calls cachedSelfPostList.
        return apiService.getSelfPosts(postQuery.toQueryMap())
                .compose(ApiErrorHandling.<ApiUserPostListResponse>errorHandlingTransformer())
                .map(ResponseBodyUnwrapper7.getInstance())
                .onErrorReturn(SelfPostListErrorFallback.getInstance())
                .doOnNext(UserPostListConsumer.of(this, postQuery))
                .flatMap(UserPostListMapper.of(this, postQuery))
                .doOnNext(ListResultConsumer.of(this, postQuery));
    }

    static ApiUserPostListResponse fallbackSelfPostList(Throwable throwable) {
        return null;
    }

    void storeSelfPostList(PostListQuery postQuery, ApiUserPostListResponse userPostListResponse) {
        // User post lists go through SelfPostListTask rather than PostListFilterTask.
        SelfPostListTask task = new SelfPostListTask(groupStore, userStore, statusStore);
        task.onResponse(userPostListResponse, postQuery);
    }

    Observable cachedSelfPostList(PostListQuery postQuery, ApiUserPostListResponse userPostListResponse) {
        // Called from UserPostListMapper; the list comes from the post cache, not from the
        // response.
        return cachedPosts(postQuery);
    }

    void updateSelfCursor(PostListQuery postQuery, List<PostListItem> postListItems) {
        updateCursor(postListItems, postQuery);
    }


    public Observable<List<PostListItem>> loadVotedPosts(final PostListQuery postQuery) {
        // Uses the same ApiUserPostListResponse type as loadSelfPosts, and storeVotedPostList
        // stores it through the same SelfPostListTask.
        return apiService.getVotedPosts(postQuery.toQueryMap())
                .compose(ApiErrorHandling.<ApiUserPostListResponse>errorHandlingTransformer())
                .map(ResponseBodyExtractor.getInstance())
                .onErrorReturn(ErrorTranslator.getInstance())
                .doOnNext(PostListResponseConsumer.of(this, postQuery))
                .flatMap(UserPostListMapper2.of(this, postQuery))
                .doOnNext(ListResultCallback.of(this, postQuery));
    }

    /**
     * Error replacement for the voted list; it returns null.
     */
    static ApiUserPostListResponse fallbackVotedPostList(Throwable throwable) {
        return null;
    }

    void storeVotedPostList(PostListQuery postQuery, ApiUserPostListResponse userPostListResponse) {
        SelfPostListTask task = new SelfPostListTask(groupStore, userStore, statusStore);
        task.onResponse(userPostListResponse, postQuery);
    }

    Observable cachedVotedPostList(PostListQuery postQuery, ApiUserPostListResponse userPostListResponse) {
        // Ignores the response and reads the voted list from the post cache for the query.
        return cachedPosts(postQuery);
    }

    void updateVotedCursor(PostListQuery postQuery, List<PostListItem> postListItems) {
        updateCursor(postListItems, postQuery);
    }


    public Observable<List<PostListItem>> loadUserPosts(final PostListQuery postQuery) {
        // Unlike the query-map loaders, this passes postQuery.toOrderedCacheKey() to getUserPosts,
        // and storeUsersPostList stores the result through UserPostListTask.
        return apiService.getUserPosts(postQuery.toOrderedCacheKey())
                .compose(ApiErrorHandling.<ApiUsersPostListResponse>errorHandlingTransformer())
                .map(ResponseBodyUnwrapper.getInstance())
                .onErrorReturn(UserPostListErrorFallback.getInstance())
                .doOnNext(UsersPostListConsumer.of(this, postQuery))
                .flatMap(UsersPostListMapper.of(this, postQuery))
                .doOnNext(ListResultHandler.of(this, postQuery));
    }

    /**
     * Error replacement for the users' post list; it returns null.
     */
    static ApiUsersPostListResponse fallbackUserPostList(Throwable throwable) {
        return null;
    }

    void storeUsersPostList(PostListQuery postQuery, ApiUsersPostListResponse apiUsersPostListResponse) {
        UserPostListTask task = new UserPostListTask(groupStore, userStore, statusStore);
        task.onResponse(apiUsersPostListResponse, postQuery);
    }

    Observable cachedUsersPostList(PostListQuery postQuery, ApiUsersPostListResponse apiUsersPostListResponse) {
        // Ignores the response and reads the list from the post cache for the query.
        return cachedPosts(postQuery);
    }

    void updateUsersCursor(PostListQuery postQuery, List<PostListItem> postListItems) {
        updateCursor(postListItems, postQuery);
    }


    // Group*
    public Observable<List<PostListItem>> loadGroupPosts(final PostListQuery postQuery) {
        // Passes postQuery.toCacheKey() to getGroupPosts, and storeGroupPostList stores the
        // ApiPostListResponse through PostListTask.
        return apiService.getGroupPosts(postQuery.toCacheKey())
                .compose(ApiErrorHandling.<ApiPostListResponse>errorHandlingTransformer())
                .map(ResponseBodyReader.getInstance())
                .onErrorReturn(GroupPostListErrorFallback.getInstance())
                .doOnNext(PostListConsumer.of(this, postQuery))
                .flatMap(PostListMapper.of(this, postQuery))
                .doOnNext(ListResultSink.of(this, postQuery));
    }

    /**
     * Error replacement for the group post list; it returns null.
     */
    static ApiPostListResponse fallbackGroupPostList(Throwable throwable) {
        return null;
    }

    void storeGroupPostList(PostListQuery postQuery, ApiPostListResponse apiPostListResponse) {
        PostListTask task = new PostListTask(groupStore, userStore, statusStore);
        task.onResponse(apiPostListResponse, postQuery);
    }

    Observable cachedGroupPostList(PostListQuery postQuery, ApiPostListResponse apiPostListResponse) {
        // Ignores the response and reads the group list from the post cache for the query.
        return cachedPosts(postQuery);
    }

    void updateGroupCursor(PostListQuery postQuery, List<PostListItem> postListItems) {
        updateCursor(postListItems, postQuery);
    }


    public Observable<ApiResponse> reportPost(String postId, String reason) {
        // No store step: the caller receives the body, or null if the request or the unwrapping
        // failed.
        return apiService.reportPost(postId, reason)
                .compose(ApiErrorHandling.<ApiResponse>errorHandlingTransformer())
                .map(ResponseBodyDecoder.getInstance())
                .onErrorReturn(ReportErrorFallback.getInstance());
    }

    static ApiResponse fallbackReport(Throwable throwable) {
        return null;
    }

    public Observable<ApiResponse> deletePost(final String postId) {
        // doOnNext comes after onErrorReturn, so markPostDeleted also receives the null emitted on
        // failure.
        return apiService.deletePost(postId)
                .compose(ApiErrorHandling.<ApiResponse>errorHandlingTransformer())
                .map(ResponseBodyParser.getInstance())
                .onErrorReturn(DeletePostErrorFallback.getInstance())
                .doOnNext(ApiResponseConsumer.of(this, postId));
    }

    static ApiResponse fallbackDeletePost(Throwable throwable) {
        return null;
    }

    void markPostDeleted(String postId, ApiResponse response) {
        // The null check keeps a failed delete from setting the post flag, because the fallback
        // emits null.
        if (response != null) {
            groupStore.setPostFlag(postId, true);
        }
    }

    private Observable<List<PostListItem>> cachedPosts(PostListQuery postQuery) {
        // The cache query runs when this method is called, which in the chains is during the
        // flatMap after the store step; Observable.just then emits that one list.
        List<PostListItem> items = groupStore.getPostCache().queryPostListItems(postQuery);
        return Observable.just(items);
    }

    private void updateCursor(List<PostListItem> postListItems, PostListQuery postQuery) {
        // Cursor
        if (postListItems != null && postListItems.size() > 0) {
            // Moves the query's dbOffset to the id of the last item: a list with ids 7, 8, 9 sets
            // it to 9. A null or empty list leaves the query as it was, so the offset stays where
            // the previous page left it.
            PostListItem last = postListItems.get(postListItems.size() - 1);
            postQuery.setDbOffset(last.getId());
        }
    }

    public Observable<Void> loadPostStatus(List<String> postIds) {
        // The ids are joined with commas, so ["a", "b"] is sent as "a,b". Here doOnNext comes
        // before onErrorReturn, so PostStatusConsumer sees only bodies from calls that did not
        // fail, and the null fallback goes straight to the flatMap.
        return apiService.getPostStatus(TextUtils.join(",", postIds))
                .compose(ApiErrorHandling.<ApiPostStatusResponse>errorHandlingTransformer())
                .map(ResponseBodyGetter.getInstance())
                .doOnNext(PostStatusConsumer.of(this))
                .onErrorReturn(PostStatusErrorFallback.getInstance())
                .flatMap(PostStatusMapper.getInstance());
    }

    void storePostStatus(ApiPostStatusResponse response) {
        // The body can still be null even when the call did not fail, so the guard is needed
        // before the cache update.
        if (response != null) {
            groupStore.getPostCache().updatePostStatuses(response);
        }
    }

    /**
     * Error replacement for the status request; it returns null.
     */
    static ApiPostStatusResponse fallbackPostStatus(Throwable throwable) {
        return null;
    }

    static Observable emptyStatusObservable(ApiPostStatusResponse response) {
        // Ignores the response and emits one null item, which fits the Observable<Void> result
        // type of loadPostStatus.
        return Observable.just(null);
    }
}

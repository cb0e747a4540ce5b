package com.lordelio.android.group.core.api.retrofit.services;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import com.lordelio.android.group.core.model.api.ApiPostListResponse;
import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsStatus;
import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfilesResponse;
import com.lordelio.android.group.core.model.api.ApiUsersPostListResponse;

import java.util.Map;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The REST API as Retrofit sees it. RequestFetcher resolves these paths against "<base>/v1/", the
 * same paths ApiUrls gives the HttpRequest tasks. A call emits one Result, which
 * ApiErrorHandling.errorHandlingTransformer turns into a Response or an ApiResponseException.
 */
public interface ApiService {

    @GET("account/groups/status")
    Observable<Result<ApiUserGroupsStatus>> getUserGroupStatus(@Query("ids") String groupIds);

    @GET("groups")
    Observable<Result<ApiGroupsResponse>> getGroupDetails(@Query("ids") String groupIds);

    @GET("groups")
    Observable<Result<ApiGroupsResponse>> getGroups(@QueryMap Map<String, String> params);

    /** user_keys: the list's cache key, "id:<list>|limit:<n>|filter:<f>|sort:<s>|offset:<o>|...". */
    @GET("member/groups")
    Observable<Result<ApiUserGroupsResponse>> getUserGroups(@Query("user_keys") String key);

    @GET("posts")
    Observable<Result<ApiPostDetailResponse>> getPosts(@QueryMap Map<String, String> params);

    @GET("account/feed/posts")
    Observable<Result<ApiPostDetailResponse>> getFeedPosts(@QueryMap Map<String, String> params);

    @GET("account/feed/combined/posts")
    Observable<Result<ApiPostDetailResponse>> getCombinedFeedPosts(@QueryMap Map<String, String> params);

    @GET("account/posts")
    Observable<Result<ApiUserPostListResponse>> getSelfPosts(@QueryMap Map<String, String> params);

    @GET("account/vote/posts")
    Observable<Result<ApiUserPostListResponse>> getVotedPosts(@QueryMap Map<String, String> params);

    /** key: the list's ordered cache key, as for getUserGroups plus "|order:<o>". */
    @GET("user/posts")
    Observable<Result<ApiUsersPostListResponse>> getUserPosts(@Query("user_keys") String key);

    /** key: the list's cache key, as for getUserGroups. */
    @GET("group/posts")
    Observable<Result<ApiPostListResponse>> getGroupPosts(@Query("group_keys") String key);

    @FormUrlEncoded
    @POST("post/report")
    Observable<Result<ApiResponse>> reportPost(@Field("id") String postId, @Field("type") String reason);

    @DELETE("post/{postId}")
    Observable<Result<ApiResponse>> deletePost(@Path("postId") String postId);

    /** Post search: term is the sort ("comment" or "timestamp"), sortFilter the filter ("all"...). */
    @GET("post/search")
    Observable<Response<ApiPostDetailResponse>> searchPosts(@Query("query") String query, @Query("offset") String offset,
            @Query("limit") int limit, @Query("sort") String term, @Query("filter") String sortFilter);

    @GET("account/posts/status")
    Observable<Result<ApiPostStatusResponse>> getPostStatus(@Query("ids") String postIds);

    @GET("profiles")
    Observable<Result<ApiUserProfilesResponse>> getUserProfilesByUserIds(@Query("ids") String userIds);
}

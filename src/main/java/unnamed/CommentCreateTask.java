/*
 * Creates a comment for an item, optionally spending coins, and reports the result to the caller's
 * scope. CommentRequestHelper supplies the form parameters and decides whether sending is allowed,
 * and the task adds the access token and coin count. Success and error responses both update the
 * session coin balance and the stored post's required-coin stat, and then store or reset the
 * helper's comment-system state. Success also saves a changed user level and announces it.
 * processResponse does nothing; all handling happens in the dispatch methods.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiCommentCreateResponse;
import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.UserLevelChangedEvent;
import com.lordelio.android.group.core.otto.response.CommentCreateResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.Map;

public class CommentCreateTask extends BaseUserRequest {
    private Long itemId;
    private Float coins;
    private String scope;
    private String postId;
    private String authToken;
    private CommentRequestHelper commentHelper;
    private PostItem2 postStatus;

    public CommentCreateTask(Intent intent) {
        this.itemId = intent.getLongExtra("item_id", 0l);
        // getFloatExtra returns a primitive that is boxed here, so coins is never null and
        // defaults to 0.0.
        this.coins = intent.getFloatExtra("coins", 0.0f);
        this.scope = intent.getStringExtra("scope");
        this.postId = intent.getStringExtra("post_id");

        // The access token is read once, at construction, and the same value is given to the
        // helper and later sent as "auth".
        this.authToken = this.getConfig().getAccessToken();
        this.commentHelper = new CommentRequestHelper(this.authToken, this.itemId);
    }

    @Override
    protected boolean shouldStartRequest(Context context) {
        return this.commentHelper.canSend(context);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.post(this.getHelper().getCommentUrl());
    }

    @Override
    protected void prepareRequest(HttpRequest req) {
        Map<String, String> params = this.commentHelper.getParams();
        params.put("auth", this.authToken);
        if (this.coins != null) {
            // The coin count is truncated to an int, so 2.9 is sent as "2", and 0 is sent when no
            // coins were given.
            params.put("coin", String.valueOf(this.coins.intValue()));
        }

        req.form(params);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return this.parseCommentResponse(json);
    }

    protected ApiCommentCreateResponse parseCommentResponse(String json) {
       return JsonUtils.fromJson(json, ApiCommentCreateResponse.class);
    }

    /**
     * The post-stat update happens only when a post id was given, the response has
     * user_required_coin and the post is in local storage. The loaded post is kept in postStatus
     * so the result event can carry it, and postStatus is null otherwise. The stat timestamp is in
     * seconds.
     */
    private void applyCoinBalance(ApiCommentCreateResponse resp) {
        if (resp != null && resp.data != null && resp.data.balance != null) {
            this.getSession().setCoin(resp.data.balance);
            if (!TextUtils.isEmpty(this.postId) && resp.data.user_required_coin != null) {
                this.postStatus = this.getDataManager().getPost(this.postId);
                if (this.postStatus != null) {
                    ApiPostStatusResponse.ApiPostStatData statData = this.postStatus.getPostStats();
                    if (statData != null) {
                        statData.user_required_coin = resp.data.user_required_coin;
                        this.getDataManager().updatePostStatData(statData, (int) (Clock.currentTimeMillis() / 1000l), false);
                    }
                }
            }
        }
    }

    /**
     * Without a comment_system in the response, the helper's state for this item is reset and
     * committed. Otherwise the stored state is loaded, updated and saved.
     */
    private void applyCommentSystem(Context context, ApiCommentCreateResponse resp) {
        if (resp == null || resp.data == null || resp.data.comment_system == null) {
            this.commentHelper.resetItem(this.itemId);
            this.commentHelper.commit(context);
            return;
        }

        this.commentHelper.load(context);

        this.commentHelper.setCommentSystem(resp.data.comment_system);

        this.commentHelper.save(context);
    }

    @Override
    protected void processResponse(Context context, ApiResponse baseResponse) {

    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse baseResponse) {
        super.dispatchSuccess(context, baseResponse);
        ApiCommentCreateResponse resp = (ApiCommentCreateResponse) baseResponse;

        // Both apply steps run before the event is posted, so the event sees the updated
        // postStatus and helper state.
        this.applyCoinBalance(resp);
        this.applyCommentSystem(context, resp);
        this.postResponseEventTo(this.scope, new CommentCreateResponseEvent(true, null, resp.data.comment_system, this.postStatus, this.coins));

        if(resp.data.user_level != null) {
            ApiUserProfileResponse.UserProfileInfo tmpProfileInfo = new ApiUserProfileResponse.UserProfileInfo();
            tmpProfileInfo.user_level = resp.data.user_level;
            // The new level is saved under the current user's id. This is a partial profile that
            // carries only the id and level.
            tmpProfileInfo.id = this.getConfig().getUserIdOrNull();
            this.getDataManager().getPostManager().saveUserProfile(tmpProfileInfo, false);

            EventBus2.post(new UserLevelChangedEvent());
        }
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse baseErrorResponse) {
        super.onErrorResponse(context, baseErrorResponse);
        ApiCommentCreateResponse errorResp = (ApiCommentCreateResponse) baseErrorResponse;

        this.applyCoinBalance(errorResp);
        this.applyCommentSystem(context, errorResp);
        // The error path also reads errorResp.meta.message directly, so an error response must
        // carry meta.
        this.postResponseEventTo(this.scope, new CommentCreateResponseEvent(false, errorResp.meta.message, null, this.postStatus, this.coins));
    }
}

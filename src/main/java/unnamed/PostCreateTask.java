/*
 * Sends a form POST that creates a post in a group, then stores the server's reply locally and
 * announces the outcome. A Builder fills the task's fields, and prepareRequest turns them into
 * form fields. For photo and video posts it also adds a cover id looked up from the upload task
 * id. parseResponse picks a response class from the status code, and the base class then hands the
 * result to processResponse or onErrorResponse. Both paths end by posting a
 * PostCreateDoneResponseEvent under eventKey, which carries a post id only on the success path.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiCoinBalanceResponse;
import com.lordelio.android.group.core.model.api.ApiCreatePostResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.UserLevelChangedEvent;
import com.lordelio.android.group.core.otto.response.PostCreateDoneResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;

public class PostCreateTask extends BaseUserRequest {
    /**
     * Post type codes compared with postType in prepareRequest. A Builder that never calls
     * setPostType leaves 0, so the post goes out as text, with no media id.
     */
    public static int TYPE_TEXT = 0;
    public static int TYPE_PHOTO = 1;
    public static int TYPE_VIDEO = 2;

    AppCore eventBus = AppCore.getInstance();

    /**
     * Fields set only by Builder.build(). source is passed along when the created post is saved
     * locally, and eventKey names the channel the done event is posted to.
     */
    private String title;
    private String source;
    private String groupId;
    private String eventKey;
    private String uploadTaskId;
    private int postType;
    private float coin;
    private boolean anonymous;

    /**
     * Only picks the method and URL; the body is added later by prepareRequest.
     */
    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.post(getHelper().getPostUrl());
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        // Runs the base preparation before the form fields are built. Every field goes into the
        // map from createParamMap, and that map is written as the form body only at the end of
        // this method.
        super.prepareRequest(request);
        TreeMap<String, String> params = createParamMap();

        params.put("title", title);
        params.put("group_id", groupId);
        // String.valueOf on the float gives its decimal form, so a coin of 5 is sent as "5.0".
        params.put("coin", String.valueOf(coin));

        if (getDebugFlags().debugEnabled) {
            Log.d("PostCreateTask", "applyFormData() title=" + title);
        }
        if (getDebugFlags().debugEnabled) {
            Log.d("PostCreateTask", "applyFormData() group_id=" + groupId);
        }

        // The flag is sent as "1" or "0", not as true or false.
        if (anonymous) {
            params.put("anonymous", "1");
        } else {
            params.put("anonymous", "0");
        }

        if (getDebugFlags().debugEnabled) {
            Log.d("PostCreateTask", "applyFormData() anonymous=" + (anonymous ? "1" : "0"));
        }

        // For a photo post, the value the data manager stores under uploadTaskId is sent as
        // cover_photo_id. A null or empty task id or stored value leaves the field out, and the
        // post is still sent.
        if (postType == TYPE_PHOTO) {
            if (getDebugFlags().debugEnabled) {
                Log.d("PostCreateTask", "applyFormData() photo post mUploadTaskId=" + uploadTaskId);
            }
            if (uploadTaskId != null && uploadTaskId.length() > 0) {
                String coverPhotoId = getDataManager().getAttribute(uploadTaskId);
                if (coverPhotoId != null && coverPhotoId.length() > 0) {
                    ArrayList<String> images = new ArrayList<String>();
                    images.add(coverPhotoId);

                    params.put("cover_photo_id", coverPhotoId);
                    if (getDebugFlags().debugEnabled) {
                        Log.d("PostCreateTask", "applyFormData() cover_photo_id=" + coverPhotoId);
                    }
                }
            }
        } else if (postType == TYPE_VIDEO) {
            if (getDebugFlags().debugEnabled) {
                Log.d("PostCreateTask", "applyFormData() video post mUploadTaskId=" + uploadTaskId);
            }
            if (uploadTaskId != null && uploadTaskId.length() > 0) {
                String coverId = getDataManager().getAttribute(uploadTaskId);
                if (coverId != null && coverId.length() > 0) {
                    ArrayList<String> images = new ArrayList<String>();
                    images.add(coverId);

                    params.put("cover_video_id", coverId);
                    if (getDebugFlags().debugEnabled) {
                        Log.d("PostCreateTask", "applyFormData() cover_video_id=" + coverId);
                    }
                }
            }
        } else if (postType == TYPE_TEXT) {
            // text posts carry no media id
        }

        request.form(params);
    }

    /**
     * When the status code names a known error, the body is parsed twice: first as
     * ApiCreatePostResponse to read meta.status_code, then again as the matching error class, so
     * that onErrorResponse can tell the cases apart with instanceof. Any other code, or a null
     * meta or status code, keeps the first result.
     */
    @Override
    protected ApiResponse parseResponse(String response) {
        ApiResponse ret = JsonUtils.fromJson(response, ApiCreatePostResponse.class);
        if (ret != null && ret.meta != null && ret.meta.status_code != null) {
            switch (ret.meta.status_code) {
                case "PostCreatePostCoinNotMatch": {
                    ret = JsonUtils.fromJson(response, ApiCreatePostResponse.PostCoinNotMatchResponse.class);
                    break;
                }
                case "CoinBalanceNotEnough": {
                    ret = JsonUtils.fromJson(response, ApiCoinBalanceResponse.class);
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * The post id comes only from data.post. When that is absent, postId stays null, nothing is
     * saved locally and no success or failure count is logged, but the vote and done event below
     * still run.
     */
    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiCreatePostResponse postResponse = (ApiCreatePostResponse) response;
        String postId = null;

        if (postResponse != null) {
            if (postResponse.data != null && postResponse.data.post != null) {
                postId = postResponse.data.post.id;
                getDataManager().savePostForUser(postResponse.data.post, source);

                if (postResponse.isSuccess()) {
                    getTracker().logCount("POST_CREATE.SUCCESS", 1);
                } else {
                    getTracker().logCount("POST_CREATE.FAILED", 1);
                }
            }
        }

        // Records a vote of 1 by the user on the new post, timestamped in whole seconds: a clock
        // reading of 12,345,678 ms gives 12,345.
        getDataManager().applyUserVote(postId, 1, (int)(Clock.currentTimeMillis() / 1000));

        // Listeners keyed by eventKey get the response and the new id before the level update
        // below.
        postResponseEventTo(eventKey, new PostCreateDoneResponseEvent(response, postId));

        // When the reply carries a user level, a profile holding only that level and the current
        // user id is saved, and then a UserLevelChangedEvent is posted on the bus.
        if (postResponse != null) {
            if (postResponse.data != null && postResponse.data.user_level != null) {
                ApiUserProfileResponse.UserProfileInfo userInfo = new ApiUserProfileResponse.UserProfileInfo();
                userInfo.user_level = postResponse.data.user_level;
                userInfo.id = getConfig().getUserIdOrNull();
                getDataManager().getPostManager().saveUserProfile(userInfo, false);

                EventBus2.post(new UserLevelChangedEvent());
            }
        }
    }

    /**
     * The base handling runs first. A coin-mismatch response writes the coin the server requires
     * into the selected group's score and persists it through the DAO. A low-balance response is
     * kept in the session. Every error ends with a done event whose post id is null.
     */
    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
        if(response instanceof ApiCreatePostResponse.PostCoinNotMatchResponse){
            ApiCreatePostResponse.PostCoinNotMatchResponse createPostResponse = (ApiCreatePostResponse.PostCoinNotMatchResponse) response;
            if(createPostResponse.data!=null){
                AvailableGroup selected = getDataManager().getGroup(groupId);
                if (selected != null) {
                    selected.setScore(createPostResponse.data.user_required_coin);
                    getDataManager().getDaoSession().getGroupItemDao().update(selected);
                }
            }
        }else if(response instanceof ApiCoinBalanceResponse){
            ApiCoinBalanceResponse balanceResponse = (ApiCoinBalanceResponse) response;
            getSession().setCoinBalanceResponse(balanceResponse);
        }
        postResponseEventTo(eventKey, new PostCreateDoneResponseEvent(response, null));
    }

    /**
     * Fluent setters that each return the same builder. build copies every field into a new task,
     * so later setter calls do not change tasks already built. Unset fields keep Java defaults:
     * null strings, 0 for type and coin, and false for anonymous.
     */
    public static class Builder {
        private String title;
        private String source;
        private String groupId;
        private String eventKey;
        private String uploadTaskId;
        private int postType;
        private float coin;
        private boolean anonymous;

        public static Builder create() {
            return new Builder();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setUploadTaskId(String uploadTaskId) {
            this.uploadTaskId = uploadTaskId;
            return this;
        }

        public Builder setPostType(int postType) {
            this.postType = postType;
            return this;
        }

        public Builder setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setEventKey(String eventKey) {
            this.eventKey = eventKey;
            return this;
        }

        public Builder setCoin(float _coin) {
            this.coin = _coin;
            return this;
        }

        public PostCreateTask build() {
            PostCreateTask object = new PostCreateTask();
            object.title = title;
            object.groupId = groupId;
            object.uploadTaskId = uploadTaskId;
            object.postType = postType;
            object.anonymous = anonymous;
            object.source = source;
            object.eventKey = eventKey;
            object.coin = coin;
            return object;
        }
    }

}

/*
 * Uploads a new profile avatar as a multipart POST. When the reply carries a user, it merges the
 * returned thumbnail URLs into the session's stored user JSON. The constructor posts a begin event
 * at once. createRequest and prepareRequest build the request, and parseResponse reads the reply
 * as ApiAccountAvatarResponse. processResponse rewrites the stored user, reloads config, saves a
 * cached profile holding only the id and avatar, counts the outcome and deletes the local file.
 * dispatchSuccess and onErrorResponse each add a tracker log, and the error path also posts a
 * failed event with the server message.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiAccountAvatarResponse;
import com.lordelio.android.group.core.model.api.ApiImage;
import com.lordelio.android.group.core.model.api.ApiLoginResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.otto.UpdateAccountAvatarBeginEvent;
import com.lordelio.android.group.core.otto.UpdateAccountAvatarDoneEvent;
import com.lordelio.android.group.core.otto.UpdateAccountAvatarFailedEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * Edit user profile photo
 */
public class UpdateAccountAvatarTask extends BaseUserRequest {
    /**
     * Sent as the "type" part; the file is attached only when this equals "file".
     */
    private String uploadType;
    private String filePath;

    public UpdateAccountAvatarTask(String type, String path) {
        uploadType = type;
        filePath = path;

        // Posted when the task is constructed, not when the request is sent.
        EventBus2.post(new UpdateAccountAvatarBeginEvent());
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.post(getHelper().getAvatarUrl());
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        // Filled by createParamMap and added as form fields only after the parts below.
        TreeMap<String, String> kv = createParamMap();
        request.part("type", uploadType);

        if("file".equals(uploadType)) {
            File file = new File(filePath);
            // The part name is the extension with its dot, so "/x/a.jpg" gives ".jpg"; filePath
            // must contain a dot, since lastIndexOf returns -1 otherwise and substring then
            // throws.
            request.part("avatar", filePath.substring(filePath.lastIndexOf(".")), file);
        }

        request.form(kv);

    }

    @Override
    protected ApiResponse parseResponse(String s) {
        return JsonUtils.fromJson(s, ApiAccountAvatarResponse.class);
    }

    /**
     * Exceptions are swallowed so that a logging failure cannot disturb success or error dispatch.
     */
    private void trackResult(boolean isSuccess) {
        try {
            String msg = "success=" + isSuccess + " type=" + uploadType + ", path=" + filePath;
            getTracker().log("PROFILE", "PROFILE_USER_AVATAR_API", msg);
        } catch (Exception e) {
        }
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        super.dispatchSuccess(context, response);
        trackResult(true);
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
        // Carries the server's meta message, so response.meta must be non-null here.
        EventBus2.post(new UpdateAccountAvatarFailedEvent(response.meta.message));
        trackResult(false);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiAccountAvatarResponse rp = (ApiAccountAvatarResponse) response;
        AppCore.getInstance();

        if(rp != null && rp.data != null && rp.data.user != null) {
            String lastResponseJson  = getSession().getRawUser();
            // The stored user is decoded so that only its thumbnail URLs change before it is
            // written back.
            ApiLoginResponse.Data lastResponse = JsonUtils.fromJson(lastResponseJson, ApiLoginResponse.Data.class);
            String finalUrl = null;

            // Sizes are checked from smallest to largest, so finalUrl ends as the largest one
            // present: if only 100x100 and 400x400 come back, the 400x400 URL is posted.
            final List<String> keyList = Arrays.asList("100x100", "400x400", "800x800");
            for(String key : keyList) {
                ApiImage image = rp.data.user.avatar.thumbnails.get(key);
                if(image != null) {
                    finalUrl = image.url;
                    if(getDebugFlags().debugEnabled) Log.d("UpdateAccountAvatarTask", "onProcess() avatarKey=" + key + ", avatarUrl=" + finalUrl);

                    // Only sizes that already exist in the stored user are updated; new sizes are
                    // not added to it.
                    ApiImage lastImage = lastResponse.user.avatar.thumbnails.get(key);
                    if(lastImage != null) {
                        lastImage.url = image.url;
                    }
                }
            }

            // The done event is posted only when at least one listed size was found in the reply.
            if(!TextUtils.isEmpty(finalUrl)) {
                EventBus2.post(new UpdateAccountAvatarDoneEvent(finalUrl));
            }

            // Written back before reloadUser so that config reads the new URLs.
            getSession().setRawUser(JsonUtils.toJson(lastResponse));
            getConfig().reloadUser();

            // Copy the new avatar into the cached user profile
            ApiUserProfileResponse.UserProfileInfo mfake = new ApiUserProfileResponse.UserProfileInfo();
            mfake.id = lastResponse.user.id;
            mfake.avatar = lastResponse.user.avatar;
            getDataManager().getPostManager().saveUserProfile(mfake, false);
        }

        if(rp.isSuccess()) {
            getTracker().logCount("USER_UPDATE_AVATAR.SUCCESS", 1);
        } else {
            getTracker().logCount("USER_UPDATE_AVATAR.FAILED", 1);
        }

        // The local file is removed whether or not the server reported success.
        if(filePath != null && !filePath.isEmpty()) {
            File file = new File(filePath);
            if(file.exists()) {
                file.delete();
            }
        }
    }

}

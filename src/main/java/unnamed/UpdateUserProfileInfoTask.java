/*
 * Edits the user's basic profile with a PUT. The form holds name, bio, ISO birth date, country and
 * gender from intent extras, plus one content_photo_ids[] entry per content photo of the signed-in
 * user. prepareRequest also appends the same fields to formData, which trackResult URL-encodes
 * into a tracker log on success or error. processResponse saves the returned user through the post
 * manager and counts the outcome.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiPhoto;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Edit user basic information
 */
public class UpdateUserProfileInfoTask extends BaseUserRequest {
    private String fullName;
    private String bio;
    /**
     * gender and the three birth-date parts default to 0 when the extra is absent.
     */
    private int gender;
    private String country;
    private int dobYear;
    private int dobMonth;
    private int dobDay;

    /**
     * Entries are appended with no separator, so a name A and bio B log as "fullname=Abio=B".
     */
    private StringBuilder formData = new StringBuilder();

    public UpdateUserProfileInfoTask(Intent intent) {
        fullName = intent.getStringExtra("fullname");
        bio = intent.getStringExtra("bio");
        gender = intent.getIntExtra("gender", 0);
        dobYear = intent.getIntExtra("dob_year", 0);
        dobMonth = intent.getIntExtra("dob_month", 0);
        dobDay = intent.getIntExtra("dob_day", 0);
        country = intent.getStringExtra("country");

        // Each log line is written only when debug is enabled.
        if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileInfoTask", "UpdateUserProfileInfoTask() mFullname=" + fullName);
        if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileInfoTask", "UpdateUserProfileInfoTask() mBio=" + bio);
        if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileInfoTask", "UpdateUserProfileInfoTask() mGender=" + gender);
        if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileInfoTask", "UpdateUserProfileInfoTask() mDobYear=" + dobYear + ", mDobMonth=" + dobMonth + ", mDobDay=" + dobDay + ", str=" + StringUtil.formatIsoDate(dobYear, dobMonth, dobDay));
        if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileInfoTask", "UpdateUserProfileInfoTask() mCountryCode=" + country);

    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.put(getHelper().getAccountProfileUrl());
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        TreeMap<String, String> kv = createParamMap();

        kv.put("fullname", fullName);
        kv.put("bio", bio);
        // Formatted by the same StringUtil.formatIsoDate call that the constructor logs.
        kv.put("date_of_birth", StringUtil.formatIsoDate(dobYear, dobMonth, dobDay));
        kv.put("country", country);
        kv.put("gender", "" + gender);

        formData.append("fullname=" + fullName);
        formData.append("bio=" + bio);
        formData.append("date_of_birth=" + StringUtil.formatIsoDate(dobYear, dobMonth, dobDay));
        formData.append("country=" + country);
        formData.append("gender=" + gender);

        // Add photo content ids
        addPhotoIds(request);

        // kv is added after the photo ids, so the photo id fields come first in the form.
        request.form(kv);
    }

    /**
     * Adds the ids of the current user's content photos to the request.
     * @param request
     */
	private void addPhotoIds(HttpRequest request) {
		// With no signed-in user id, no photo ids are sent at all.
		String userId = getConfig().getUserIdOrNull();
        if(!TextUtils.isEmpty(userId)) {
            UserProfile2 profile = getDataManager().getPostManager().findOrCreateUser(userId, null);
            if(profile != null) {
                final ArrayList<ApiPhoto> photos = profile.getContentPhotos();
                if(photos != null && photos.size() > 0) {
                    for(ApiPhoto item: photos) {
                        // The Object casts select the single name/value form overload; the same
                        // field name repeats once per photo.
                        request.form((Object) "content_photo_ids[]", (Object) item.id);
                        if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileInfoTask", "applyUserPhotoContentIds() content_photo_ids[]=" + item.id);
                    }
                }
            }
        }
    }


    @Override
    protected ApiResponse parseResponse(String s) {
        return JsonUtils.fromJson(s,ApiUserProfileResponse.class);
    }

    private void trackResult(boolean isSuccess) {
        try {
            // Encoded as UTF-8; any exception from encoding or logging is swallowed.
            String msg = "success=" + isSuccess + " data=" + URLEncoder.encode(formData.toString(), "UTF-8");
            getTracker().log("PROFILE", "PROFILE_EDIT_API", msg);

            if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileInfoTask", "data=" + URLEncoder.encode(formData.toString(), "UTF-8"));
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
        trackResult(false);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiUserProfileResponse rp = (ApiUserProfileResponse) response;
        AppCore.getInstance();

        // rp and rp.data must be non-null here; only user is checked.
        if(rp.data.user != null) {
            if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileInfoTask", "onProcess() userId=" + rp.data.user.id + ", username=" + rp.data.user.username);
            getDataManager().getPostManager().saveUserProfile(rp.data.user, true);
        }

        // Counted even when user was null, based only on the response's own success flag.
        if(rp.isSuccess()) {
            getTracker().logCount("USER_UPDATE_PROFILE.SUCCESS", 1);
        } else {
            getTracker().logCount("USER_UPDATE_PROFILE.FAILED", 1);
        }
    }
}

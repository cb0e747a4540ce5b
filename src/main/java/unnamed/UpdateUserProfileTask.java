/*
 * Saves the signed-in user's full editable profile with a PUT built from the locally cached
 * UserProfile2, plus the content photo ids passed to the constructor. The four addAttribute
 * overloads decide field by field whether to send a value. A field goes out when it has a value,
 * or as an empty string when its tag is selected, so a selected but empty attribute is sent empty
 * rather than left out. formLog mirrors what is sent and is URL-encoded into a tracker log on
 * success or error. processResponse saves the returned user and counts the outcome.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiProfileAttribute;
import com.lordelio.android.group.core.model.api.ApiProfileAttributes;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Edit user profile
 */
public class UpdateUserProfileTask extends BaseUserRequest {

    /**
     * Text record of the sent fields, used only by trackResult.
     */
    private StringBuilder formLog = new StringBuilder();
    /**
     * A null or empty list sends a single empty content_photo_ids[] field.
     */
    private ArrayList<String> photoIds;

    public UpdateUserProfileTask(ArrayList<String> newPhotoIds) {
        photoIds = newPhotoIds;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.put(getHelper().getAccountProfileUrl());
    }

    /**
     * Sends attr.id, or "" when attr is null but the tag is selected; a null attr with an
     * unselected tag adds nothing.
     */
    private void addAttribute(TreeMap<String, String> kv, String formKey, ApiProfileAttribute attr, UserProfile2 profile) {
        boolean atLeastOneSelected = profile != null && profile.hasSelectedTag(formKey);

        if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileTask", "addAttribute() single paramName=" + formKey + ", attr=" + attr + ", allowEmpty=" + atLeastOneSelected);

        if(attr != null || atLeastOneSelected) {
            String value = (attr == null) ? "": attr.id;
            kv.put(formKey, value);
            formLog.append(formKey + "=" + value + " ");
        }
    }


    /**
     * Joins the ids with commas, so ids 3, 7 and 9 give "3,7,9"; a non-null empty array, or null
     * with a selected tag, sends "".
     */
    private void addAttribute(TreeMap<String, String> kv, String formKey, ApiProfileAttribute[] arr, UserProfile2 profile) {
        boolean atLeastOneSelected = profile != null && profile.hasSelectedTag(formKey);

        if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileTask", "addAttribute() multi paramName=" + formKey + ", attrs=" + arr + ", allowEmpty=" + atLeastOneSelected);

        if(arr != null || atLeastOneSelected) {
            final StringBuilder sb = new StringBuilder();
            sb.append("");
            if(arr != null && arr.length > 0) {
                sb.append(arr[0].id);
                for(int i = 1, ii = arr.length; i < ii; i++) {
                    sb.append(",");
                    sb.append(arr[i].id);
                }
            }
            kv.put(formKey, sb.toString());
            formLog.append(formKey + "=" + sb.toString() + " ");
        }
    }

    /**
     * A null string is sent as "" only when its tag is selected; otherwise it is omitted.
     */
    private void addAttribute(TreeMap<String, String> kv, String formKey, String attr, UserProfile2 profile) {
        boolean atLeastOneSelected = profile != null && profile.hasSelectedTag(formKey);

        if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileTask", "addAttribute() str paramName=" + formKey + ", attr=" + attr + ", allowEmpty=" + atLeastOneSelected);

        if(attr == null && atLeastOneSelected) {
            attr = "";
        }
        if(attr != null) {
            kv.put(formKey, attr);
            formLog.append(formKey + "=" + attr + " ");
        }
    }

    /**
     * 0 counts as unset: 0 with no selected tag is omitted, 0 with a selected tag sends "", and
     * 170 sends "170".
     */
    private void addAttribute(TreeMap<String, String> kv, String formKey, int attr, UserProfile2 profile) {
        boolean atLeastOneSelected = profile != null && profile.hasSelectedTag(formKey);

        if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileTask", "addAttribute() int paramName=" + formKey + ", attr=" + attr + " ,allowEmpty=" + atLeastOneSelected);

        if(attr != 0 || atLeastOneSelected) {
            kv.put(formKey, "" + (attr == 0 ? "" : ""+attr));
            formLog.append(formKey + "=" + (attr == 0 ? "" : ""+attr) + " ");
        }
    }


    @Override
    protected void prepareRequest(HttpRequest request) {
        TreeMap<String, String> kv = createParamMap();
        // If no profile is found, only the photo ids below are sent.
        UserProfile2 mfake = getDataManager().getPostManager().findOrCreateUser(AppCore.getDefaultInstance().getSessionManager().getUserIdOrNull(), null);

        if(mfake != null) {
            kv.put("fullname", mfake.getWebsite());
            kv.put("date_of_birth", mfake.getFormattedBirthday());
            kv.put("bio", mfake.getDisplayName());
            kv.put("country", mfake.getLocation());
            kv.put("gender", "" + mfake.getLevel());

            // Each log entry here starts with a space, unlike the attribute entries, which end
            // with one.
            formLog.append(" fullname=" + mfake.getWebsite());
            formLog.append(" date_of_birth=" + mfake.getFormattedBirthday());
            formLog.append(" bio=" + mfake.getDisplayName());
            formLog.append(" country=" + mfake.getLocation());
            formLog.append(" gender=" + mfake.getLevel());

            // Selected tags are only logged here; addAttribute checks them itself through
            // hasSelectedTag.
            ArrayList<String> keys = mfake.getSelectedTags();
            if(keys != null ) {
                for(String key: keys) {
                    if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileTask", "applyFormData() key=" + key);
                }
            }

            // Attributes
            final ApiProfileAttributes attr = mfake.getAttributes();

            // attr must be non-null. Each call picks its overload from the field's static type,
            // and because kv is a TreeMap, putting the same key again replaces the earlier value.
            addAttribute(kv, "relationship_status", attr.relationship_status, mfake);
            addAttribute(kv, "animals", attr.animals, mfake);
            addAttribute(kv, "body_type", attr.body_type, mfake);
            addAttribute(kv, "books", attr.books, mfake);
            addAttribute(kv, "drink", attr.drink, mfake);
            addAttribute(kv, "drug", attr.drug, mfake);
            addAttribute(kv, "education", attr.education, mfake);
            addAttribute(kv, "favourite", attr.favourite, mfake);
            addAttribute(kv, "good_at", attr.good_at, mfake);
            addAttribute(kv, "hobbies", attr.hobbies, mfake);
            addAttribute(kv, "languages", attr.languages, mfake);
            addAttribute(kv, "movies", attr.movies, mfake);
            addAttribute(kv, "music", attr.music, mfake);
            addAttribute(kv, "never_live_without", attr.never_live_without, mfake);
            addAttribute(kv, "occupation", attr.occupation, mfake);
            addAttribute(kv, "personal_goal", attr.personal_goal, mfake);
            addAttribute(kv, "relationship_status", attr.relationship_status, mfake);
            addAttribute(kv, "religion", attr.religion, mfake);
            addAttribute(kv, "smoke", attr.smoke, mfake);
            addAttribute(kv, "sports", attr.sports, mfake);
            addAttribute(kv, "typical_friday_night", attr.typical_friday_night, mfake);
            addAttribute(kv, "what_i_am_doing", attr.what_i_am_doing, mfake);
            addAttribute(kv, "height", attr.height, mfake);

            // Cleared only after every addAttribute call, since those calls read the selected
            // tags; clearing earlier would drop the empty-value fields.
            mfake.clearSelectedTags();
        }

        // Add photo content ids
        if(photoIds != null && photoIds.size() != 0) {
            // Each id becomes its own field under the repeated name content_photo_ids[].
            for(int i = 0; i < photoIds.size(); i++) {
                request.form("content_photo_ids[]", (Object) photoIds.get(i));
                formLog.append("content_photo_ids[]=" + photoIds.get(i));
            }
        } else {
            // An explicit empty entry is sent when there are no ids, rather than omitting the
            // field.
            request.form((Object) "content_photo_ids[]", (Object) "");
            formLog.append("content_photo_ids[]=");
        }

        // kv is added after the photo ids, so they precede it in the form.
        request.form(kv);
    }

    @Override
    protected ApiResponse parseResponse(String s) {
        return JsonUtils.fromJson(s,ApiUserProfileResponse.class);
    }

    private void trackResult(boolean isSuccess) {
        try {
            // Encoded as UTF-8; any exception is swallowed so that logging cannot break dispatch.
            String msg = "success=" + isSuccess + " data=" + URLEncoder.encode(formLog.toString(), "UTF-8");
            getTracker().log("PROFILE", "PROFILE_EDIT_API", msg);

            if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileTask", "data=" + URLEncoder.encode(formLog.toString(), "UTF-8"));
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
            if(getDebugFlags().debugEnabled) Log.d("UpdateUserProfileTask", "onProcess() userId=" + rp.data.user.id + ", username=" + rp.data.user.username);

            getDataManager().getPostManager().saveUserProfile(rp.data.user, true);
        }

        if(rp.isSuccess()) {
            getTracker().logCount("USER_UPDATE_PROFILE.SUCCESS", 1);
        } else {
            getTracker().logCount("USER_UPDATE_PROFILE.FAILED", 1);
        }
    }
}

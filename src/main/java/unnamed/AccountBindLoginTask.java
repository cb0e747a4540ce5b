/*
 * Adds a login method to the current account by POSTing the method and credentials to the
 * account-login URL, then refreshes the stored self profile from the reply. The constructor reads
 * every input from the intent, and prepareRequest turns them into form fields. parseResponse
 * yields an ApiSelfProfileResponse that processResponse casts back, and dispatchSuccess or
 * onErrorResponse post an AccountBindLoginResponseEvent marked as a bind. The scope extra is never
 * sent to the server; it only picks the event-bus channel.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiSelfProfileResponse;
import com.lordelio.android.group.core.otto.UserProfileFetchedEvent;
import com.lordelio.android.group.core.otto.response.AccountBindLoginResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class AccountBindLoginTask extends ApiTask {
    private static final String TAG = "AccountBindLoginTask";
    /**
     * Static, so each constructor call overwrites it and the flag read by the most recently built
     * task applies to every instance.
     */
    private static boolean debug = false;
    
    private String mMethod;
    private String mAuthSecret;
    private String mScope;
    private String mAuthId;
    
    public AccountBindLoginTask(Intent intent) {
        debug = getDebugFlags().debugEnabled;
        mMethod = intent.getStringExtra("method");
        mAuthId = intent.getStringExtra("auth_id");
        mAuthSecret = intent.getStringExtra("auth_secret");
        mScope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.post(getHelper().getAccountLoginUrl());
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        if (debug)
            Log.d(TAG, "applyFormData() mMethod=" + mMethod);
        
        // Prepare request params
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", mMethod);
        // auth_id is optional: a null or empty value leaves the key out, while method and
        // auth_secret are always put.
        if (!TextUtils.isEmpty(mAuthId))
            params.put("auth_id", mAuthId);
        params.put("auth_secret", mAuthSecret);
        
        request.form(params);
    }
    
    @Override
    protected ApiResponse parseResponse(String content) {
        return parseSelfProfile(content);
    }
    
    protected ApiSelfProfileResponse parseSelfProfile(String content) {
        return JsonUtils.parse(content, ApiSelfProfileResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse resp) {
        // The cast relies on parseResponse returning an ApiSelfProfileResponse for this task.
        final ApiSelfProfileResponse response = (ApiSelfProfileResponse)resp;
        
        // On success the profile is saved, the session's login list is replaced with
        // profile.logins, and UserProfileFetchedEvent is posted; a failed response changes no
        // local state here.
        if (response.isSuccess()) {
            final ApiSelfProfileResponse.SelfProfileInfo profile = response.data.user;
            if (debug)
                Log.d(TAG, "onProcess() userId=" + profile.id + ", username=" + profile.username);
            
            getDataManager().getPostManager().saveUserProfile(profile, true);
            getSession().setUserLogins(profile.logins);
            EventBus2.post(new UserProfileFetchedEvent(profile));
        }
    }
    
    private void postResult(boolean isSuccess, boolean isBind, String errorMessage) {
        // With no scope the event goes to the default bus, otherwise it is posted under the scope
        // name; the last argument is fixed to false when binding.
        if (TextUtils.isEmpty(mScope))
            EventBus2.post(new AccountBindLoginResponseEvent(isSuccess, mMethod, isBind, errorMessage, false));
        else
            EventBus2.post(mScope, new AccountBindLoginResponseEvent(isSuccess, mMethod, isBind, errorMessage, false));
    }
    
    @Override
    protected void dispatchSuccess(Context context, ApiResponse resp) {
        // Posts its own result event instead of delegating to the base: success, isBind true, no
        // message, then one success count is logged.
        postResult(true, true, null);
        getTracker().logCount("LOGIN_ADD.SUCCESS", 1);
    }
    
    @Override
    protected void onErrorResponse(Context context, ApiResponse resp) {
        if (debug)
            Log.d(TAG, "onError()");
        postResult(false, true, resp.meta.message);
        getTracker().logCount("LOGIN_ADD.FAILED", 1);
    }
}

/*
 * Detaches a login method from the account with a DELETE to the same account-login URL used for
 * binding, then stores the self profile the server returns. The flow mirrors AccountBindLoginTask:
 * the reply is parsed as ApiSelfProfileResponse, processResponse saves it and updates the
 * session's login list, and the outcome goes out as an AccountBindLoginResponseEvent with isBind
 * false. The will_logout extra, false when absent, is only passed through in that event.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiSelfProfileResponse;
import com.lordelio.android.group.core.otto.UserProfileFetchedEvent;
import com.lordelio.android.group.core.otto.response.AccountBindLoginResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class RemoveLoginTask extends ApiTask {
    
    private String method;
    private boolean willLogout;
    private String scope;
    
    public RemoveLoginTask(Intent intent) {
        method = intent.getStringExtra("method");
        willLogout = intent.getBooleanExtra("will_logout", false);
        scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.update();
        
        // Prepare request params
        TreeMap<String, String> params = createParamMap();
        params.put("method", method);
        
        // Parameters are built here rather than in prepareRequest and handed to delete, which
        // appends them to the URL with encoding (third argument true); no form body is set.
        return HttpRequest.delete(getHelper().getAccountLoginUrl(), params, true);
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
        
        if (response.isSuccess()) {
            final ApiSelfProfileResponse.SelfProfileInfo profile = response.data.user;
            
            getDataManager().getPostManager().saveUserProfile(profile, true);
            getSession().setUserLogins(profile.logins);
            EventBus2.post(new UserProfileFetchedEvent(profile));
        }
    }
    
    private void postResult(boolean isSuccess, boolean isBind, String errorMessage) {
        // A null or empty scope sends the event to the default bus, otherwise it is posted under
        // the scope name; willLogout is forwarded unchanged.
        if (TextUtils.isEmpty(scope))
            EventBus2.post(new AccountBindLoginResponseEvent(isSuccess, method, isBind, errorMessage, willLogout));
        else
            EventBus2.post(scope, new AccountBindLoginResponseEvent(isSuccess, method, isBind, errorMessage, willLogout));
    }
    
    @Override
    protected void dispatchSuccess(Context context, ApiResponse resp) {
        // Posts its own result instead of delegating to the base: success with isBind false and no
        // message, then one removal success count is logged.
        postResult(true, false, null);
        getTracker().logCount("LOGIN_REMOVE.SUCCESS", 1);
    }
    
    @Override
    protected void onErrorResponse(Context context, ApiResponse resp) {
        // On failure the server's meta.message becomes the event's error message, and the failure
        // counter is logged.
        postResult(false, false, resp.meta.message);
        getTracker().logCount("LOGIN_REMOVE.FAILED", 1);
    }
}

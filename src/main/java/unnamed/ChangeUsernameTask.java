/*
 * Renames the current user with a PUT of the new username, then on success refreshes the session
 * and fetches that user by the new name. The event flow matches the other account tasks: the
 * server message is saved in dispatchSuccess or onErrorResponse and carried by a TaggedEvent
 * together with the requested username.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;

public class ChangeUsernameTask extends ApiTask {

    protected String username;
    protected String scope;
    AppCore session = AppCore.getInstance();
    
    private String errorMessage;

	public ChangeUsernameTask(Intent intent) {
		this.username = intent.getStringExtra("username");
		this.scope = intent.getStringExtra("scope");
		// Logs the inputs only when the debug flag is enabled.
		if (getDebugFlags().debugEnabled) Log.d("AccountChangeUsernameTask", "mUsername="+username+", mScope="+scope);
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		return HttpRequest.put(getHelper().getChangeUsernameUrl());
	}

	@Override	
	protected void prepareRequest(HttpRequest request) {
		TreeMap<String, String> params = createParamMap();
		params.put("username", username);
		request.form(params);		
	}

    @Override	
    protected ApiResponse parseResponse(String content) {
        return JsonUtils.parse(content, ApiResponse.class);
    }
	

	@Override
	protected void processResponse(Context context, ApiResponse resp) {
		if (resp.isSuccess()) {        
	        // The session refresh is forced with true, and the whole block runs only on a
	        // successful response.
	        GroupApiTaskController controller = new GroupApiTaskController(this.context);
	        controller.refreshSessionForced(true);
	        
	        // The lookup uses the new name, so it can only find the user after the server has
	        // applied the rename; a new controller is built for this second call.
	        final ArrayList<String> usernames = new ArrayList<String>();
	        usernames.add(username);
	        controller = new GroupApiTaskController(this.context);
	        controller.fetchUsers(null, usernames, -1L);
		}
	}
	

    @Override
    protected void dispatchSuccess(Context context, ApiResponse resp) {
        // Saved before super runs so buildSuccessEvent and buildErrorEvent can include it.
        errorMessage = resp.meta.message;
        super.dispatchSuccess(context, resp);
    }
    
    @Override
    protected void onErrorResponse(Context context, ApiResponse resp) {
        errorMessage = resp.meta.message;
        super.onErrorResponse(context, resp);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        // The username goes into both success and error events, so a listener knows which name was
        // tried.
        return new TaggedEvent(scope, getPriority(), true, errorMessage, username);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new TaggedEvent(scope, getPriority(), false, errorMessage, username);
    }
	
	
}

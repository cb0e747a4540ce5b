/*
 * Changes the account password with a PUT of the old and new password, and on success brings the
 * local session in line. processResponse stores the new password and forces a session refresh.
 * dispatchSuccess and onErrorResponse save the server message, which the DefaultEvent built for
 * the scope then carries to subscribers.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class ChangePasswordTask extends ApiTask {

    protected String old_password;
    protected String new_password;
    protected String scope;
    AppCore session = AppCore.getInstance();
    
    private String errorMessage;

	public ChangePasswordTask(Intent intent) {
		this.old_password = intent.getStringExtra("old_password");
		this.new_password = intent.getStringExtra("new_password");
		this.scope = intent.getStringExtra("scope");
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		return HttpRequest.put(getHelper().getChangePasswordUrl());
	}

	@Override	
	protected void prepareRequest(HttpRequest request) {
		// Both passwords are added to the base parameters from createParamMap and sent as a form
		// body.
		TreeMap<String, String> params = createParamMap();
		params.put("old_password", old_password);
		params.put("new_password", new_password);
		request.form(params);		
	}

    @Override	
    protected ApiResponse parseResponse(String content) {
        return JsonUtils.parse(content, ApiResponse.class);
    }
	
	@Override
	protected void processResponse(Context context, ApiResponse resp) {
		if (resp.isSuccess()) {
		    // The new password is stored only after the server accepts it, so a rejected change
		    // leaves the stored secret as it was; hasPassword is set because the account now has
		    // one.
		    getSession().setSecretWithEncryption(new_password);
		    getSession().setHasPassword(true);
            // Uses the task's own context field rather than the method parameter, and passes true
            // to refreshSessionForced.
            GroupApiTaskController controller = new GroupApiTaskController(this.context);
            controller.refreshSessionForced(true);
		}
	}
	
    @Override
    protected void dispatchSuccess(Context context, ApiResponse resp) {
        // Saved before super runs so the event built afterwards can include the server's message.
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
        return new DefaultEvent(scope, getPriority(), true, errorMessage);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new DefaultEvent(scope, getPriority(), false, errorMessage);
    }

}

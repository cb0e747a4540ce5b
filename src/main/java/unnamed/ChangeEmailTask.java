/*
 * Sends the email as a POST form to the forgot-password URL and reports the outcome as a
 * LabeledEvent holding the scope, priority, success flag, server message and email.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

/**
 * Asks the server to send the password-recovery mail to the email (command 110, answered as the
 * forgot-password response). processResponse does nothing, so the result event is the only outcome.
 */
public class ChangeEmailTask extends ApiTask {

    protected String email;
    protected String scope;
    AppCore session = AppCore.getInstance();
    
    private String errorMessage;
	public ChangeEmailTask(Intent intent) {
		this.email = intent.getStringExtra("email");
		this.scope = intent.getStringExtra("scope");
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		Clock.update();
		return HttpRequest.post(getHelper().getForgotPasswordUrl());
	}

	@Override	
	protected void prepareRequest(HttpRequest request) {
		// createParamMap supplies the base parameters and email is added to them; the TreeMap
		// keeps the keys in sorted order.
		TreeMap<String, String> params = createParamMap();
		params.put("email", email);
		request.form(params);		
	}

	
    @Override	
    protected ApiResponse parseResponse(String content) {
        return JsonUtils.parse(content, ApiResponse.class);
    }
    
    @Override
    protected void processResponse(Context context, ApiResponse resp) {
    }
    
    @Override
    protected void dispatchSuccess(Context context, ApiResponse resp) {
        // meta.message is saved on both paths before super runs, so buildSuccessEvent or
        // buildErrorEvent can carry it; on success this is whatever message the server sent.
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
        // The email is echoed in both events, so a listener can tell which address the reply
        // belongs to.
        return new LabeledEvent(scope, getPriority(), true, errorMessage, email);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new LabeledEvent(scope, getPriority(), false, errorMessage, email);
    }
}

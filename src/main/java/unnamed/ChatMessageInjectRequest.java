/*
 * Sends a chat inject for one user by reusing the UserChatRequestBase flow with chatRequestType 2.
 * The POST carries only the base parameters as URL arguments, and the form body holds them plus
 * user_id. Unlike the base class, the form leaves out title and coin, and prepareRequest does not
 * call super. After the shared success handling it posts a UserChatMessageInjectEvent for the
 * user.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.UserChatMessageInjectEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class ChatMessageInjectRequest extends UserChatRequestBase {

    public ChatMessageInjectRequest(Intent intent) {
        super(intent);
        chatRequestType = 2;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> args = createParamMap();
        return HttpRequest.post(getHelper().getChatInjectUrl(), args, true);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        TreeMap<String, String> args = createParamMap();
        args.put("user_id", userId);
        request.form(args);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        super.processResponse(context, response);
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        super.dispatchSuccess(context, response);

        EventBus2.post(new UserChatMessageInjectEvent(userId, ""));
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
    }
}

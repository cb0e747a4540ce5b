/*
 * Cancels a chat request to one user as chatRequestType 3 of UserChatRequestBase, with user_id
 * sent among the POST's URL arguments.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class ChatRequestCancelRequest extends UserChatRequestBase {

    public ChatRequestCancelRequest(Intent intent) {
        super(intent);
        chatRequestType = 3;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> args = createParamMap();
        args.put("user_id", userId);
        return HttpRequest.post(getHelper().getChatCancelUrl(), args, true);
    }

    /**
     * Left empty so that no form body is written and the base class's title and coin form is not
     * added.
     */
    @Override
    protected void prepareRequest(HttpRequest request) {
    }


    @Override
    protected void processResponse(Context context, ApiResponse response) {
        super.processResponse(context, response);
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        super.dispatchSuccess(context, response);
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
    }
}

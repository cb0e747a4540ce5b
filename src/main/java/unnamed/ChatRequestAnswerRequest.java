package unnamed;

import android.content.Context;
import android.content.Intent;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

/**
 * Approves or rejects the chat request that user_id sent (the approve and reject URLs of ApiUrls).
 * Type 2: the result fills the second (received request) slot, as for the other answers.
 */
public class ChatRequestAnswerRequest extends UserChatRequestBase {
    private final boolean approve;

    public ChatRequestAnswerRequest(Intent intent) {
        super(intent);
        approve = intent.getBooleanExtra("approve", false);
        chatRequestType = 2;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> args = createParamMap();
        args.put("user_id", userId);
        return HttpRequest.post(approve ? getHelper().getApproveChatRequestUrl() : getHelper().getRejectChatRequestUrl(), args, true);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
    }
}

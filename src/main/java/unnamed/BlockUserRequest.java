/*
 * Blocks or unblocks a user through the block-user URL, taking its inputs from Intent extras. The
 * boolean extra "block" (default true) picks POST to block and PUT to unblock, both against the
 * same URL. The target is sent as account_id when one is given, else as id. The reply is parsed
 * into a plain ApiResponse and nothing is stored on success. A failed reply posts a block or
 * unblock failure event carrying the user, account and payload, and a non-null scope makes success
 * build a scoped ValueEvent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.BlockUserFailedEvent;
import com.lordelio.android.group.core.otto.UnblockUserFailedEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class BlockUserRequest extends BaseUserRequest {

    private String userId;
    private String accountId;
    private String scope;
    private boolean blockMode;
    private String payload;

    public BlockUserRequest(Intent intent) {
        super();
        userId = intent.getStringExtra("user_id");
        accountId = intent.getStringExtra("account_id");
        blockMode = intent.getBooleanExtra("block", true);
        scope = intent.getStringExtra("scope");
        payload = intent.getStringExtra("payload");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> args = createParamMap();

        // account_id takes precedence: with both extras set, only account_id is sent, and userId
        // then appears only in failure events.
        if (!TextUtils.isEmpty(accountId)) {
            args.put("account_id", accountId);
        } else {
            args.put("id", userId);
        }

        HttpRequest request;
        if (blockMode) {
            request = HttpRequest.post(getHelper().getBlockUserUrl(), args, true);
        } else {
            request = HttpRequest.put(getHelper().getBlockUserUrl(), args, true);
        }
        return request;
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
    }

    @Override
    protected ApiResponse parseResponse(String responseText) {
        return JsonUtils.fromJson(responseText, ApiResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
        if (!response.isSuccess()) {
            if (blockMode) {
                EventBus2.post(new BlockUserFailedEvent(userId, accountId, payload));
            } else {
                EventBus2.post(new UnblockUserFailedEvent(userId, accountId, payload));
            }
        }
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        BaseEvent2 event;
        // With no scope the inherited success event is used; with one, a ValueEvent tagged with
        // that scope is built instead.
        if (scope == null) {
            event = super.buildSuccessEvent();
        } else {
            event = new ValueEvent(scope, getPriority(), true, null);
        }
        return event;
    }
}

/*
 * Reports a user by posting an id, or failing that a username, together with the report type to
 * the report URL. On a successful reply, it posts a UserReportDoneResponseEvent wrapping the
 * success event and counts USER_REPORT.SUCCESS. Otherwise it counts USER_REPORT.FAILED. When a
 * target id is given, the success event is a ValueEvent keyed by that id instead of the base one.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.UserReportDoneResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class UserReportTask extends BaseUserRequest {

    public static String TYPE_ONE = "1";
    public static String TYPE_TWO = "2";
    public static String TYPE_THREE = "3";
    public static String TYPE_FOUR = "4";

    private String userId;
    private String username;

    private String type;
    private String targetId;

    public UserReportTask(String userId, String username, String type, String targetId) {
        this.userId = userId;
        this.username = username;
        this.type = type;
        this.targetId = targetId;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> params = createParamMap();

        // The id wins when both are set. If both are null or empty, neither is sent and only the
        // type goes out.
        if (userId != null && !userId.isEmpty()) {
            params.put("id", userId);
        } else if (username != null && !username.isEmpty()) {
            params.put("username", username);
        }
        params.put("type", type);

        String url = getHelper().getReportUserUrl();
        return HttpRequest.post(url, params, true);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
    }

    @Override
    protected ApiResponse parseResponse(String value) {
        return getJsonParser().fromJson(value, ApiResponse.class);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        BaseEvent2 event;
        if (targetId == null) {
            event = super.buildSuccessEvent();
        } else {
            // The ValueEvent carries the target id, the task priority, a success flag and no
            // message.
            event = new ValueEvent(targetId, getPriority(), true, null);
        }
        return event;
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        if (response.isSuccess()) {
            // buildSuccessEvent is called here directly, so the wrapped event follows the targetId
            // choice above.
            EventBus2.post(new UserReportDoneResponseEvent(buildSuccessEvent()));
            getTracker().logCount("USER_REPORT.SUCCESS", 1);
        } else {
            getTracker().logCount("USER_REPORT.FAILED", 1);
        }
    }
}

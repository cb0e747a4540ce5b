/*
 * Loads the user's notifications, either as a fresh first page or as the next page using an offset
 * kept in the session. The session's has-next flag and next offset are written after each
 * response. Both are read before the next paginated request, which is skipped when no further page
 * exists. A fresh load clears stored notifications before adding the new batch.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiNotifResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.UserTokenRequiredEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class NotificationsTask extends BaseUserRequest {

	private boolean paginated = false;
	
	public NotificationsTask(boolean paginated) {
		super();
		this.paginated = paginated;
	}
	
	@Override
	protected boolean shouldStartRequest(Context context) {
		// A non-paginated request always runs; a paginated one runs only while the session reports
		// more pages.
		return paginated ? getSession().isNotifHasNext() : true;
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		TreeMap<String, String> params = createParamMap();
		if(paginated)params.put("offset",getSession().getNotifNextOffset());
		return HttpRequest.get(getHelper().getNotificationsUrl(), params, true);
	}

	@Override
	protected ApiResponse parseResponse(String httpResponse) {
		return JsonUtils.parse(httpResponse, ApiNotifResponse.class);
	}

	@Override
	protected void processResponse(Context context,	ApiResponse response) {
		ApiNotifResponse notifResponse = (ApiNotifResponse)response;
		// The notifications array is serialized back to JSON and stored as a single entry.
		String notifications = JsonUtils.toJson(notifResponse.data.notifications);
		
		if (!paginated) getDataManager().clearNotifications();
		getDataManager().addNotification(notifications);
		getSession().setNotifHasNext(notifResponse.data.has_next);
		getSession().setNotifNextOffset(notifResponse.data.next_offset);
	}

	@Override
	protected void onErrorResponse(Context context, ApiResponse response) {
		// A null response skips both the token check and the base error handling.
		if(response != null){
			// A UserTokenRequired status while an access token is configured posts
			// UserTokenRequiredEvent before the usual error handling.
			if (getConfig().getAccessToken() != null &&
                    "UserTokenRequired".equals(response.meta.status_code)) {
				EventBus2.post(new UserTokenRequiredEvent());
			}
			super.onErrorResponse(context, response);
		}
	}
	
	@Override
	protected BaseEvent2 buildSuccessEvent() {
		return new FlagEvent(getPriority(), true, null, paginated);
	}
	
	@Override
	protected BaseEvent2 buildErrorEvent() {
		return new FlagEvent(getPriority(), false, "", paginated);
	}
	
}

/*
 * Reports a post by id and report type as a form POST, then counts the outcome in the tracker as
 * success or failure. The four static strings are the type values "1" to "4" that callers can
 * pass. When trackId is set, the success event is a ValueEvent carrying it.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class PostReportTask extends BaseUserRequest {
	/**
	 * These fields are public and not final, so any code can change the values they hold.
	 */
	public static String reportTypeOne = "1";
	public static String reportTypeTwo = "2";
	public static String reportTypeThree = "3";
	public static String reportTypeFour = "4";

	private String id;
	private String type;
	private String trackId;

	public PostReportTask(String id, String type, String trackId) {
		this.type = type;
		this.id = id;
		this.trackId = trackId;
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		Clock.now();

		TreeMap<String, String> m = createParamMap();
		m.put("id", id);
		m.put("type", type);

		return HttpRequest.post(getHelper().getReportPostUrl(), m, true);
	}

	@Override
	protected void prepareRequest(HttpRequest r) {
		// Only defers to BaseUserRequest and adds no setup of its own.
		super.prepareRequest(r);
	}

	@Override
	protected ApiResponse parseResponse(String responseStr) {
		// Parses into a plain ApiResponse, because only isSuccess is read afterwards.
		return JsonUtils.parse(responseStr, ApiResponse.class);
	}

	@Override
	protected BaseEvent2 buildSuccessEvent() {
		return trackId == null ? super.buildSuccessEvent() : new ValueEvent(trackId, getPriority(), true, null);
	}

	@Override
	protected void processResponse(Context context, ApiResponse response) {
		// The count follows the response's own success flag, so a reply that parses but is not
		// successful counts as FAILED.
		if (response.isSuccess()) {
			getTracker().logCount("POST_REPORT.SUCCESS", 1);
		} else {
			getTracker().logCount("POST_REPORT.FAILED", 1);
		}
	}
}

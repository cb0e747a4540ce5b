/*
 * A retrying web socket for one live-comment room. Each text message is parsed and, if valid,
 * posted as a NewLiveCommentEvent on the room id. A connected flag is set by connect and cleared
 * by disconnect, by the close callback and by scheduleRetry; reconnect leaves it as it is.
 */
package unnamed;

import android.content.Context;

import com.evmevo.android.comments.model.api.ApiLiveCommentPayload;
import com.evmevo.android.comments.model.api.ApiLiveCommentPayloadText;
import com.evmevo.android.comments.otto.NewLiveCommentEvent;

import okhttp3.OkHttpClient;

public class LiveCommentSocket extends RetryingWebSocket {
	private Context context;
	private String roomId;

	private String url;
	private boolean connected;

	public LiveCommentSocket(Context context, OkHttpClient.Builder httpClient, String url, String roomId) {
		super(httpClient.build());
		this.context = context;
		this.url = url;
		this.roomId = roomId;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void onMessage(String message) {
		final ApiLiveCommentPayload payload = JsonUtils.fromJson(message, ApiLiveCommentPayload.class);
		if (payload != null) {
			// The payload's text field is itself JSON, so it is parsed a second time; a null from
			// either parse drops the message without any event.
			final ApiLiveCommentPayloadText text = JsonUtils.fromJson(payload.text, ApiLiveCommentPayloadText.class);
			if (text != null) {
				EventBus2.post(roomId, new NewLiveCommentEvent(text.commentId));
			}
		}
	}

	@Override
	public void connect() {
		super.connect();
		connected = true;
	}

	@Override
	public void disconnect() {
		super.disconnect();
		connected = false;
	}

	@Override
	public void reconnect() {
		super.reconnect();
	}

	@Override
	public void onClosed(int code, String message) {
		connected = false;
	}

	@Override
	public void scheduleRetry(String msg) {
		super.scheduleRetry(msg);
		connected = false;
	}

	public void release() {
	}
}

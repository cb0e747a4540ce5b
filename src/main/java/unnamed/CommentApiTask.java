/*
 * Base for tasks that make one HTTP call and parse the reply. execute checks shouldRun, builds the
 * request through getRequest, checks connectivity, reads the body and parses it, then runs
 * onPreExecute, handleResponse and onSuccess in that order. Subclasses supply buildPath,
 * parseResponse and handleResponse, and may reshape the request by overriding createRequest or
 * configureRequest. Every failure path ends in onFailure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

public abstract class CommentApiTask extends CacheTask {
	protected boolean isDebugEnabled() {
		return CommentSystem.getInstance().isDebug();
	}

	private HttpRequest request;
	private String requestUrl;

	@Override
	public final void execute(Context context) {
		// Failure comes from shouldRun returning false, no network, HttpRequestException, or a
		// null parse. Any other exception is printed and also leads to onFailure.
		boolean abort = false;
		HttpRequest request = null;

		try {
			// check circumstance
			if (!shouldRun(context)) {
				abort = true;
			}

			if (!abort) {
				// getRequest also caches the request in the field of the same name, which this
				// local shadows.
				request = getRequest(context);
			}

			if (!abort && !NetworkUtils.isConnected(context)) {
				abort = true;
			}

			if (abort) {
				onFailure(context);
				return;
			}

			if (isDebugEnabled()) {
				Log.d("ApiTask", "url: " + request.url());
			}

			// body() is where the request is sent and the response read, so connection and read
			// errors surface here as HttpRequestException.
			final String response = request.body();

			if (isDebugEnabled()) {
				Log.d("ApiTask", "body: " + response);
			}

			final ApiResponse apiResponse = parseResponse(response);
			if (apiResponse == null) {
				abort = true;
			} else {
				// onPreExecute runs only after a response has arrived and parsed, not before the
				// request is sent.
				onPreExecute(context);
				handleResponse(apiResponse);
				onSuccess(context);
			}
		} catch (HttpRequest.HttpRequestException e) {
			e.printStackTrace();
			abort = true;
		} catch (Exception e) {
			// other errors are logged and reported as a failure
			e.printStackTrace();
			abort = true;
		}

		if (abort) {
			onFailure(context);
		}
	}

	public boolean shouldRun(Context context) {
		return true;
	}

	public void onPreExecute(Context context) {

	}

	public void onFailure(Context context) {

	}

	public void onSuccess(Context context) {

	}

	protected String getBaseUrl() {
		return CommentSystem.getInstance().getConfig().getApiUrl();
	}

	public HttpRequest getRequest(Context context) {
		// Built on the first call only; later calls, including from a second execute, return the
		// same object.
		if (request == null) {
			request = createRequest(context);
		}

		return request;
	}

	protected HttpRequest createRequest(Context context) {
		final String url = buildUrl(context);
		final HttpRequest request = HttpRequest.get((CharSequence) url);
		configureRequest(request, context);

		return request;
	}

	protected void configureRequest(HttpRequest request, Context context) {
		RequestHelper.applyDefaults(request, context);
		request.userAgent(CommentSystem.getInstance().getConfig().getUserAgent());
		// Connect timeout is 5,000 ms; a read that waits 30,000 ms without data fails.
		request.connectTimeout(5000);
		request.readTimeout(30000);
	}

	@Override
	public Intent createIntent() {
		final Intent intent = super.createIntent();
		intent.setAction(CommentSystem.getInstance().broadcastAction);

		return intent;
	}

	protected String buildUrl(Context context) {
		// buildPath returns the full URL, which is both kept in requestUrl and used as the request
		// address.
		requestUrl = buildPath(context);
		return requestUrl;
	}

	protected abstract String buildPath(Context context);

	public abstract ApiResponse parseResponse(String body);

	public abstract void handleResponse(ApiResponse response);
}

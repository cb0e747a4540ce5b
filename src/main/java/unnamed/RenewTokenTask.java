/*
 * Renews the session access token by POSTing the current token, plus optional push and chat
 * tokens, to the renew endpoint, then stores the returned login data in the session.
 * shouldStartRequest lets the request through when force is set or when the config says renewal is
 * due. createRequest builds a bare POST; prepareRequest reads the session token at that moment and
 * writes the form. The token sent is therefore the session's current one, and the Intent's "token"
 * extra is only logged. A success saves the login data and resets the token error count; an error
 * with status UserSessionInvalid posts a UserSessionInvalidEvent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.group.core.model.api.ApiLoginResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUser;
import com.lordelio.android.group.core.model.api.ApiUserExtra;
import com.lordelio.android.group.core.otto.UserSessionInvalidEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class RenewTokenTask extends ApiTask {
	String usedToken;
	String pushToken;
	String chatToken;
	boolean force;

	@Override
	protected boolean shouldStartRequest(Context context) {
		boolean shouldRenew = getConfig().shouldRenewToken();
		if (getDebugFlags().debugEnabled) {
			Log.d("RenewTokenTask", "shouldStartRequest"  + "=" + shouldRenew + ", mForce=" + force);
		}
		// force overrides the config check; shouldRenewToken is still called so its value can be
		// logged.
		return force ? true : shouldRenew;
	}

	public RenewTokenTask(Intent intent) {

		getProfiler().setTag("RenewTokenTask");
		getProfiler().appendMark("RenewTokenTask()", Clock.now());

		// This is the token that used to request renew
		String org_token = intent.getStringExtra("token");
		String push_token = intent.getStringExtra("push_token");
		String chat_token = intent.getStringExtra("chat_token");
		// Defaults to false, so without this extra the config alone decides whether to renew.
		boolean force = intent.getBooleanExtra("force", false);

		// The renew call carries the session token in its form body, so both inherited token
		// requirement flags are cleared.
		webTokenRequired = false;
		tokenRequired = false;

		this.force = force;
		this.pushToken = push_token;
		this.chatToken = chat_token;

		if (getDebugFlags().debugEnabled) {
			Log.d("RenewTokenTask", "ORG_token=" + org_token +", Chat_token="+chatToken);
		}
	}

	@Override
	protected String getProfileKey() {
		return "RENEW_TOKEN";
	}

	@Override
	protected boolean shouldSendProfiling() {
		return true;
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		// Note: we don't create any param here, since the params would be set at prepareRequest.
		return HttpRequest.post(getHelper().getRenewTokenUrl());
	}

	@Override
	protected ApiResponse parseResponse(String responseStr) {
		return JsonUtils.parse(responseStr, ApiLoginResponse.class);
	}

	@Override
	protected void prepareRequest(HttpRequest r) {
		// Use the token of the current session
		usedToken = getSession().getAccessToken();
		if (getDebugFlags().debugEnabled) {
			Log.d("RenewTokenTask", "USE_token=" + usedToken);
		}
		// Build param map
		TreeMap<String, String> m = new TreeMap<String, String>();
		m.put("token", usedToken);
		// Push and chat tokens are sent only when non-empty; token is always added.
		if (!TextUtils.isEmpty(pushToken)) {
			m.put("device_push_token", pushToken);
		}
		if (!TextUtils.isEmpty(chatToken)) {
			m.put("chat_auth_v2", chatToken);
		}
		// Writes the map as the POST body.
		r.form(m);

		logGcm(pushToken);
	}

	@Override
	protected void processResponse(Context context, ApiResponse response) {
		getProfiler().begin("RenewTokenTask::onProcess()");
		ApiLoginResponse r = (ApiLoginResponse) response;

		if (r.isSuccess()) {
			// update token
			ApiUser user = r.data.user;
			ApiUserExtra extra = r.data.extra;

			String log = "type=" + r.data.token.type + ", expiry=" + r.data.token.expiry_ts + ", u=" + (user != null ? user.username : "");
			if (extra != null) {
				// Chat tokens are logged only as "***" or "-", never as their values.
				log += ", ct_old=" + (TextUtils.isEmpty(getSession().getChatToken()) ? "-" : "***");
				log += ", ct_new=" + (TextUtils.isEmpty(extra.chat_auth) ? "-" : "***");
			}

			// Saves the login again with the method, username and secret already in the session,
			// together with the new r.data.
			getSession().setLoginData(getSession().getLoginMethod(), getSession().getLoginUsername(), getSession().getUserSecret(), r.data, true);
			// A successful renewal resets the token error count to zero.
			getSession().setTokenErrorCount(0);

			getTracker().logEvent("RenewSuccess:" + log);
			getTracker().logCount("RENEW.SUCCESS", 1);
			logAuth("api renew: success:" + log, false);
			// Subtracts 6*60*60 = 21600 from expiry_ts; for example, an expiry_ts of 1000000
			// passes 978400.
			logClockOffset(r.data.token.expiry_ts - 6 * 60 * 60L);

		} else {
			getTracker().logEvent("RenewFail: oldToken=" + (TextUtils.isEmpty(usedToken) ? "-" : "***"));
			getTracker().logCount("RENEW.FAILED", 1);
			logAuth("api renew: failed", false);
		}

		getProfiler().end("RenewTokenTask::onProcess()");
	}

	@Override
	protected BaseEvent2 buildSuccessEvent() {
		// The success event is a ToggleEvent carrying force, so listeners can tell forced renewals
		// from config-driven ones.
		return new ToggleEvent(force, getPriority(), true, null);
	}

	@Override
	protected void onErrorResponse(Context context, ApiResponse resp) {
		if (getDebugFlags().debugEnabled) {
			Log.d("RenewTokenTask", "onError()");
		}
		// Does nothing for a null response, and super.onErrorResponse is never called here.
		if (resp != null) {
			String log = "R:token=" + (TextUtils.isEmpty(usedToken) ? "-" : "***") + ", push=" + pushToken + ", t="
					+ (TextUtils.isEmpty(getSession().getAccessToken()) ? "-" : "***");

			// Putting the constant first tolerates a null status_code, but meta itself must be
			// non-null.
			if ("UserSessionInvalid".equals(resp.meta.status_code)) {
				if (getDebugFlags().debugEnabled) {
					Log.d("RenewTokenTask", "onProcess() UserSessionInvalidEvent, log=" + log);
				}
				EventBus2.post(new UserSessionInvalidEvent(resp.meta.message, log));
			}
			// Every non-null error counts as RENEW.ERROR, whether or not the session-invalid event
			// was posted.
			getTracker().logCount("RENEW.ERROR", 1);
			logAuth("api renew failed:" + log, false);
		}
	}
}

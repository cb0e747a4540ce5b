/*
 * Supplies Smack with a custom SASL mechanism that sends a login type, id and secret in one
 * XML-like text. The constructor copies the three values from the LoginCredentials singleton.
 * getAuthenticationText later builds the payload from those copies. The authentication and
 * success-check hooks only log; neither sends nor checks anything. newInstance builds a fresh
 * object, so each copy reads whatever credentials are current at that moment.
 */
package com.evmevo.android.lib.chat.connection;

import android.util.Log;

import javax.security.auth.callback.CallbackHandler;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.sasl.SASLMechanism;

import unnamed.AppContext;
import unnamed.LoginCredentials;

public class SASLLordelioMechanism extends SASLMechanism {

	private static final String TAG = "SASLLordelioMechanism";
	/**
	 * Read once when the class loads, so later changes to AppContext.debugMode have no effect
	 * here.
	 */
	private static final boolean DEBUG = AppContext.debugMode;

	/**
	 * Returned by getName. Smack matches this against the mechanism names the server offers.
	 */
	public static final String SASL_NAME = "NINECHAT";

	private String mType;
	private String mId;
	private String mSecret;

	/**
	 * The credentials are copied here, not read at send time. Credentials changed after
	 * construction are not seen by this instance.
	 */
	public SASLLordelioMechanism() {
		mType = LoginCredentials.getInstance().type;
		mId = LoginCredentials.getInstance().id;
		mSecret = LoginCredentials.getInstance().secret;
		if (DEBUG) {
			Log.d(TAG, "mType=" + mType + ", mId=" + mId);
		}
	}

	@Override
	protected void authenticateInternal(CallbackHandler cbh) throws SmackException {
		if (DEBUG) {
			Log.d(TAG, "authenticateInternal()");
		}
	}

	@Override
	protected byte[] getAuthenticationText() throws SmackException {
		// The values are joined without escaping. For type "guest" and id "42" the text starts
		// "<type>guest</type><id>42</id><secret>" and then the secret follows.
		String text = 
				"<type>" + mType + "</type>" +
				"<id>" + mId + "</id>" +
				"<secret>" + mSecret + "</secret>"
				;

		if (DEBUG) {
			Log.d(TAG, "getAuthenticationText()");
		}

		// String.getBytes uses the platform default charset.
		return text.getBytes();
	}

	@Override
	public String getName() {
		if (DEBUG) {
			Log.d(TAG, "getName()");
		}
		return SASL_NAME;
	}

	@Override
	public int getPriority() {
		if (DEBUG) {
			Log.d(TAG, "getPriority()");
		}
		// Fixed priority that Smack uses when it ranks the mechanisms it has registered.
		return 0;
	}

	@Override
	protected SASLMechanism newInstance() {
		if (DEBUG) {
			Log.d(TAG, "newInstance()");
		}
		return new SASLLordelioMechanism();
	}

	@Override
	public void checkIfSuccessfulOrThrow() throws SmackException {
		if (DEBUG) {
			Log.d(TAG, "checkIfSuccessfulOrThrow()");
		}
	}
}

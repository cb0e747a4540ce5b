/*
 * Two in-memory maps: one of pending requests keyed by JID, and one of per-key request states
 * tagged as acknowledged or not. A put under an existing key replaces the earlier entry, and a
 * lookup of an unknown key returns null.
 */
package unnamed;

import java.util.HashMap;

/**
 * Keeps pending requests and request states, each by string key.
 */
public class ChatCallbackRegistry
{
	public static class PendingRequest {
		public String jid;
		public String requestId;
		public String payload;

		public PendingRequest(String jid, String requestId, String payload) {
			this.jid = jid;
			this.requestId = requestId;
			this.payload = payload;
		}
	}

	public static class StateEntry {
		/**
		 * Set to 0 for entries added by addAckState and to 1 for those added by addNackState.
		 */
		public int kind;
		public int value;

		public StateEntry(int kind, int value) {
			this.kind = kind;
			this.value = value;
		}
	}

	HashMap<String, PendingRequest> handlers = new HashMap<>();
	HashMap<String, StateEntry> requestStates = new HashMap<>();

	public void registerHandler(String jid, PendingRequest request) {
		handlers.put(jid, request);
	}

	public PendingRequest getHandler(String jid) {
		return handlers.get(jid);
	}

	public void removeHandler(String jid) {
		handlers.remove(jid);
	}

	public void addAckState(String key, int value) {
		requestStates.put(key, new StateEntry(0, value));
	}

	public void addNackState(String key, int value) {
		requestStates.put(key, new StateEntry(1, value));
	}

	public void removeState(String key) {
		requestStates.remove(key);
	}

	public StateEntry getState(String key) {
		return requestStates.get(key);
	}
}

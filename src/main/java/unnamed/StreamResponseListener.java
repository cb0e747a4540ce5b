/*
 * Dispatches stream-level responses by element name. A login success goes to the login handler as
 * raw text, and stream-management enabled, resumed and failed replies are logged through the
 * service logger. An incoming message records one log warning, and any other name is only
 * debug-logged.
 */
package unnamed;

import android.util.Log;

import com.evmevo.android.lib.chat.service.ChatService;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stream-level response handling (login success, stream management, logging).
 */
public class StreamResponseListener implements XmppConnection.ResponseListener {
    final ChatService service;
    final LoginSuccessListener responseHandler;

    public StreamResponseListener(ChatService service, LoginSuccessListener responseHandler) {
        this.service = service;
        this.responseHandler = responseHandler;
    }

    @Override
    public void onResponse(String name, XmlPullParser parser, String fullResponse) {
        // The name must not be null, because a switch on a null String throws.
        switch (name) {
            case "success":
                if (ChatService.isDebug()) {
                    Log.d("ChatService", "onResponse name=" + name + ", responseData=" + fullResponse);
                }
                // The login handler gets the full response text, not the parser, and its returned
                // JID is not used here.
                responseHandler.handleLoginJson(fullResponse);
                break;
            case "enabled":
                // Reads the location attribute with an empty namespace; the parser returns null
                // when the attribute is absent, and that null is logged as it is.
                String location = parser.getAttributeValue("", "location");
                if (ChatService.isDebug()) {
                    Log.d("ChatService", "onResponse name=" + name + ", location=" + location);
                }
                service.getLogger().logWarning("CHAT_SM.ENABLED");
                service.getLogger().logEvent("connection.location location=" + location);
                break;
            case "resumed":
                if (ChatService.isDebug()) {
                    Log.d("ChatService", "onResponse name=" + name);
                }
                service.getLogger().logWarning("CHAT_SM.RESUMED");
                service.getLogger().logEvent("sm resumed");
                break;
            case "failed":
                if (ChatService.isDebug()) {
                    Log.d("ChatService", "onResponse name=" + name);
                }
                // A failed reply with null or empty text logs nothing beyond the debug line.
                if (fullResponse != null && !fullResponse.isEmpty()) {
                    service.getLogger().logWarning(fullResponse);
                    service.getLogger().logEvent(fullResponse);
                }
                break;
            case "message":
                service.getLogger().logWarning("CHAT.MESSAGE_RECEIVE");
                break;
            default:
                if (ChatService.isDebug()) {
                    Log.d("ChatService", "onResponse name=" + name);
                }
                break;
        }
    }
}

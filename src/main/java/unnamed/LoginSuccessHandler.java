/*
 * Takes the JID that the parent handler returns for the login JSON and passes it to the service's
 * connection when one exists. The JID is returned whether or not a connection was present.
 */
package unnamed;

import android.util.Log;

import com.evmevo.android.lib.chat.service.ChatService;

public class LoginSuccessHandler extends LoginSuccessListener {
    final ChatService service;

    public LoginSuccessHandler(ChatService service) {
        super();
        this.service = service;
    }

    @Override
    public String handleLoginJson(String jsonStr) {
        String jid = super.handleLoginJson(jsonStr);
        if (ChatService.getConnection(service) != null) {
            if (ChatService.isDebug()) {
                Log.d("ChatService", "LoginSuccessListener() handleResponse jid=" + jid);
            }
            ChatService.getConnection(service).onLoginSuccess(jid);
        }
        return jid;
    }
}

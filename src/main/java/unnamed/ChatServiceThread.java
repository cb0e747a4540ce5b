/*
 * Thread whose run passes the service to ChatService.runRegisterIqProviders, so that registration
 * happens off the starting thread.
 */
package unnamed;

import com.evmevo.android.lib.chat.service.ChatService;

public class ChatServiceThread extends Thread {
    final ChatService service;

    public ChatServiceThread(ChatService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        ChatService.runRegisterIqProviders(service);
    }
}

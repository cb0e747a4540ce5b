package unnamed;

import com.evmevo.android.lib.chat.service.ChatService;

/**
 * Runnable that posts an event to the event bus.
 */
public class ServiceEventTask implements Runnable {
    final ChatService service;
    final Object payload;

    public ServiceEventTask(ChatService service, Object payload) {
        this.service = service;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Posts on whatever thread runs this task.
        EventBus2.post(payload);
    }
}

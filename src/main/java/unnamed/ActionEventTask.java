/*
 * Runnable that posts its payload to the event bus when run, so a controller can queue an event
 * onto a handler thread.
 */
package unnamed;

class ActionEventTask implements Runnable {
    final BaseActionController controller;
    final Object payload;

    ActionEventTask(BaseActionController controller, Object payload) {
        this.controller = controller;
        this.payload = payload;
    }

    @Override
    public void run() {
        EventBus2.post(payload);
    }
}

/*
 * Deferred task from ChatEventHelper.postEvent that hands its event to EventBus2.post when the
 * Handler runs it.
 */
package unnamed;

class EventPostRunnable implements Runnable {
    final ChatEventHelper owner;
    final Object event;

    EventPostRunnable(ChatEventHelper owner, Object event) {
        this.owner = owner;
        this.event = event;
    }

    public void run() {
        EventBus2.post(this.event);
    }
}

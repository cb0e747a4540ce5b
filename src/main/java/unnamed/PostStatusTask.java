/*
 * Main-thread task that posts a GroupStatusUpdateEvent on the event bus under the list's key.
 */
package unnamed;

import com.lordelio.android.chat.otto.post.GroupStatusUpdateEvent;

class PostStatusTask implements Runnable {

    final GroupList owner;

    PostStatusTask(GroupList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventBus2.post(owner.getKey(), new GroupStatusUpdateEvent());
    }
}

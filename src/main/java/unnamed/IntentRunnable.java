/*
 * Runnable that defers starting a task: it captures an intent and, when run, passes it to the
 * owning controller's startTask.
 */
package unnamed;

import android.content.Intent;

final class IntentRunnable implements Runnable {
    private final GroupApiTaskController owner;
    private final Intent intent;

    private IntentRunnable(GroupApiTaskController owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    public static Runnable create(GroupApiTaskController owner, Intent intent) {
        return new IntentRunnable(owner, intent);
    }

    @Override
    public void run() {
        owner.startTask(intent);
    }
}

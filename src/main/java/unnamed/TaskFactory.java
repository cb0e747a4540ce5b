/*
 * Abstract factory that builds a ContextTask from an intent.
 */
package unnamed;

import android.content.Intent;

public abstract class TaskFactory {
    public abstract ContextTask create(Intent intent);
}

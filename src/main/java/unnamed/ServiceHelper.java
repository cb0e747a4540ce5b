/*
 * Base for helpers that start services. attach stores the context and posts the helper on the
 * AppCore bus; createIntent adds a "command" extra to the intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class ServiceHelper {

    private Context context;
    protected AppCore eventBus;

    public ServiceHelper() {
        this.eventBus = AppCore.getInstance();
    }

    public void attach(Context context) {
        this.context = context;
        this.eventBus.post(this);
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Needs a prior attach; until then the context is null.
     */
    protected void startService(Intent intent) {
        context.startService(intent);
    }

    protected Intent createIntent(Class<?> clazz, int cmd) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("command", cmd);
        return intent;
    }
}

/*
 * Base for runnable tasks that carry a context, a name and a priority; run hands the stored
 * context to the subclass's execute.
 */
package unnamed;

import android.content.Context;

public abstract class ContextTask implements Runnable {
    private String name = "Default";
    private int priority;
    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
        // This is whatever setContext last stored, or null if setContext was never called.
        execute(context);
    }

    protected abstract void execute(Context context);
}

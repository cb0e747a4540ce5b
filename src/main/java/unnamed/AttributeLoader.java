/*
 * Keeps an active flag, a main-looper handler and a synchronized item list for a subclass's load
 * and loadMore. start marks the loader active and runs a non-forced load; stop only clears the
 * flag and cancels nothing itself. clear, add and getItems share the object's lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the choices of one profile attribute for a selector. Subclasses fill it in load(), on the
 * loader's handler, and report through the callback; loading happens only while the selector is
 * shown.
 */
public abstract class AttributeLoader {
    private final GroupApiTaskController controller;
    private final CoreDataController dataController;
    private final SelectorPresenter.SelectorCallback callback;
    private final List<AttributeItem> items = new ArrayList<AttributeItem>();
    /**
     * Bound to the main looper, so work posted here runs on the UI thread whatever thread posts
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean active;

    public AttributeLoader(GroupApiTaskController controller, CoreDataController dataController, SelectorPresenter.SelectorCallback callback) {
        this.controller = controller;
        this.dataController = dataController;
        this.callback = callback;
    }

    protected abstract void loadMore();

    protected abstract void load(boolean forceReload);

    public void start() {
        active = true;
        load(false);
    }

    public void stop() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public Handler getHandler() {
        return handler;
    }

    public SelectorPresenter.SelectorCallback getCallback() {
        return callback;
    }

    protected GroupApiTaskController getController() {
        return controller;
    }

    protected CoreDataController getDataController() {
        return dataController;
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized void add(AttributeItem item) {
        items.add(item);
    }

    public synchronized List<AttributeItem> getItems() {
        // A copy, so a caller can iterate it while a load keeps adding or clearing.
        return new ArrayList<AttributeItem>(items);
    }
}

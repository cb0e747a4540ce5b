/*
 * Holds the choices added through add and publishes them in two hops. load posts to the worker
 * handler, which copies the list under this presenter's lock, then posts to the main handler,
 * which swaps in the copy, refreshes the registered adapter and passes the count to the listener.
 * Without a worker handler, load does nothing. Choices added after a load are not seen by getCount
 * or getItem until the next load.
 */
package unnamed;

import android.os.Handler;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of an options list and the selected value. Loading takes a copy of the choices on
 * the worker handler and shows it on the main handler.
 */
public class OptionsPresenter {

    /**
     * Told when the shown choices changed.
     */
    public interface Listener {
        default void onOptionsLoaded(int count) {
        }
    }

    private final CoreDataController dataController;
    private final AocSettings settings;
    private final List<OptionItem> options = new ArrayList<OptionItem>();
    /**
     * Only replaced as a whole, never changed in place, and volatile so a read on any thread sees
     * the latest copy.
     */
    private volatile List<OptionItem> shown = new ArrayList<OptionItem>();
    /**
     * No choice is selected until a value is set; any value is compared as it is.
     */
    private int selectedValue = -1;
    private Handler mainHandler;
    private Handler workerHandler;
    private Listener listener;
    private BaseAdapter adapter;

    public OptionsPresenter(CoreDataController dataController, AocSettings settings) {
        this.dataController = dataController;
        this.settings = settings;
    }

    public synchronized void add(OptionItem item) {
        options.add(item);
    }

    public void setSelectedValue(int value) {
        this.selectedValue = value;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    public void setHandlers(Handler mainHandler, Handler workerHandler) {
        this.mainHandler = mainHandler;
        this.workerHandler = workerHandler;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void load() {
        // The worker handler is read once here; the main handler is read only when the worker task
        // runs, and if it is null the copy is dropped.
        final Handler worker = workerHandler;
        if (worker == null) {
            return;
        }
        worker.post(new Runnable() {
            @Override
            public void run() {
                final List<OptionItem> copy;
                // Locks the same monitor as add, so the copy never sees an add half done.
                synchronized (OptionsPresenter.this) {
                    copy = new ArrayList<OptionItem>(options);
                }
                Handler main = mainHandler;
                if (main == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main handler, so the swap, the adapter refresh and the
                        // listener call happen together on one thread.
                        shown = copy;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (listener != null) {
                            listener.onOptionsLoaded(copy.size());
                        }
                    }
                });
            }
        });
    }

    public int getCount() {
        return shown.size();
    }

    public OptionItem getItem(int position) {
        // Indexes the shown copy, so the position must be below getCount.
        return shown.get(position);
    }
}

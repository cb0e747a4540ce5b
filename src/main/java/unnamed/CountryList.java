/*
 * Holds the rows of a country picker and rebuilds them off the main thread. reload builds a fresh
 * list on the loader handler, extra items first and then one item per stored country, and posts it
 * to the main handler, which swaps the list and notifies the listener. size and get read whichever
 * list was swapped in last. setHandlers must come before reload, or the reload does nothing.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries a feed can be set to: the given extra items, then the stored countries. Loading
 * runs on the loader handler and the change is reported on the main handler; picking a country
 * stores it as the selected one.
 */
public class CountryList {

    public interface OnChangedListener {
        void onChanged();
    }

    private final CoreDataController dataController;
    private final AocSettings settings;
    private final List<CountryItem> extraItems = new ArrayList<CountryItem>();
    /**
     * Only ever replaced whole, never changed in place, so a reader sees either the old list or
     * the new one; it starts empty, so size is 0 until the first reload lands.
     */
    private volatile List<CountryItem> items = new ArrayList<CountryItem>();
    private Handler mainHandler;
    private Handler loaderHandler;
    private OnChangedListener changeListener;

    public CountryList(CoreDataController dataController, AocSettings settings) {
        this.dataController = dataController;
        this.settings = settings;
    }

    public void setHandlers(Handler mainHandler, Handler loaderHandler) {
        this.mainHandler = mainHandler;
        this.loaderHandler = loaderHandler;
    }

    public void setChangeListener(OnChangedListener listener) {
        this.changeListener = listener;
    }

    public void setExtraItems(List<CountryItem> extra) {
        extraItems.clear();
        if (extra != null) {
            extraItems.addAll(extra);
        }
    }

    public void reload() {
        // With no loader handler set yet, the reload is dropped and no change is reported.
        final Handler loader = loaderHandler;
        if (loader == null) {
            return;
        }
        loader.post(new Runnable() {
            @Override
            public void run() {
                // Extra items lead the list: for example, two extras and 30 stored countries give
                // 32 rows, with the extras at positions 0 and 1.
                final List<CountryItem> loaded = new ArrayList<CountryItem>(extraItems);
                for (Country country : dataController.getAllCountries()) {
                    loaded.add(new CountryItem(country.getCode(), country.getName()));
                }
                Handler main = mainHandler;
                // If the main handler has been cleared by then, the loaded list is thrown away.
                if (main == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Swapped and reported on the main thread, so an adapter reading size and
                        // get sees the new list together with its notification.
                        items = loaded;
                        if (changeListener != null) {
                            changeListener.onChanged();
                        }
                    }
                });
            }
        });
    }

    public int size() {
        return items.size();
    }

    public CountryItem get(int position) {
        return items.get(position);
    }

    public boolean isSelected(CountryItem item) {
        // An item with a null id is never checked; otherwise it is checked when its id equals what
        // settings.getTokenOrDefault() returns.
        return item.getId() != null && item.getId().equals(settings.getTokenOrDefault());
    }

    public void select(CountryItem item) {
        // Only stores the id; it neither reloads nor notifies, so the caller must redraw the rows
        // itself.
        settings.setLastSelectedCountry(item.getId());
    }
}

/*
 * An ArrayList that also carries the ListRequest behind it and a list of load listeners;
 * subclasses supply item removal and insertion. LoadListener names the load events a listener can
 * receive; the result callbacks give the items and whether they came from a cache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ListWrapper<T> extends ArrayList<T> {
    protected ListRequest request;
    protected List<LoadListener<T>> listeners;

    public ListWrapper(ListRequest request) {
        this.request = request;
    }

    public void setRequest(ListRequest request) {
        this.request = request;
    }

    public void addListener(LoadListener<T> listener) {
        // Created on the first add, so listeners stays null until then; the same listener may be
        // added more than once.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }

    public abstract void removeItem(int index);

    public abstract void insertItem(int index, T item);

    public interface LoadListener<T> {
        public void onLoadStart();
        public void onLoadSuccess(List<T> items, boolean isCachedResult);
        public void onLoadError();
        public void onRefreshed(List<T> items, boolean isCachedResult);
        public void onMoreLoaded(List<T> items, boolean isCachedResult);
    }
}

/*
 * ListAdapter2 over a ListWrapper, which serves as the displayed list and also receives insert and
 * remove calls.
 */
package unnamed;

import java.util.List;

public abstract class WrappedListAdapter<T> extends ListAdapter2<T> {
    protected ListWrapper<T> listWrapper;

    public WrappedListAdapter(ListWrapper<T> listWrapper) {
        super(listWrapper);
        this.listWrapper = listWrapper;
    }

    @Override
    public void setItems(List<T> items) {
        super.setItems(items);
    }

    @Override
    public void addItem(int position, T item) {
        super.addItem(position, item);
        // The list edit and the notification happen first; the wrapper's insertItem or removeItem
        // hook then receives the same position.
        listWrapper.insertItem(position, item);
    }

    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        listWrapper.removeItem(position);
    }
}

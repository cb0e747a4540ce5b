/*
 * Base for list presenters: holds the adapter, the loader and the argument Bundle given at
 * construction, plus a view reference that attachView sets and detachView clears to null.
 */
package unnamed;

import android.os.Bundle;

abstract class BaseListPresenter<T> implements ListWrapper.LoadListener<T> {
    protected PositionCallback view;
    protected final String tag;
    protected WrappedListAdapter<T> dataSource;
    protected ListWrapper<T> loader;
    protected Bundle arguments;

    BaseListPresenter(WrappedListAdapter<T> dataSource, ListWrapper<T> remoteStore, Bundle arguments) {
        this.tag = this.getClass().getSimpleName();
        this.dataSource = dataSource;
        this.loader = remoteStore;
        this.arguments = arguments;
    }

    void attachView(PositionCallback view) {
        this.view = view;
    }

    void detachView() {
        this.view = null;
    }
}

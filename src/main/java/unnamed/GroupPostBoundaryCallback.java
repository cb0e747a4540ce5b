/*
 * Presenter that keeps the wrapped adapter in step with load results; the view reference is set on
 * attach and cleared on detach, and the start and error callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

class GroupPostBoundaryCallback extends BaseListPresenter<PostDetail> {

    GroupPostBoundaryCallback(WrappedListAdapter<PostDetail> dataSource, ListWrapper<PostDetail> loader, Bundle arguments) {
        super(dataSource, loader, arguments);
    }

    @Override
    void attachView(PositionCallback view) {
        this.view = view;
    }

    @Override
    void detachView() {
        this.view = null;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onLoadSuccess(List<PostDetail> items, boolean isEmpty) {
        dataSource.notifyDataSetChanged();
        // After each successful load, the loader's request is replaced by a new config built from
        // the stored arguments.
        loader.setRequest(PostListConfigFactory.create(arguments));
    }

    @Override
    public void onRefreshed(List<PostDetail> items, boolean isEmpty) {
        dataSource.notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(List<PostDetail> items, boolean isEmpty) {
        // Assumes the loader already holds the appended items: with 30 items after appending 10,
        // the inserted range starts at 20 and has length 10.
        dataSource.notifyItemRangeInserted(loader.size() - items.size(), items.size());
    }
}

/*
 * Concrete list screen built from a SimpleListWrapper presenter, a SimpleRenderer and a
 * SimpleAdapter, on top of LinearBlitzFragment's linear layout and dividers.
 */
package unnamed;

public class SimpleFragment extends LinearBlitzFragment {
    @Override
    protected BlitzPresenter createPresenter() {
        return new SimpleListWrapper();
    }

    @Override
    protected ItemRenderer createRenderer() {
        return new SimpleRenderer();
    }

    @Override
    protected BlitzAdapter createAdapter(BlitzPresenter presenter, ItemRenderer renderer) {
        return new SimpleAdapter(presenter, renderer);
    }
}

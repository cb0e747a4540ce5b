/*
 * BlitzAdapter typed for SimpleItem rows, with no behaviour of its own.
 */
package unnamed;

public class SimpleAdapter extends BlitzAdapter<SimpleItem> {
    public SimpleAdapter(BlitzPresenter<SimpleItem> presenter, ItemRenderer<SimpleItem> renderer) {
        super(presenter, renderer);
    }
}

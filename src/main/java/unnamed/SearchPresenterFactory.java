/*
 * A search adapter whose primary renderer is a group row adapter for the adapter's query, with
 * title and footer hidden and compact mode on.
 */
package unnamed;

public class SearchPresenterFactory extends BaseSearchAdapter {
    public SearchPresenterFactory(String scope, int pageSize) {
        super(scope, pageSize);
    }

    @Override
    protected ContentItemRenderer createPrimaryRenderer() {
        // A page size of 1 selects CompactGroupRowAdapter. Any other size uses GroupItemAdapter.
        GroupItemAdapter itemAdapterWrapper = pageSize == 1 ? new CompactGroupRowAdapter(query) : new GroupItemAdapter(query);
        // The same three settings apply whichever adapter kind was chosen.
        itemAdapterWrapper.setShowTitle(false);
        itemAdapterWrapper.setShowFooter(false);
        itemAdapterWrapper.setCompact(true);
        return itemAdapterWrapper;
    }
}

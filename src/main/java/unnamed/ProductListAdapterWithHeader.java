/*
 * Puts the balance header at adapter position 0, ahead of the product rows. The item count gains
 * one and data positions shift down by one, so adapter position 1 holds the first product. View
 * type 0 is kept for the header and routed to BalanceHeaderPresenter, and all other types go to
 * the base adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ProductListAdapterWithHeader extends BlitzAdapter<ProductItem>
{
    private BalanceHeaderPresenter headerPresenter;
    
    public ProductListAdapterWithHeader(final BlitzPresenter<ProductItem> blitzPresenter, final ItemRenderer<ProductItem> itemRenderer, final BalanceHeaderPresenter headerPresenter) {
        super(blitzPresenter, itemRenderer);
        this.headerPresenter = headerPresenter;
    }
    
    @Override
    public int getDataPosition(final int position) {
        // The result is one below what the base adapter reports, which undoes the header slot at
        // position 0.
        return super.getDataPosition(position) - 1;
    }
    
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }
    
    @Override
    public int getItemViewType(final int position) {
        if (position == 0) {
            return 0;
        }
        return super.getItemViewType(position);
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding goes by holder type rather than position, and a holder of any other type is left
        // unbound.
        if (holder instanceof BalanceHeaderPresenter.BalanceHeaderViewHolder) {
            this.headerPresenter.bindBalanceHolder(holder, position);
            return;
        }
        if (holder instanceof ProductItemRenderer.ProductItemViewHolder) {
            super.onBindViewHolder(holder, position);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Product view types from the base adapter must differ from 0, or product rows would be
        // built as headers.
        if (viewType == 0) {
            return this.headerPresenter.createBalanceHolder(viewGroup, viewType);
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }
}

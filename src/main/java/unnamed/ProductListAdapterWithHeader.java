package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adds one balance header row at adapter position 0, so every data row shifts down by one.
 */
public class ProductListAdapterWithHeader extends BlitzAdapter<ProductItem>
{
    private BalanceHeaderPresenter headerPresenter;
    
    public ProductListAdapterWithHeader(final BlitzPresenter<ProductItem> blitzPresenter, final ItemRenderer<ProductItem> itemRenderer, final BalanceHeaderPresenter headerPresenter) {
        super(blitzPresenter, itemRenderer);
        this.headerPresenter = headerPresenter;
    }
    
    @Override
    public int getDataPosition(final int n) {
        // Example: if super maps a position to 3, the data index is 2, because the header takes a
        // slot.
        return super.getDataPosition(n) - 1;
    }
    
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }
    
    @Override
    public int getItemViewType(final int n) {
        // View type 0 marks the header, and onCreateViewHolder builds a header for any type 0.
        if (n == 0) {
            return 0;
        }
        return super.getItemViewType(n);
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder t, final int n) {
        // Holders of any other class are left unbound.
        if (t instanceof BalanceHeaderPresenter.BalanceHeaderViewHolder) {
            this.headerPresenter.bindBalanceHolder(t, n);
            return;
        }
        if (t instanceof ProductItemAdapter.ProductItemViewHolder) {
            super.onBindViewHolder(t, n);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        if (n == 0) {
            return this.headerPresenter.createBalanceHolder(viewGroup, n);
        }
        return super.onCreateViewHolder(viewGroup, n);
    }
}

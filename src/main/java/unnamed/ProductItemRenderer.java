/*
 * Creates and binds the rows of the product list. Each row shows the product name, marked selected
 * so a TextView can scroll it as a marquee, the description, and a buy button labelled with the
 * price text. The row's ProductItem is stored as the button's tag, and one shared
 * BuyButtonClickListener is set on every button, so the clicked view carries its own product.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProductItemRenderer extends ItemRenderer<ProductItem>
{
    /**
     * Created once per renderer and reused by all rows.
     */
    private View.OnClickListener clickListener;
    
    public ProductItemRenderer() {
        this.clickListener = new BuyButtonClickListener(this);
    }
    
    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder holder, final int position, final ProductItem productItem) {
        final ProductItemViewHolder productItemViewHolder = (ProductItemViewHolder)holder;
        productItemViewHolder.titleText.setText(productItem.getProductName());
        productItemViewHolder.titleText.setSelected(true);
        productItemViewHolder.subtitleText.setText(productItem.getProductDescription());
        // A null or empty description hides the subtitle.
        if (TextUtils.isEmpty(productItem.getProductDescription())) {
            productItemViewHolder.subtitleText.setVisibility(View.GONE);
        }
        else {
            productItemViewHolder.subtitleText.setVisibility(View.VISIBLE);
        }
        productItemViewHolder.actionButton.setText(productItem.getPriceText(holder.itemView.getContext()));
        // Each bind overwrites the tag, so a recycled row points at the item it now shows.
        productItemViewHolder.actionButton.setTag(productItem);
        productItemViewHolder.actionButton.setOnClickListener(this.clickListener);
    }
    
    @Override
    public RecyclerView.ViewHolder createViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new ProductItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2130968915, viewGroup, false));
    }
    
    static class ProductItemViewHolder extends RecyclerView.ViewHolder
    {
        Button actionButton;
        ProgressBar progressBar;
        TextView subtitleText;
        TextView titleText;
        
        /**
         * Looks up the row's views once, when the holder is created.
         */
        public ProductItemViewHolder(final View view) {
            super(view);
            this.titleText = (TextView)view.findViewById(R.id.title);
            this.subtitleText = (TextView)view.findViewById(R.id.subtitle);
            this.actionButton = (Button)view.findViewById(R.id.button);
            this.progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
        }
    }
}

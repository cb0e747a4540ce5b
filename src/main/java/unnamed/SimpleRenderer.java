/*
 * Renders SimpleItem rows from a layout resource: createViewHolder inflates the row and keeps its
 * label in an ItemViewHolder, and bindViewHolder writes the item's text and stores the item as the
 * label's tag.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SimpleRenderer extends ItemRenderer<SimpleItem> {
    private View.OnClickListener clickListener = new SimpleClickListener(this);

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches row views itself.
        View view = LayoutInflater.from(c).inflate(BlitzRes.layout.simple_renderer_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, SimpleItem item) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.nameLabel.setText(item.getText());
        // SimpleClickListener reads this tag back from the clicked view.
        vh.nameLabel.setTag(item);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameLabel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding needs no repeated findViewById.
            nameLabel = (TextView) itemView.findViewById(BlitzRes.id.nameLabel);
        }
    }
}

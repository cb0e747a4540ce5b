/*
 * Binds RewardItem rows for the reward list. createViewHolder inflates layout_reward_table_item,
 * and the holder finds its five views once. bindViewHolder fills in amount and title and shows a
 * badge for the first unclaimed or first locked item. applyHighlight then styles the row by its
 * claimed state.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class RewardItemRenderer extends ItemRenderer<RewardItem> {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_reward_table_item, parent, false);

        return new RewardItemViewHolder(item);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int index, RewardItem item) {
        RewardItemViewHolder holder = (RewardItemViewHolder) viewHolder;
        Context context = viewHolder.itemView.getContext();

        holder.amountView.setText(String.valueOf(item.getAmount()));
        holder.nameView.setText(item.getTitle());

        // Rows are recycled, so both branches set the badge visibility; an item flagged both first
        // unclaimed and first locked shows the unclaimed label.
        if (item.isFirstUnclaimed() || item.isFirstLocked()) {
            holder.badgeView.setVisibility(View.VISIBLE);
            if (item.isFirstUnclaimed()) {
                holder.badgeTextView.setText(context.getString(R.string.reward_item_label_unclaimed));
            } else {
                holder.badgeTextView.setText(context.getString(R.string.reward_item_label_locked));
            }
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        applyHighlight(holder, item);
    }

    /**
     * Claimed rows get a light grey background with grey text, and the others a transparent
     * background with black text. Each branch sets all three properties, so no style carries over
     * from a recycled row.
     */
    private void applyHighlight(RewardItemViewHolder holder, RewardItem item) {
        if (item.isClaimed()) {
            holder.backgroundView.setBackgroundColor(0xfff4f4f4);
            holder.nameView.setTextColor(0xff999999);
            holder.amountView.setTextColor(0xff999999);
        } else {
            holder.backgroundView.setBackgroundColor(0x00000000);
            holder.nameView.setTextColor(0xff000000);
            holder.amountView.setTextColor(0xff000000);
        }
    }

    static class RewardItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView amountView;
        public View badgeView;
        public View backgroundView;
        public TextView badgeTextView;

        /**
         * The lookups run once per holder, so binding only sets values on the stored views.
         */
        public RewardItemViewHolder(View v) {
            super(v);
            this.nameView = ViewFinder.findTextView(v, R.id.reward_item_name);
            this.amountView = ViewFinder.findTextView(v, R.id.reward_item_amount);
            this.badgeView = ViewFinder.findView(v, R.id.layout_reward_item_badge);
            this.badgeTextView = ViewFinder.findTextView(v, R.id.tv_reward_item_badge_text);
            this.backgroundView = ViewFinder.findView(v, R.id.layout_reward_item_content);
        }
    }
}

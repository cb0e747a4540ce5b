/*
 * Renders one transaction row: title text, relative time, up to two thumbnails, and colours chosen
 * by the item's visible flag. A thumbnail is hidden when its source string is empty. The item is
 * stored as a tag on the row, the title and both thumbnails, so the shared click listener can read
 * it back from the clicked view. postEvent sends events under the renderer's key, or unkeyed when
 * the key is empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class TransactionItemRenderer extends ItemRenderer<NotificationItem> {
    private String key;
    /**
     * One listener instance serves every row and all three clickable views in each row.
     */
    private View.OnClickListener clickListener = new TransactionItemClickListener(this);

    public TransactionItemRenderer(String key) {
        super();
        this.key = key;
    }

    final void postEvent(BaseEvent event) {
        if (TextUtils.isEmpty(this.key)) {
            EventBus2.post(event);
        } else {
            EventBus2.post(this.key, event);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_transaction, parent, false);
        return new TransactionItemRenderer.TransactionViewHolder(v);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, NotificationItem model) {
        TransactionItemRenderer.TransactionViewHolder vh = (TransactionItemRenderer.TransactionViewHolder) holder;
        vh.titleView.setText(model.getFormattedText());
        vh.titleView.setTag(model);

        // The model supplies the elapsed seconds, and the formatted span gets the literal word ago
        // appended.
        long elapsedSeconds = model.getElapsedSeconds();

        // Timestamp
        String mainText = HumanTimeFormatter.formatElapsed(vh.timeView.getContext(), elapsedSeconds) + " ago";
        vh.timeView.setText(mainText);

        // The display name and the caption serve as image sources for the left and right
        // thumbnails.
        String leftThumbnailUrl = model.getDisplayName();
        String rightThumbnailUrl = model.getCaption();

        // left
        if (TextUtils.isEmpty(leftThumbnailUrl)) {
            // A null or empty string hides the thumbnail; a non-empty one is loaded as a URL or
            // local file.
            vh.leftThumbnail.setVisibility(View.GONE);
        } else {
            vh.leftThumbnail.setVisibility(View.VISIBLE);
            FrescoImageLoader.setImageUrlOrLocalFile(leftThumbnailUrl, vh.leftThumbnail, "");
        }

        // right
        if (TextUtils.isEmpty(rightThumbnailUrl)) {
            vh.rightThumbnail.setVisibility(View.GONE);
        } else {
            vh.rightThumbnail.setVisibility(View.VISIBLE);
            FrescoImageLoader.setImageUrlOrLocalFile(rightThumbnailUrl, vh.rightThumbnail, "");
        }

        // Tags are reset on every bind because recycled views may still carry a previous item.
        vh.row.setTag(model);
        vh.leftThumbnail.setTag(model);
        vh.rightThumbnail.setTag(model);

        vh.row.setOnClickListener(this.clickListener);
        vh.leftThumbnail.setOnClickListener(this.clickListener);
        vh.rightThumbnail.setOnClickListener(this.clickListener);

        this.bindColors(vh, model);
    }

    private void bindColors(TransactionViewHolder holder, NotificationItem model) {
        Context context = holder.titleView.getContext();

        // Visible items get dark text and the normal background. Other items get light text and
        // the pressed background, matching a claimed reward in the banner.
        if (model.isVisible()) {
            holder.titleView.setTextColor(this.getColor(context, R.color.dark));
            DisplayUtils2.setBackground(holder.row, this.getDrawable(context, R.drawable.normal_bg));
        } else {
            holder.titleView.setTextColor(this.getColor(context, R.color.light));
            DisplayUtils2.setBackground(holder.row, this.getDrawable(context, R.drawable.pressed_bg));
        }

        // The time text is light in both cases.
        holder.timeView.setTextColor(this.getColor(context, R.color.light));
    }

    private Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    private int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    /**
     * Finds its views by id in the constructor; RewardViewHolder extends this class, so both
     * layouts need these ids.
     */
    static class TransactionViewHolder extends RecyclerView.ViewHolder {
        View row;
        TextView titleView;
        TextView timeView;
        SimpleDraweeView leftThumbnail;
        SimpleDraweeView rightThumbnail;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            this.row = itemView.findViewById(R.id.w_item);
            // The title id comes from a different R class than the other views.
            this.titleView = (TextView) itemView.findViewById(com.digits.sdk.android.R.id.text);
            this.timeView = (TextView) itemView.findViewById(R.id.txt_time);
            this.leftThumbnail = (SimpleDraweeView) itemView.findViewById(R.id.left_thumbnail);
            this.rightThumbnail = (SimpleDraweeView) itemView.findViewById(R.id.right_thumbnail);
        }
    }
}

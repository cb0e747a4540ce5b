/*
 * Creates and binds the reward banner row. The row shows a fixed cookie image loaded through
 * Fresco, a title built from the first reward in the data source, and a relative time taken from
 * the later of the last-collect and new-reward timestamps. When a reward exists, the row is
 * coloured by its claimed state. Clicking the row posts a reward-page event, under the helper's
 * key when one is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RewardBannerHelper {
    /**
     * One listener is shared by every bound banner; it holds this helper so it can reach
     * postEvent.
     */
    private View.OnClickListener clickListener = new RewardClickListener(this);
    private Uri imageUri;
    private ImageRequest request;
    private String key;
    private RewardListPresenter dataSource;

    public RewardBannerHelper(String key, RewardListPresenter dataSource) {
        this.dataSource = dataSource;
        this.key = key;
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_banner_transaction, parent, false);
        return new RewardViewHolder(v);
    }

    public void bindViewHolder(RecyclerView.ViewHolder h, int position) {
        RewardViewHolder holder = (RewardViewHolder)h;

        // Set resource URI
        if (this.imageUri == null || this.request == null) {
            // The URI and the image request are built once and cached across binds; the URI is
            // rebuilt only while no request exists yet.
            this.imageUri = Uri.parse("res:/" + R.drawable.ic_cookie_in_banner);
        }

        // ImageRequest
        if (this.request == null) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(this.imageUri);
            // Asks Fresco to decode the image at about 100 by 100 instead of full size.
            builder.setResizeOptions(new ResizeOptions(100, 100));
            this.request = builder.build();
        }

        // Passing the holder's old controller lets Fresco reuse it when the row is rebound.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(this.request)
                .setOldController(holder.leftThumbnail.getController())
                .build();
        holder.leftThumbnail.setController(controller);

        RewardItem item = null;
        int total = this.dataSource.size();
        // With no rewards the row is hidden and item stays null, so bindColors leaves the colours
        // unchanged.
        if (total > 0) {
            holder.row.setVisibility(View.VISIBLE);
            item = this.dataSource.get(0);
            // The string resource is a format with one argument, the amount. Any literal [cookie]
            // token in the result is then replaced by the escaped character.
            String text = String.format(h.itemView.getContext().getString(R.string.cookies_earned_banner), item.getAmount());
            holder.titleView.setText(text.replaceAll("\\[cookie\\]", "\uD83C\uDF6A"));
        } else {
            // hide
            holder.row.setVisibility(View.GONE);
        }
        // The listener is set even when the row is hidden, so it is already in place once rewards
        // arrive and the row is rebound.
        holder.row.setOnClickListener(this.clickListener);

        // Timestamp
        long timestamp = Math.max(
                AppController.getInstance().getUserState().getLastCollectRewardTime(),
                AppController.getInstance().getUserState().getNewRewardTime()
        );

        // If both stored times are 0, the time view is hidden.
        if (timestamp > 0) {
            // The elapsed value is divided by 1000 before formatting, so 90000 becomes 90. This
            // matches the seconds the row renderer passes to the same formatter.
            String mainText = HumanTimeFormatter.formatElapsed(holder.timeView.getContext(), Clock.elapsedSince(timestamp) / 1000) + " ago";
            holder.timeView.setText(mainText);
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setVisibility(View.GONE);
        }

        // item is null when the data source is empty.
        this.bindColors(holder, item);
    }

    private void bindColors(RewardViewHolder holder, RewardItem item) {
        if (item != null) {
            Context context = holder.titleView.getContext();

            // Claimed rewards get light text and the pressed background; unclaimed ones get dark
            // text and the normal background.
            if (item.isClaimed()) {
                holder.titleView.setTextColor(this.getColor(context, R.color.light));
                DisplayUtils2.setBackground(holder.row, this.getDrawable(context, R.drawable.pressed_bg));
            } else {
                holder.titleView.setTextColor(this.getColor(context, R.color.dark));
                DisplayUtils2.setBackground(holder.row, this.getDrawable(context, R.drawable.normal_bg));
            }

            holder.timeView.setTextColor(this.getColor(context, R.color.light));
        }
    }

    private Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    private int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    /**
     * Posts under the key when one is set; a null or empty key falls back to an unkeyed post.
     */
    final void postEvent(BaseEvent event) {
        if (TextUtils.isEmpty(this.key)) {
            EventBus2.post(event);
        } else {
            EventBus2.post(this.key, event);
        }
    }

    /**
     * Reuses the transaction row's view-id lookups, so the banner layout must contain the same
     * ids.
     */
    static class RewardViewHolder extends TransactionItemRenderer.TransactionViewHolder {
        public RewardViewHolder(View itemView) {
            super(itemView);
        }
    }
}

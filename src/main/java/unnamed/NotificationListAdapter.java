/*
 * Notification list adapter that can add a spinning load-more row after the base rows, and binds
 * each notification with its text, an optional avatar, an optional cover image and click handlers.
 * The load-more row takes view type 0 and every base type is shifted up by one, so the two kinds
 * never share recycled views; getViewTypeCount grows by one to match. Toggling setShowLoadMore
 * changes both the count and the type of the last position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmevo.android.comments.ui.widget.RotatingImageView;

import java.util.ArrayList;

public class NotificationListAdapter extends NotifListAdapter {

    private RotatingImageView spinner;
    private boolean showLoadMore = false;

    public NotificationListAdapter(ArrayList<BaseListItem> model) {
        super(model);
    }

    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 base rows and showLoadMore on, getCount is 11 and position 10 is the
        // spinner row; position 3 gets its base type plus one.
        if (showLoadMore && position + 1 == getCount()) {
            return 0;
        }
        return super.getItemViewType(position) + 1;
    }

    @Override
    public int getCount() {
        return super.getCount() + (showLoadMore ? 1 : 0);
    }

    private void startSpinner() {
        if (spinner != null) {
            spinner.startRotation();
        }
    }

    public void stopSpinner() {
        if (spinner != null) {
            spinner.clearAnimation();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // The spinner is found and started or stopped only when the row is first inflated; a
            // recycled row keeps whatever spinner state it had.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(2130968909, null);
                spinner = (RotatingImageView) convertView.findViewById(R.id.ivRotate);
                if (showLoadMore) {
                    startSpinner();
                } else {
                    stopSpinner();
                }
            }
        } else {
            // Positions before the spinner row map one to one onto base rows.
            convertView = super.getView(position, convertView, parent);
        }
        return convertView;
    }

    @Override
    protected void bindItem(Context context, ViewHolder holder, BaseListItem item) {
        NotifListItem notifItem = (NotifListItem) item;
        // Every item is cast to NotifListItem, so any other BaseListItem type throws here. Only
        // ImageItemViewHolder rows are bound.
        if (holder instanceof ImageItemViewHolder) {
            ImageItemViewHolder tmp = (ImageItemViewHolder) holder;
            tmp.titleView.setText(notifItem.getText(context));
            tmp.timeView.setText(notifItem.getSubText(context));

            String userImageUrl = notifItem.getUserImageUrl();
            String coverUrl = notifItem.getCoverUrl();
            // The avatar shows when the item asks for it or has a non-empty user image url; a
            // failed image load is ignored and the view stays visible.
            if (notifItem.hasThumbLeft() || (userImageUrl != null && !userImageUrl.isEmpty())) {
                tmp.thumbnail.setVisibility(View.VISIBLE);
                try {
                    FrescoImageLoader.setImageUrlOrLocalFile(userImageUrl, tmp.thumbnail, "");
                    tmp.thumbnail.setOnClickListener(notifItem.getOnClickListener());
                } catch (Exception ignore) {
                }
            } else {
                tmp.thumbnail.setVisibility(View.GONE);
            }

            if (notifItem.hasThumb()) {
                tmp.sideImage.setVisibility(View.VISIBLE);
                try {
                    FrescoImageLoader.setImageUrlOrLocalFile(coverUrl, tmp.sideImage, "");
                } catch (Exception ignore) {
                }
            } else {
                tmp.sideImage.setVisibility(View.GONE);
            }
            tmp.contentView.setOnClickListener(notifItem.getOnClickListener());

            // Common views are bound last, after the image rows, through the base helper with the
            // item callback.
            bindCommonViews(context, getItemCallback(), tmp, notifItem);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return 2130968868;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new ImageItemViewHolder(convertView);
    }

    public static class ImageItemViewHolder extends ViewHolder {
        public SimpleDraweeView thumbnail;

        public SimpleDraweeView sideImage;

        public ImageItemViewHolder(View itemView) {
            super(itemView);

            thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.thumbnail);
            sideImage = (SimpleDraweeView) itemView.findViewById(R.id.post_cover);
        }
    }
}

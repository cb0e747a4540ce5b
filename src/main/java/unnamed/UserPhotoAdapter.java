/*
 * Builds photo grid cells. createView inflates one of two layouts, chosen by whether the item is
 * hidden, wraps the result in a holder and binds it. Binding attaches a click listener that posts
 * the item and its position on EventBus2. It then loads a thumbnail into the cell's drawee, but
 * only for items that are selected or checked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lordelio.android.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.group.core.model.api.ApiImage;

import java.util.ArrayList;

public class UserPhotoAdapter extends ItemViewBinder<PhotoItem> {
    /**
     * The holder keeps the view_skeleton child as the click target; avatar stays null when the
     * image child is missing or is not a SimpleDraweeView.
     */
    public static class UserPhotoViewHolder {
        public View itemView;
        public SimpleDraweeView avatar;
        public UserPhotoViewHolder(View itemView) {
            this.itemView = ViewFinder.findView(itemView, R.id.view_skeleton);
            View switchToImg = ViewFinder.findView(itemView, R.id.image);
            if (switchToImg instanceof SimpleDraweeView) {
                this.avatar = (SimpleDraweeView)switchToImg;
            }
        }
    }

    public View createView(Context context, View convertView, PhotoItem photoItem, int position) {
        View view = null;
        // A new view is inflated on every call, and convertView is never reused.
        if(photoItem.hidden)
            view = LayoutInflater.from(context).inflate(2130968633, null);
        else
            view = LayoutInflater.from(context).inflate(2130968632, null);
        this.bindViewHolder(this.createViewHolder(view), photoItem, position);
        return view;
    }

    public void bindViewHolder(UserPhotoViewHolder holder, PhotoItem item, int position) {
        // Each bind creates a fresh listener that captures this position and item, so taps report
        // the values from the latest bind.
        holder.itemView.setOnClickListener(UserPhotoClickListener.newClickListener(position, item));
        this.loadCoverImage(holder, item);
    }

    public void loadCoverImage(UserPhotoViewHolder holder, PhotoItem item) {
        // Items that are neither selected nor checked get no image request, and the drawee is left
        // as it was inflated.
        if(item.selected || item.checked) {
            // These size keys go, in this order, to ImageUtils.findBestImage together with the
            // photo's thumbnails; when it returns null, nothing is loaded.
            ArrayList sizes = new ArrayList();
            sizes.add("400x400");
            sizes.add("480w");
            sizes.add("840w");
            sizes.add("240w");
            sizes.add("120w");
            ApiImage image = ImageUtils.findBestImage(item.photo.thumbnails, sizes);
            if(image != null) {
                FrescoImageLoader.setImageUrlOrLocalFile(image.url, holder.avatar, item.label);
            }
        }

    }

    public UserPhotoViewHolder createViewHolder(View view) {
        return new UserPhotoViewHolder(view);
    }
}

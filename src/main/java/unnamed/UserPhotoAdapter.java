package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.digits.sdk.android.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.group.core.model.api.ApiImage;

import java.util.ArrayList;

/**
 * Builds one photo cell, choosing the layout by the hidden flag, and binds click and image.
 */
public class UserPhotoAdapter extends ItemViewBinder<PhotoItem> {
    public static class UserPhotoViewHolder {
        public View itemView;
        public SimpleDraweeView avatar;
        public UserPhotoViewHolder(View itemView) {
            // avatar stays null when the image view is not a SimpleDraweeView.
            this.itemView = ViewFinder.findView(itemView, R.id.view_skeleton);
            View switchToImg = ViewFinder.findView(itemView, R.id.image);
            if (switchToImg instanceof SimpleDraweeView) {
                this.avatar = (SimpleDraweeView)switchToImg;
            }
        }
    }

    public View createView(Context context, View var2, PhotoItem photoItem, int position) {
        View view = null;
        // A new view is inflated on every call, and var2 is never reused.
        if(photoItem.hidden)
            view = LayoutInflater.from(context).inflate(2130968633, null);
        else
            view = LayoutInflater.from(context).inflate(2130968632, null);
        this.bindViewHolder(this.createViewHolder(view), photoItem, position);
        return view;
    }

    public void bindViewHolder(UserPhotoViewHolder var1, PhotoItem var2, int var3) {
        // The listener captures this position and item at bind time.
        var1.itemView.setOnClickListener(UserPhotoClickListener.newClickListener(var3, var2));
        this.loadCoverImage(var1, var2);
    }

    public void loadCoverImage(UserPhotoViewHolder holder, PhotoItem user) {
        // Images load only for selected or checked items; other cells keep whatever image they
        // already show.
        if(user.selected || user.checked) {
            // Candidate thumbnail keys, passed to findBestImage in this order.
            ArrayList var3 = new ArrayList();
            var3.add("400x400");
            var3.add("480w");
            var3.add("840w");
            var3.add("240w");
            var3.add("120w");
            ApiImage var4 = ImageUtils.findBestImage(user.photo.thumbnails, var3);
            // Nothing is loaded when no candidate size is found.
            if(var4 != null) {
                FrescoImageLoader.setImageUrlOrLocalFile(var4.url, holder.avatar, user.label);
            }
        }

    }

    public UserPhotoViewHolder createViewHolder(View var1) {
        return new UserPhotoViewHolder(var1);
    }
}

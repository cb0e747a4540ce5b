/*
 * Binds a row's avatar image and makes the avatar clickable. When the item's level item has no
 * avatar URL, a fixed default image URL is used instead.
 */
package unnamed;

import android.text.TextUtils;

public class AvatarItemBinder extends ItemBinder{

    public AvatarItemBinder() {
        super(AppController.getInstance().context.getResources());
    }

    @Override
    public void bind(Holder holder, ChatListItem item) {
        // Rows whose layout has no avatar view are left untouched, including their click listener.
        if (holder.avatarView != null) {

            String avatarUrl;
            if (TextUtils.isEmpty(item.getLevelItem().getAvatarUrl())) {
                avatarUrl = "http://accounts-cdn.example/media/default-avatar/1_0_100_v0.jpg";
            }
            else {
                avatarUrl = item.getLevelItem().getAvatarUrl();
            }


            holder.avatarView.setImageURI(FrescoImageLoader.getImageUri(avatarUrl));
            holder.avatarView.setOnClickListener(AvatarClickListener.create(item));
        }
    }

}

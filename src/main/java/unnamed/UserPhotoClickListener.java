package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.UserPhotoClickEvent;

/**
 * Click handler for a photo cell; instances come only from newClickListener.
 */
final class UserPhotoClickListener implements View.OnClickListener {
    private final PhotoItem user;
    private final int position;

    private UserPhotoClickListener(int var1, PhotoItem var2) {
        this.position = var1;
        this.user = var2;
    }

    public static View.OnClickListener newClickListener(int var0, PhotoItem var1) {
        return new UserPhotoClickListener(var0, var1);
    }

    @Override
    public void onClick(View var1) {
        // Posts the position and item captured at bind time, not the current ones.
        EventBus2.post(new UserPhotoClickEvent(position, user));
    }
}

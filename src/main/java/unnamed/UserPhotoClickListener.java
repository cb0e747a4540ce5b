/*
 * Click listener made by newClickListener for each bound photo cell; each tap posts a
 * UserPhotoClickEvent with the position and item captured when the listener was created.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.UserPhotoClickEvent;

final class UserPhotoClickListener implements View.OnClickListener {
    private final PhotoItem item;
    private final int position;

    private UserPhotoClickListener(int position, PhotoItem item) {
        this.position = position;
        this.item = item;
    }

    public static View.OnClickListener newClickListener(int position, PhotoItem item) {
        return new UserPhotoClickListener(position, item);
    }

    @Override
    public void onClick(View v) {
        EventBus2.post(new UserPhotoClickEvent(position, item));
    }
}

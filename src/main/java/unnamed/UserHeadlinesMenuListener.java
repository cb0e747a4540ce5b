/*
 * Handles taps in the avatar menu dialog by position. The dialog is always dismissed first.
 * Positions 0 to 3 then lead to remove, gallery, camera and view-avatar events, and any other
 * position does nothing. Each event carries the view's user id and goes out on EventBus2, where
 * UserProfileAvatarPresenter subscribes to it; the gallery choice first passes through a storage
 * permission check.
 */
package unnamed;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.component.user.UserHeadlinesView;
import com.lordelio.android.library.rlogger.R;

public class UserHeadlinesMenuListener implements MenuItemClickListener {
    final UserHeadlinesView view;
    final MenuDialog dialog;

    public UserHeadlinesMenuListener(UserHeadlinesView view, MenuDialog dialog){this.view = view; this.dialog = dialog;}

    @Override
    public void onItemClick(Object item, View v, int position) {
        this.dialog.dismiss();
        switch(position) {
            // 0 posts RemoveAvatarEvent, which the avatar presenter handles as avatar removal.
            case 0:
                EventBus2.post(new UserHeadlinesView.RemoveAvatarEvent(UserHeadlinesView.getUserId(this.view)));
                break;
            case 1:
                // While Dexter already has a request in flight, this tap is dropped rather than
                // queued, and no gallery event is posted.
                if(!Dexter.isRequestOngoing()) {
                    // Both listeners receive the result: UserHeadlinesPermissionCallback posts the
                    // gallery event on grant, and beside it sits a snackbar listener built on the
                    // root of the tapped view.
                    Dexter.checkPermission(new CompositePermissionListener(new UserHeadlinesPermissionCallback(this),
                            PermissionSnackbars.buildPermissionSnackbar((ViewGroup)v.getRootView(), R.string.permission_upload_photo_never_asked)),
                            "android.permission.WRITE_EXTERNAL_STORAGE");
                }
                break;
            case 2:
                EventBus2.post(new UserHeadlinesView.SelectAvatarFromCameraEvent(UserHeadlinesView.getUserId(this.view)));
                break;
            case 3:
                EventBus2.post(new UserHeadlinesView.ViewAvatarEvent(UserHeadlinesView.getUserId(this.view)));
                break;
            default:
                break;
        }

    }
}

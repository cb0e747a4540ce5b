package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.component.user.UserCoverEditView;
import com.lordelio.android.library.rlogger.R;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.Dexter;

/**
 * Maps avatar menu items to bus events by icon resource id, so each icon must be unique within the
 * menu.
 */
public class CoverAvatarMenuListener implements MenuItemClickListener {
    final UserCoverEditView view;
    final ActionMenu menu;

    public CoverAvatarMenuListener(UserCoverEditView view, ActionMenu menu) {
        this.view = view;
        this.menu = menu;
    }

    @Override
    public void onItemClick(Object item, View v, int position) {
        menu.dismiss();

        UserCoverEditView.ViewHolder vh = (UserCoverEditView.ViewHolder) v.getTag();
        // RemoveAvatarEvent is handled by the presenter as avatar removal.
        if (vh.iconRes == android.R.drawable.ic_menu_delete) {
            EventBus2.post(new UserCoverEditView.RemoveAvatarEvent(UserCoverEditView.getUserId(view)));
        } else if (vh.iconRes == 2130838030) {
            // pick from gallery once storage permission is granted
            if (!Dexter.isRequestOngoing()) {
                // Nothing is posted here; GalleryPermissionCallback posts the event. When Dexter.isRequestOngoing()
                // returns true, this branch does nothing.
                CompositePermissionListener request = new CompositePermissionListener(
                        new GalleryPermissionCallback(this),
                        PermissionSnackbars.buildPermissionSnackbar((ViewGroup) v.getRootView(), R.string.permission_upload_photo_never_asked)
                );

                Dexter.checkPermission(request, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        } else if (vh.iconRes == 2130838034) {
            // take a photo with the camera
            EventBus2.post(new UserCoverEditView.SelectAvatarFromCameraEvent(UserCoverEditView.getUserId(view)));
        } else if (vh.iconRes == android.R.drawable.ic_menu_view) {
            // ViewAvatarEvent opens the avatar viewer for this user id.
            EventBus2.post(new UserCoverEditView.ViewAvatarEvent(UserCoverEditView.getUserId(view)));
        }
    }
}

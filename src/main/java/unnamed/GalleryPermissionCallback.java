package unnamed;

import com.lordelio.android.chat.component.user.UserCoverEditView;

/**
 * The first callback posts AvatarErrorEvent, which the presenter handles by opening the gallery.
 * The second callback does nothing.
 */
class GalleryPermissionCallback implements czh {
    final CoverAvatarMenuListener parent;

    GalleryPermissionCallback(CoverAvatarMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(cyz req) {
        EventBus.post(new UserCoverEditView.AvatarErrorEvent(UserCoverEditView.getUserId(parent.view)));
    }

    @Override
    public void a(cyy req) {

    }

    @Override
    public void a(cza dialog, cyv which) {
        which.a();
    }
}

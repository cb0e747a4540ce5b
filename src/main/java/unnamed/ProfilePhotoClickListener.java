/*
 * Opens the host activity's avatar-source chooser dialog for the PhotoItem stored as the clicked
 * view's tag.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.ProfilePhotosFragment;

public class ProfilePhotoClickListener implements View.OnClickListener {

    final ProfilePhotosFragment fragment;

    public ProfilePhotoClickListener(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PhotoItem item = (PhotoItem) v.getTag();
        // An untagged view gets a placeholder item, marked selected and stored as its tag, so
        // later clicks on the same view reuse that item.
        if (item == null) {
            item = ProfilePhotosFragment.createPlaceholderItemFor(fragment);
            item.selected = true;
            v.setTag(item);
        }
        ProfilePhotosFragment.getHostActivityFor(fragment).getDialogHelper().showAvatarSourceChooserDialog(item);
    }
}

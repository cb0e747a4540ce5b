/*
 * Click listener that asks the given GroupCreateFragment's dialog helper to show the image picker
 * action dialog, passing true for both of its flags.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.availableGroup.GroupCreateFragment;

public class CreateGroupClickListener implements View.OnClickListener {

    final GroupCreateFragment fragment;

    public CreateGroupClickListener(GroupCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getDialogHelper2().showImagePickerItemActionDialog(true, true);
    }
}

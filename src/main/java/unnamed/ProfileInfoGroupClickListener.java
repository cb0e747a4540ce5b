/*
 * Opens the post list of the group whose PostItem is stored as the clicked view's tag, and logs
 * the tap with that key first.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.ProfileInfoFragment;

public class ProfileInfoGroupClickListener implements View.OnClickListener {

    final ProfileInfoFragment fragment;

    public ProfileInfoGroupClickListener(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a PostItem; any other type throws ClassCastException.
        PostItem tag = (PostItem) view.getTag();
        this.fragment.getLogger().logEvent("GroupCounter", "TapGroupFromProfileJoinedGroup", tag.getKey());
        this.fragment.getActivityNavHelper().openGroupPostList(tag.getKey());
    }

}

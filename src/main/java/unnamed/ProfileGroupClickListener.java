/*
 * Opens the post list of a group tapped on a profile, logging the tap with the group key first.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.ProfileAboutFragment;

public class ProfileGroupClickListener implements View.OnClickListener {
    final ProfileAboutFragment fragment;

    public ProfileGroupClickListener(ProfileAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The row's tag must be a PostItem; any other tag throws ClassCastException, and a null
        // tag fails at getKey.
        final PostItem item = (PostItem) v.getTag();

        fragment.getLogger()
                .logEvent("GroupCounter", "TapGroupFromProfileJoinedGroup", item.getKey());

        fragment.getActivityNavHelper()
                .openGroupPostList(item.getKey());
    }
}

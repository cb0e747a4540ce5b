/*
 * Handles taps on a user row and on its follow toggle. It reads the row's profile from the view
 * tag under R.id.data, and takes the list type, bus keys and navigator from the shared renderer. A
 * row tap posts a navigation event and records an analytics event. A toggle tap posts a follow or
 * unfollow event, then either updates the stored list or, when the user is not logged in, reverts
 * the toggle and opens the welcome screen.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

import com.lordelio.android.chat.otto.user.FollowUserWithNotiEvent;
import com.lordelio.android.chat.otto.user.UnfollowUserWithNotiEvent;
import com.lordelio.android.chat.otto.user.UpdateUserListEvent;
import com.lordelio.android.chat.otto.user.UserProfileEvent;

class RowClickListener implements View.OnClickListener {
    final UserRowRenderer renderer;

    RowClickListener(UserRowRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_row:
                ProfileModel profile = (ProfileModel) view.getTag(R.id.data);
                // List type 4 posts a UserTapEvent carrying the whole profile on the renderer's
                // bus key; every other type posts a profile-open event with the uid and login
                // name.
                if (4 == renderer.listType) {
                    EventBus2.post(renderer.busKey, new UserTapEvent(profile));
                } else {
                    EventBus2.post(renderer.busKey, new UserProfileEvent(profile.getUid(), profile.getLoginName()));
                }
                // Only types 0 to 3 are recorded; type 4 and any other value post the event above
                // but record nothing.
                switch (renderer.listType) {
                    case 0:
                        AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapUserFromContributorList", profile.getUid());
                        break;

                    case 1:
                        AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapUserFromFollowerList", profile.getUid());
                        break;

                    case 2:
                        AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapUserFromFollowingList", profile.getUid());
                        break;

                    case 3:
                        AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapUserFromMemberList", profile.getUid());
                        break;

                }
                break;

            case R.id.follow_toggle:
                profile = (ProfileModel) view.getTag(R.id.data);
                ToggleButton btn = (ToggleButton) view;

                // isChecked already reflects the state after the tap, so checked means the user
                // asked to follow. The follow event is posted before the login check, so it goes
                // out in both outcomes.
                if (btn.isChecked()) {
                    EventBus2.post(new FollowUserWithNotiEvent(profile.getUid()));
                    if (renderer.canFollow()) {
                        // Blocked is set so that bindRow, which checks the toggle when the profile
                        // is following or blocked, keeps the toggle on when the row is rebound.
                        profile.setBlocked(true);

                        UserListParams req = UserListParams.Builder.create().build();
                        AppController.getInstance().getDbManager().getPostManager().addUserToList(req.getKey(), profile.getProfile());
                        EventBus2.post(renderer.updateBusKey, new UpdateUserListEvent());
                    } else {
                        // When logged out, the toggle is put back to its state before the tap.
                        btn.setChecked(false);
                        if (renderer.navigator != null) renderer.navigator.openWelcome();
                    }


                } else {
                    EventBus2.post(new UnfollowUserWithNotiEvent(profile.getUid()));
                    if (renderer.canFollow()) {
                        profile.setBlocked(false);
                        profile.setFollowing(false);

                        UserListParams req = UserListParams.Builder.create().build();
                        AppController.getInstance().getDbManager().getPostManager().removeUserFromList(req.getKey(), profile.getUid());
                        EventBus2.post(renderer.updateBusKey, new UpdateUserListEvent());
                    } else {
                        btn.setChecked(true);
                        if (renderer.navigator != null) renderer.navigator.openWelcome();
                    }
                }

                // Reads the toggle after any revert above, so a logged-out follow tap is recorded
                // as an unfollow.
                renderer.trackFollowAction(btn.isChecked(), profile);

                break;
        }
    }
}

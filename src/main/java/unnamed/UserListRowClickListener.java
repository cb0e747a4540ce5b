/*
 * Handles taps on member rows by posting a UserProfileEvent, with the tapped profile's uid and
 * login name, to the adapter's scope. The profile comes from the view tag set by bindItem's click
 * binding.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.user.UserProfileEvent;

class UserListRowClickListener implements View.OnClickListener {
    final UserListAdapter owner;

    UserListRowClickListener(UserListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the row view's id is handled; taps from any other view fall through and do
            // nothing.
            case 2131821583:
                ProfileModel profile = (ProfileModel) v.getTag();
                UserProfileEvent event = new UserProfileEvent(profile.getUid(), profile.getLoginName());
                EventBus2.post(this.owner.scope, event);
                break;
            default:
                break;
        }

    }
}

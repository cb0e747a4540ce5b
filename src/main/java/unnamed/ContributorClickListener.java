/*
 * Handles taps on contributor slots. An untagged placeholder triggers the adapter's vote, and a
 * tagged slot posts a UserProfileEvent for that profile and logs a tracking event.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.lordelio.android.chat.otto.user.UserProfileEvent;

class ContributorClickListener implements View.OnClickListener {
    final ContributorAdapter adapter;

    ContributorClickListener(ContributorAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            adapter.sendVote();
        } else {
            ProfileModel profile = (ProfileModel) v.getTag();
            // An empty busKey posts on the default bus, otherwise on that channel.
            if (TextUtils.isEmpty(adapter.busKey)) {
                EventBus2.post(new UserProfileEvent(profile.getUid(), profile.getLoginName()));
            } else {
                EventBus2.post(adapter.busKey, new UserProfileEvent(profile.getUid(), profile.getLoginName()));
            }

            AppContext.getInstance().getOmSdk()
                    .trackEvent("UserCounter", "TapUserContributorAvatar", profile.getUid());
        }
    }
}

/*
 * Dispatches clicks on a profile info screen's action buttons by view id: chat requests, post
 * lists, level votes, photo actions, blocking and editing. Each branch reads the profile through
 * ProfileInfoFragment.getProfile. It then posts an event on EventBus2, opens a screen through the
 * fragment's navigation helper or shows a dialog, and often logs a UserCounter event. Ids not
 * listed here are ignored.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.ProfileInfoFragment;
import com.lordelio.android.chat.otto.user.ChatRequestCheckEvent;
import com.lordelio.android.chat.otto.user.RequestUserBlockToggleEvent;
import com.lordelio.android.chat.otto.user.RequestUserVoteEvent;
import com.lordelio.android.chat.otto.user.ToastMessageEvent;

public class ProfileInfoActionClickListener implements View.OnClickListener {

    final ProfileInfoFragment fragment;

    public ProfileInfoActionClickListener(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_chat:
                // Staff profiles skip the restriction and role checks and get a chat request check
                // event directly.
                if (ProfileInfoFragment.getProfile(this.fragment).isStaff()) {
                    EventBus2.post(new ChatRequestCheckEvent(ProfileInfoFragment.getProfile(this.fragment)
                            .getUid()));
                    this.fragment.getLogger().logEvent("UserCounter", "TapChatNowFromProfile", ProfileInfoFragment.getProfile(this.fragment).getUid());
                } else if (!ProfileInfoFragment.getProfile(this.fragment).isRestricted()) {
                    // Moderator profiles only get a "wait for the reply" toast and a log entry; no
                    // request event is posted.
                    if (ProfileInfoFragment.getProfile(this.fragment).isModerator()) {
                        EventBus2.post(new ToastMessageEvent("Please wait for the reply!" +
                                " You will receive a notification when the request is accepted."));
                        this.fragment.getLogger().logEvent("UserCounter", "TapSendChatRequestButSentAlready",
                                ProfileInfoFragment.getProfile(this.fragment).getUid());
                        return;
                    } else if (ProfileInfoFragment.getProfile(this.fragment).isAdmin()) {
                        ProfileInfoFragment.getProfileActivity(this.fragment).getDialogHelper().showUserChatRequestRespondDialog(ProfileInfoFragment.getProfile(this.fragment).getUid(),
                                ProfileInfoFragment.getProfile(this.fragment).getLoginName() + " has sent you a chat request.");
                        return;
                    }

                    // Reached only for profiles that are neither staff, restricted, moderator nor
                    // admin.
                    EventBus2.post(new ChatRequestCheckEvent(ProfileInfoFragment.getProfile(this.fragment).getUid()));
                    this.fragment.getLogger().logEvent("UserCounter", "TapSendChatRequestFromProfile", ProfileInfoFragment
                            .getProfile(this.fragment).getUid());
                }
                return;
            case R.id.action_groups:
                // Own posts sort by "time" under the fixed title "My Posts". Another user's posts
                // sort by "created_at" under their login name followed by "'s Posts".
                if (ProfileInfoFragment.isOwnProfile(this.fragment)) {
                    this.fragment.getActivityNavHelper().openUserPostsExternal(ProfileInfoFragment.getProfile(this.fragment)
                            .getUid(), "time", "My Posts", false);
                    return;
                } else {
                    this.fragment.getActivityNavHelper().openUserPostsExternal(ProfileInfoFragment.getProfile(this.fragment)
                            .getUid(), "created_at", ProfileInfoFragment.getProfile(this.fragment)
                            .getLoginName() + "'s Posts", false);
                    return;
                }
            // Lists the profile's posts filtered by "upvote" and sorted by "created_at".
            case R.id.action_voted:
                this.fragment.getActivityNavHelper().openUserPostsFiltered(ProfileInfoFragment.getProfile(this.fragment)
                        .getUid(), "upvote", "created_at", "Voted Posts", false);
                return;
            // The up vote passes the fragment's user level as the vote value, while the down vote
            // below always sends -1.
            case R.id.action_give_level_up_vote:
                EventBus2.post(new RequestUserVoteEvent(ProfileInfoFragment.getProfile(this.fragment).getUid(),
                        ProfileInfoFragment.getUserLevel(this.fragment)));
                return;
            case R.id.action_give_level_down_vote:
                EventBus2.post(new RequestUserVoteEvent(ProfileInfoFragment.getProfile(this.fragment).getUid()
                        , -1));
                return;
            case R.id.btn_add_photo:
                // Your own profile opens gallery upload; any other profile opens its cover images,
                // passing 0.
                if (ProfileInfoFragment.isOwnProfile(this.fragment)) {
                    this.fragment.getActivityNavHelper().openGalleryUpload();
                    return;
                }
                this.fragment.getActivityNavHelper().openCoverImages(ProfileInfoFragment.getProfile(fragment).getUid(), 0);
                return;
            case R.id.action_block:
                this.fragment.getLogger().logEvent("UserCounter", "TapBlockUser", ProfileInfoFragment.getProfile(this.fragment).getUid());
                // The block toggle event carries the negation of isVerified: a verified profile
                // sends false, an unverified one sends true.
                boolean isVerified = ProfileInfoFragment.getProfile(this.fragment).isVerified();
                if (!isVerified) {
                    isVerified = true;
                } else {
                    isVerified = false;
                }

                EventBus2.post(new RequestUserBlockToggleEvent(ProfileInfoFragment.getProfile(this.fragment).getUid(), isVerified));
                break;
            case R.id.action_edit:
                // Only editable profiles open the profile screen; otherwise the click does
                // nothing.
                if (ProfileInfoFragment.getProfile(fragment).isEditable()) {
                    this.fragment.getActivityNavHelper().openProfile(ProfileInfoFragment.getProfile(fragment).getUid(), "", true, false);
                }
                break;
        }
    }
}

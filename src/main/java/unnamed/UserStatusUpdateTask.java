/*
 * Runnable that applies a batch of server user statuses to stored profiles. It loads every listed
 * profile in one query through getUsersByUsernames. For each profile found, it copies vote
 * counters only when the profile data is stale, online and follow flags only when the status is
 * stale, and follow counts and chat request states whenever they differ. A profile is written only
 * if something changed or was stale, and ids with no stored row are skipped.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserStatusResponse;

import java.util.ArrayList;
import java.util.HashMap;

class UserStatusUpdateTask implements Runnable {
    final UserRepository owner;
    final ApiUserStatusResponse response;

    UserStatusUpdateTask(UserRepository owner, ApiUserStatusResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        ArrayList<String> userIds = new ArrayList<String>();
        // response.data.users is non-null here because saveUserStatuses checks it before queueing
        // the task.
        for (ApiUserStatusResponse.ApiUserStatus userStatus : response.data.users) {
            userIds.add(userStatus.id);
        }
        HashMap<String, UserProfile2> userHashMap = owner.getUsersByUsernames(userIds);

        for (ApiUserStatusResponse.ApiUserStatus userStatus : response.data.users) {
            UserProfile2 userProfile = userHashMap.get(userStatus.id);
            if (userProfile != null) {
                boolean needUpdate = false;

                boolean updatePostAndComments = false;
                boolean isProfileExpired = owner.isProfileExpired(userProfile);

                long currentTime = Clock.now();
                if (isProfileExpired) {
                    // if too old, update anyway
                    if (userStatus.upvote > 0) {
                        userProfile.setUpvoteCount(userStatus.upvote);
                    }

                    if (userStatus.downvote > 0) {
                        userProfile.setDownvoteCount(userStatus.downvote);
                    }

                    if (userStatus.block > 0) {
                        userProfile.setFollowerCount(userStatus.block);
                    }

                    userProfile.setLastSeenTime(currentTime);
                }

                // Save followerCount (from user.follower) and totalPoint (from user.following)
                boolean updateFollows = (userProfile.getFollowingCount() == null || userProfile.getFollowingCount() != userStatus.follower) ||
                        (userProfile.getTotalPoints() == null || userProfile.getTotalPoints() != userStatus.following);
                // Comparing Integer with int unboxes the stored value, so numbers are compared; a
                // null stored value forces the write.
                if (updateFollows) {
                    userProfile.setFollowingCount(userStatus.follower);
                    userProfile.setTotalPoints(userStatus.following);
                }

                boolean isStatusExpired = owner.isStatusExpired(userProfile);
                if (isStatusExpired) {
                    // online status
                    userProfile.setVerified(userStatus.user_upvoted);
                    userProfile.setFeatured(userStatus.user_downvoted);
                    userProfile.setFollowed(userStatus.user_blocked);
                    userProfile.setLastPostTime(currentTime);
                }

                // update chat status
                updatePostAndComments = userProfile.getPostsCountOrZero() != userStatus.user_chat_request_received ||
                        userProfile.getCommentsCountOrZero() != userStatus.user_chat_request_sent;
                // Chat request states reuse the posts and comments counters, the fields
                // updateChatRequest writes.
                if (updatePostAndComments) {
                    userProfile.setPostsCount(userStatus.user_chat_request_received);
                    userProfile.setCommentsCount(userStatus.user_chat_request_sent);
                }

                boolean updateFollowFlag = userProfile.getNotificationsOn() == null || userProfile.getPrivateAccount() == null ||
                        userProfile.getNotificationsOn() != userStatus.user_following ||
                        userProfile.getPrivateAccount() != userStatus.user_following_with_noti;
                // Follow flags change only when the status is stale, but a difference alone still
                // counts toward needUpdate below.
                if (updateFollowFlag && isStatusExpired) {
                    userProfile.setNotificationsOn(userStatus.user_following);
                    userProfile.setPrivateAccount(userStatus.user_following_with_noti);
                }

                // Any stale check counts as a change, so a stale profile is saved even when no
                // value moved, which keeps the stamps set above.
                if (isProfileExpired || isStatusExpired || updatePostAndComments || updateFollowFlag || updateFollows) {
                    needUpdate = true;
                }

                if (needUpdate) {
                    owner.updateUser(userProfile);
                }
            }
        }
    }
}

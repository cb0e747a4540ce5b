/*
 * Runnable that loads every stored user profile through the repository's user DAO and clears a
 * fixed set of flags, timestamps, counters and JSON fields on each; UserRepository.clearUserFlags
 * queues it with runOnWorker.
 */
package unnamed;

import java.util.List;

class ResetUserFlagsTask implements Runnable {
    final UserRepository owner;

    ResetUserFlagsTask(UserRepository owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<UserProfile2> list = owner.getUserDao().loadAll();
        if (list != null) {
            // Each profile gets its own update call, so rows written before any failure stay
            // reset.
            for (UserProfile2 user : list) {
                user.setVerified(false);
                user.setFeatured(false);
                user.setFollowed(false);
                user.setLastPostTime((Long) null);
                user.setLastCommentTime((Long) null);
                user.setPostsCount(0);
                user.setCommentsCount(0);
                user.setActivityJson("");
                user.setTagsJson("");
                user.setPrivateAccount(false);
                user.setNotificationsOn(false);
                owner.getUserDao().update(user);
            }
        }
    }
}

/*
 * Runs on the main looper after a presenter start, putting the user under key 11 again and, when
 * both a view and a user are present, showing the avatar.
 */
package unnamed;

class ProfileHeaderUpdateTask implements Runnable {
    final ProfileHeaderPresenter owner;

    ProfileHeaderUpdateTask(ProfileHeaderPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getValues().put(11, owner.user);

        if (owner.getView() != null && owner.user != null) {
            owner.getView().setAvatar(owner.user.getAvatar());
        }
    }
}

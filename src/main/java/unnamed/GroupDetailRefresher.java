/*
 * Runnable that calls bindGroup on a PostCreateMediaPresenter, so group binding can run again on
 * the main thread after a group detail response.
 */
package unnamed;

class GroupDetailRefresher implements Runnable
{
    final PostCreateMediaPresenter owner;

    GroupDetailRefresher(PostCreateMediaPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.bindGroup();
    }
}

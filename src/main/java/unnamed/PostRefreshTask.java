/*
 * Runnable, posted to the main looper, that re-applies the loaded user's blocked or following
 * state to the post through refreshUserState.
 */
package unnamed;

final class PostRefreshTask implements Runnable {
    private final PostDetailPresenter presenter;

    private PostRefreshTask(PostDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(PostDetailPresenter presenter) {
        return new PostRefreshTask(presenter);
    }

    @Override
    public void run() {
        presenter.refreshUserState();
    }
}

/*
 * A Runnable that calls PostSearchPresenter.mergeResults. scheduleMerge posts it to the main
 * looper so merging happens on the UI thread, and instances come only from create.
 */
package unnamed;

final class PostSearchMergeRunnable implements Runnable {
    private final PostSearchPresenter presenter;

    private PostSearchMergeRunnable(PostSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(PostSearchPresenter presenter) {
        return new PostSearchMergeRunnable(presenter);
    }

    @Override
    public void run() {
        presenter.mergeResults();
    }
}

/*
 * A Runnable that carries one SearchRequestEvent to PostSearchPresenter.onSearchQuery.
 * handleSearchTrigger posts it to the main looper so the query's state changes happen on the UI
 * thread, and instances come only from create.
 */
package unnamed;

final class PostSearchQueryRunnable implements Runnable {
    private final PostSearchPresenter presenter;
    private final SearchRequestEvent query;

    private PostSearchQueryRunnable(PostSearchPresenter presenter, SearchRequestEvent query) {
        this.presenter = presenter;
        this.query = query;
    }

    public static Runnable create(PostSearchPresenter presenter, SearchRequestEvent query) {
        return new PostSearchQueryRunnable(presenter, query);
    }

    @Override
    public void run() {
        presenter.onSearchQuery(query);
    }
}

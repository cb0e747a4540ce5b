package unnamed;

import com.lordelio.android.group.core.otto.PostSearchResultEvent;

/**
 * Wraps a PostSearchPresenter and a PostSearchResultEvent in a Runnable, so the event can be
 * handled later on whatever thread runs it. run calls handleSearchResult with the captured event.
 */
final class PostSearchResultRunnable implements Runnable {
    private final PostSearchPresenter presenter;
    private final PostSearchResultEvent event;

    private PostSearchResultRunnable(PostSearchPresenter presenter, PostSearchResultEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    public static Runnable create(PostSearchPresenter presenter, PostSearchResultEvent event) {
        return new PostSearchResultRunnable(presenter, event);
    }

    @Override
    public void run() {
        presenter.handleSearchResult(event);
    }
}

/*
 * Adapts an Action1 that runs through doOnNext on each loaded post list. It pairs the list with
 * the SearchParams fixed at creation and calls onPostsLoaded, which records history and saves each
 * post before the list is mapped to PostDetail items.
 */
package unnamed;

import java.util.List;

import com.lordelio.android.group.core.model.api.ApiPost;
import rx.functions.Action1;

final class SearchPostsAction implements Action1 {
    private final PostSearchPresenter2 presenter;
    private final PostSearchPresenter2.SearchParams searchRequest;

    private SearchPostsAction(PostSearchPresenter2 presenter, PostSearchPresenter2.SearchParams searchRequest) {
        this.presenter = presenter;
        this.searchRequest = searchRequest;
    }

    public static Action1 create(PostSearchPresenter2 presenter, PostSearchPresenter2.SearchParams searchRequest) {
        return new SearchPostsAction(presenter, searchRequest);
    }

    @Override
    public void call(Object o) {
        presenter.onPostsLoaded(searchRequest, (List<ApiPost>) o);
    }
}

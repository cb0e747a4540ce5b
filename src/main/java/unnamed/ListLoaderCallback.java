/*
 * Receives PostListPresenter4 results for ReviewPostListModule and writes them straight into its
 * fields. Each post becomes a PostDetail in the module's items, endOfList drives footer visibility
 * and the bus handler's flags, and the adapter is then notified. Each outcome ends with a finish
 * event on the module's bus scope, and ReviewPostListBusHandler uses the load-more finish to clear
 * its loading flag.
 */
package unnamed;

import com.lordelio.android.chat.otto.post.RequestPostListRefreshFinishEvent;
import com.lordelio.android.chat.otto.post.RequestPostLoadMoreFinishEvent;

import java.util.List;

class ListLoaderCallback implements PostListPresenter4.PostListListener {
    final ReviewPostListModule owner;
    ListLoaderCallback(ReviewPostListModule owner) {
        this.owner = owner;
    }

    /**
     * The two-argument form appends to the current items, adds nothing for a null list, and
     * reports a load-more finish.
     */
    @Override
    public void onPosts(List<PostListItem> items, boolean endOfList) {
        if (items != null) {
            for( PostListItem item : items) {
                owner.items.add(PostDetail.of(item.getPost()));
            }
        }
        owner.endOfList = endOfList;
        owner.footer.setVisible(!owner.endOfList);
        owner.eventHandler.setAllLoaded(!owner.endOfList);
        owner.eventHandler.setLoading(false);
        owner.adapter.notifyDataSetChanged();
        EventBus2.post(ReviewPostListModule.getModuleName(), new RequestPostLoadMoreFinishEvent());
    }

    @Override
    public void onPosts(List<PostListItem> posts, boolean endOfList, boolean isCacheData, boolean isStale) {
        owner.items.clear();
        for (PostListItem postRoot : posts) {
            owner.items.add(PostDetail.of(postRoot.getPost()));
        }
        owner.endOfList = endOfList;
        owner.footer.setVisible(!owner.endOfList);
        owner.eventHandler.setAllLoaded(!owner.endOfList);
        owner.eventHandler.setLoading(false);
        owner.adapter.notifyDataSetChanged();
        EventBus2.post(ReviewPostListModule.getModuleName(), new RequestPostListRefreshFinishEvent());
    }

    @Override
    public void onEmpty() {
        EventBus2.post(ReviewPostListModule.getModuleName(), new RequestPostListRefreshFinishEvent());
    }

    @Override
    public void onLoadingStarted() {
        owner.eventHandler.setAllLoaded(false);
        owner.eventHandler.setLoading(false);
        owner.footer.setVisible(false);
        EventBus2.post(ReviewPostListModule.getModuleName(), new RequestPostLoadMoreFinishEvent());
    }
}

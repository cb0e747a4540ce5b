/*
 * A search adapter for posts. Its primary renderer draws each result through one
 * GroupPostItemAdapter set up for a trimmed-down post row, and its fallback renderer is a
 * SearchTermViewBinder. The primary renderer casts each PostContent to FeedItem before delegating,
 * so every item handed to it must be a FeedItem.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class PostSearchPresenterFactory extends BaseSearchAdapter {
    public PostSearchPresenterFactory(String query, int pageSize) {
        super(query, pageSize);
    }

    @Override
    protected BaseItemRenderer createPrimaryRenderer() {
        // This single adapter is created with the renderer and reused for every row it binds.
        final GroupPostItemAdapter itemAdapterWrapper = new GroupPostItemAdapter(
                "PostSearchPresenter",
                true,
                AppController.getInstance().getUserState(),
                AppController.getInstance().getDbManager(),
                AppController.getInstance().getSettingsStore(),
                true,
                true
        );
        // The options hide the optional row, action bar, user badge and title, and keep rows
        // expanded.
        itemAdapterWrapper.setOptions(new PostListAdapter.ListOptions().withHideOptionalRow(true).withHideActionBar(true).withCollapsed(false).withHideUserBadge(true).withHideTitle(true));
        // The post rows come from the feed adapter; each search result here is a PostDetail.
        return new BaseItemRenderer() {
            @Override
            public View bindView(int position, Context context, View convertView, ViewGroup parent, PostContent data) {
                // The cast throws ClassCastException if the data is not a FeedItem.
                return itemAdapterWrapper.getView(position, context, convertView, parent, (FeedItem) data);
            }
        };
    }

    @Override
    protected BaseItemRenderer createFallbackRenderer() {
        SearchTermViewBinder searchTermViewBinder = new SearchTermViewBinder();
        // The fallback binder gets the same fixed tag string that the primary adapter was created
        // with.
        searchTermViewBinder.setSearchTerm("PostSearchPresenter");
        return searchTermViewBinder;
    }
}

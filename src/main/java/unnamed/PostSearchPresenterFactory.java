package unnamed;

public class PostSearchPresenterFactory extends BaseSearchAdapter {
    public PostSearchPresenterFactory(String query, int pageSize) {
        super(query, pageSize);
    }

    @Override
    protected ItemRenderer createPrimaryRenderer() {
        GroupPostItemAdapter itemAdapterWrapper = new GroupPostItemAdapter(
                "PostSearchPresenter",
                true,
                AppController.getInstance().getUserState(),
                AppController.getInstance().getDbManager(),
                AppController.getInstance().getSettingsStore(),
                true,
                true
        );
        // Posts show expanded, with the optional row, action bar, user badge and title hidden.
        itemAdapterWrapper.setOptions(new PostListAdapter.ListOptions().withHideOptionalRow(true).withHideActionBar(true).withCollapsed(false).withHideUserBadge(true).withHideTitle(true));
        return itemAdapterWrapper;
    }

    @Override
    protected ItemRenderer createFallbackRenderer() {
        // The fallback binder gets the same fixed string that the primary adapter receives as its
        // first argument.
        SearchTermViewBinder searchTermViewBinder = new SearchTermViewBinder();
        searchTermViewBinder.setSearchTerm("PostSearchPresenter");
        return searchTermViewBinder;
    }
}

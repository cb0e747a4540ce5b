package unnamed;

/**
 * Holds one presenter. The data source is fetched again from the event bus component on each call.
 */
public class CommentPresenterHolder {
    private CommentItem presenter;

    public void setPresenter(CommentItem presenter) {
        this.presenter = presenter;
    }

    public CommentItem getPresenter() {
        return presenter;
    }

    protected CommentDataSource2 getService() {
        return EventBus2.getInstance().getComponent().getDataSource();
    }
}

package unnamed;

import com.evmevo.android.comments.CommentSystem;

/**
 * Holds one presenter. The data source is fetched again from the comment system's component on each call.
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
        return CommentSystem.getInstance().getComponent().getDataSource();
    }
}

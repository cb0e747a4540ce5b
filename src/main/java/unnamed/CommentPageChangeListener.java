package unnamed;

import android.support.v4.view.ViewPager;

import com.lordelio.android.chat.otto.group.comment.SwipeCommentEvent;

/**
 * Announces the post of each page the comment pager lands on with a SwipeCommentEvent. It is bound
 * to the presenter holding the posts from onStart to onStop; pages selected while unbound are
 * ignored.
 */
public class CommentPageChangeListener extends ActivityLifecycleBase implements ViewPager.OnPageChangeListener {
    private CommentListPresenter presenter;

    public void bind(CommentListPresenter presenter, int currentPage) {
        this.presenter = presenter;
    }

    public void release() {
        presenter = null;
    }

    /**
     * The pager sends no selection for the page it opens on, so the activity calls this for it.
     */
    public void selectPage(int position) {
        if (presenter != null && presenter.getComments() != null && position >= 0 && position < presenter.getComments().size()) {
            EventBus2.post(new SwipeCommentEvent(presenter.getComment(position)));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

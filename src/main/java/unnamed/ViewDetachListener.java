package unnamed;

import android.view.View;

/**
 * Attaching does nothing, so a view that is reattached keeps a detached presenter until getView
 * binds it again.
 */
class ViewDetachListener implements View.OnAttachStateChangeListener {
    final UserFollowViewFactory factory;
    final UserRecommendPresenter presenter;

    ViewDetachListener(UserFollowViewFactory userFollowViewFactory1, UserRecommendPresenter userRecommendPresenter) {
        this.factory = userFollowViewFactory1;
        this.presenter = userRecommendPresenter;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.presenter.detachView();
    }
}

/*
 * Detaches a UserRecommendPresenter when its follow view leaves the window; attaching does
 * nothing. UserFollowViewFactory registers one per view and replaces it on each rebind.
 */
package unnamed;

import android.view.View;

class ViewDetachListener implements View.OnAttachStateChangeListener {
    final UserFollowViewFactory factory;
    final UserRecommendPresenter presenter;

    ViewDetachListener(UserFollowViewFactory factory, UserRecommendPresenter userRecommendPresenter) {
        this.factory = factory;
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

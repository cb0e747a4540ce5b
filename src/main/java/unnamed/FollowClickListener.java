package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserFollowView;

/**
 * Click opens the profile editor through the view's presenter, calling showEmpty, which opens it for FollowUserPresenter.
 */
public class FollowClickListener implements View.OnClickListener {
    final UserFollowView view;

    public FollowClickListener(UserFollowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UserFollowView.getPresenter(view).showEmpty();
    }
}

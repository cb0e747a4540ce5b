/*
 * Handles a tap on the follow-with-notification button: dismisses the view's snackbar if shown,
 * then calls onRefreshStart, which follows or unfollows by isFollowing.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserFollowView;

public class FollowWithNotiClickListener implements View.OnClickListener {
    final UserFollowView view;

    public FollowWithNotiClickListener(UserFollowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (UserFollowView.getSnackbar(view) != null) {
            UserFollowView.getSnackbar(view).dismiss();
        }

        UserFollowView.getPresenter(view).onRefreshStart();
    }
}

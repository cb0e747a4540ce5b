package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserFollowView;

/**
 * Click handler that dismisses the snackbar, if any, and ends the presenter's refresh.
 */
public class UserFollowClickListener implements View.OnClickListener {
    final UserFollowView view;

    public UserFollowClickListener(UserFollowView view){this.view = view;}

    @Override
    public void onClick(View v) {
        // Calls dismiss() only when a snackbar exists; the refresh end runs on every click.
        if(UserFollowView.getSnackbar(this.view) != null) {
            UserFollowView.getSnackbar(this.view).dismiss();
        }

        UserFollowView.getPresenter(this.view).onRefreshEnd();
    }
}

/*
 * Each tap calls hideLoading on the follow presenter that UserPostFollowView.getFollowPresenter
 * returns, looked up at click time with no null check.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserPostFollowView;

public class UserPostFollowClickListener implements View.OnClickListener {
    final UserPostFollowView view;
    public UserPostFollowClickListener(UserPostFollowView view){this.view = view;}

    @Override
    public void onClick(View v) {
        UserPostFollowView.getFollowPresenter(this.view).hideLoading();
    }
}

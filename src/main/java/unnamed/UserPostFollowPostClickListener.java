/*
 * Each tap calls onRefreshRequested on the post presenter from
 * UserPostFollowView.getPostPresenter, looked up at click time with no null check.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserPostFollowView;

public class UserPostFollowPostClickListener implements View.OnClickListener {
    final UserPostFollowView view;

    public UserPostFollowPostClickListener(UserPostFollowView view){this.view = view;}

    @Override
    public void onClick(View v) {
        UserPostFollowView.getPostPresenter(this.view).onRefreshRequested();
    }
}

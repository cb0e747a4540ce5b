/*
 * Click handler for the following tab: each tap calls showError(0) on the view's presenter, and
 * differs from the followers listener only in that argument.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserFollowView;

public class UserFollowingTabClickListener implements View.OnClickListener {
    final UserFollowView view;

    public UserFollowingTabClickListener(UserFollowView view){this.view = view;}

    @Override
    public void onClick(View v) {
        UserFollowView.getPresenter(this.view).showError(0);
    }
}

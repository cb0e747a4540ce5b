/*
 * Each tap calls onRefreshRequested on the view's post presenter, which logs the tap and opens the
 * profile of its user.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserPostView;

public class UserPostClickListener implements View.OnClickListener {
    final UserPostView view;

    public UserPostClickListener(UserPostView view){this.view = view;}

    @Override
    public void onClick(View v) {
        UserPostView.getPresenter(this.view).onRefreshRequested();
    }
}

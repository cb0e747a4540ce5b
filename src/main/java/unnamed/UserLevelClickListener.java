/*
 * Forwards a tap to the presenter's onLevelProgressTapped, which logs the tap and shows level
 * details; taps before a presenter is set do nothing.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserLevelView;

public class UserLevelClickListener implements View.OnClickListener {
    final UserLevelView view;

    public UserLevelClickListener(UserLevelView view){this.view = view;}

    @Override
    public void onClick(View v) {
        if(UserLevelView.getPresenter(this.view) != null) {
            UserLevelView.getPresenter(this.view).onLevelProgressTapped();
        }

    }
}

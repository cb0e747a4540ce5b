/*
 * Forwards a tap to the presenter's onLevelLabelTapped, which logs the tap and shows level
 * details; while the view has no presenter the tap is ignored.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserHeadlinesView;

public class UserHeadlinesCloseClickListener implements View.OnClickListener {
    final UserHeadlinesView view;

    public UserHeadlinesCloseClickListener(UserHeadlinesView view){this.view = view;}

    @Override
    public void onClick(View v) {
        if(UserHeadlinesView.getPresenter(this.view) != null) {
            UserHeadlinesView.getPresenter(this.view).onLevelLabelTapped();
        }

    }
}

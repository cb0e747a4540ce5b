/*
 * Each tap posts a ProfileReportEvent on EventBus2 with the user id read from the view at click
 * time, so a later change of id is picked up.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserHeadlinesView;

public class UserHeadlinesActionClickListener implements View.OnClickListener {
    final UserHeadlinesView view;

    public UserHeadlinesActionClickListener(UserHeadlinesView view){this.view = view;}

    @Override
    public void onClick(View v) {
        EventBus2.post(new UserHeadlinesView.ProfileReportEvent(UserHeadlinesView.getUserId(this.view)));
    }
}

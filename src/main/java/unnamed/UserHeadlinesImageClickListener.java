/*
 * Each tap posts a UserImageClickEvent with the view's current user id; UserProfileAvatarPresenter
 * opens the picker for the own profile and the preview otherwise.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserHeadlinesView;

public class UserHeadlinesImageClickListener implements View.OnClickListener {
    final UserHeadlinesView view;

    public UserHeadlinesImageClickListener(UserHeadlinesView view){this.view = view;}

    @Override
    public void onClick(View v) {
        EventBus2.post(new UserHeadlinesView.UserImageClickEvent(UserHeadlinesView.getUserId(this.view)));
    }
}

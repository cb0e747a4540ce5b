/*
 * Sends clicks from the basic-info edit view to that view's presenter, chosen by view id: date of
 * birth, country code and the two gender buttons. Each branch fetches the presenter again and does
 * nothing when it is null, and any other id is ignored.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserBasicInfoEditView;

public class BasicInfoClickListener implements View.OnClickListener {
    final UserBasicInfoEditView view;

    public BasicInfoClickListener(UserBasicInfoEditView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.dob) {
            if (UserBasicInfoEditView.getPresenter(view) != null) {
                UserBasicInfoEditView.getPresenter(view).onDobTapped();
            }
        } else if (viewId == R.id.country_code) {
            if (UserBasicInfoEditView.getPresenter(view) != null) {
                UserBasicInfoEditView.getPresenter(view).onHometownTapped();
            }
        } else if (viewId == R.id.gender_male) {
            if (UserBasicInfoEditView.getPresenter(view) != null) {
                // The male button passes gender code 1 and the female button passes 2; validate
                // counts any code above zero as set.
                UserBasicInfoEditView.getPresenter(view).onGenderTapped(1);
            }
        } else if (viewId == R.id.gender_female) {
            if (UserBasicInfoEditView.getPresenter(view) != null) {
                UserBasicInfoEditView.getPresenter(view).onGenderTapped(2);
            }
        }
    }
}

/*
 * Forwards a row click to the presenter that GroupItemView.getPresenter returns for the view
 * captured at construction; the clicked view argument is not used.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.GroupItemView;

public class GroupItemClickListener implements View.OnClickListener {
    final GroupItemView view;

    public GroupItemClickListener(GroupItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        GroupItemView.getPresenter(this.view).onGroupClick();
    }
}

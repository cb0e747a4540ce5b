/*
 * Click listener for the join button. A click on the view with id action_join posts
 * SubmitJoinGroupsEvent on the default bus; clicks on any other view do nothing.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.group.SubmitJoinGroupsEvent;

class SubmitClickListener implements View.OnClickListener {
    final JoinGroupsFragment fragment;

    SubmitClickListener(JoinGroupsFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_join:
                EventBus2.post(new SubmitJoinGroupsEvent());
                break;
        }
    }
}

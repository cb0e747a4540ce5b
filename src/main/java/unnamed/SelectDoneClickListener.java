/*
 * Click listener for the done bar: a click on doneView submits the selection, and other ids are
 * ignored.
 */
package unnamed;

import android.view.View;

class SelectDoneClickListener implements View.OnClickListener {
    final GroupCategorySelectionFragment fragment;

    SelectDoneClickListener(GroupCategorySelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.doneView:
                // submitSelection opens the next screen only when at least one id is selected.
                fragment.submitSelection();
                break;
        }
    }
}

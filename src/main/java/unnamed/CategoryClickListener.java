/*
 * Shared row click listener for category rows. When the row root is clicked, it reads the
 * GroupCategoryItem that bindClick stored in the view's tag and posts a GroupCategoryClickEvent on
 * the binder's tag. Clicks on other ids are ignored.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.group.GroupCategoryClickEvent;

class CategoryClickListener implements View.OnClickListener {
    final GroupCategoryViewBinder binder;

    CategoryClickListener(GroupCategoryViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                GroupCategoryItem item = (GroupCategoryItem)view.getTag();
                EventBus2.post(binder.tag, new GroupCategoryClickEvent(item));
                break;
        }
    }
}

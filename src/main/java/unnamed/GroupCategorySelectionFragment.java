/*
 * Category list used for picking categories: taps toggle selection instead of navigating. The
 * click path runs CategoryClickListener, then GroupCategoryClickHandler, then a toggle event on
 * the fragment's tag, which this fragment receives through the base onStart registration. A done
 * bar below the list shows whether at least one item is selected. Tapping it tracks the selected
 * ids and opens the join-groups screen.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordelio.android.chat.otto.group.GroupCategorySelectionToggleEvent;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

public class GroupCategorySelectionFragment extends BaseGroupCategoryFragment {
    private Context context;
    View doneView;

    public GroupCategorySelectionFragment(Context context, FeedQuery params) {
        super(context, params);
        // Assigned after the base constructor returns, so it is null while the base constructor's
        // hooks run.
        this.context = context;
    }

    @Override
    protected GroupEventHandler createClickHandler(String tag) {
        return new GroupCategoryClickHandler(tag);
    }

    @Override
    protected GroupCategoryViewBinder createViewBinder(String tag) {
        return new SelectableGroupCategoryViewBinder(tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        doneView = ViewFinder.findView(rootView, R.id.doneView);
        doneView.setVisibility(View.VISIBLE);
        doneView.setOnClickListener(new SelectDoneClickListener(this));

        return rootView;
    }

    @Subscribe
    public void onGroupCategorySelectionToggleEvent(GroupCategorySelectionToggleEvent event) {
        // Flips the item stored in categoryList, so the selection count below already includes
        // this toggle.
        event.category.setSelected(!event.category.isSelected());

        // Example: one selected item gives the blue bar and the next label; none gives the divider
        // color and the select-at-least-one prompt.
        boolean canSubmit = categoryList.getSelectedItems().size() >= 1;
        doneView.setBackgroundColor(canSubmit ? context.getResources().getColor(R.color.gk_blue) : context.getResources().getColor(R.color.gk_divider));
        TextView textView = ViewFinder.findTextView(doneView, R.id.txt_done);

        textView.setText(context.getString(canSubmit ? R.string.next : R.string.select_at_least_one));

        // Redraws the rows so the selectable binder can show the new state.
        adapter.notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<String>();
        // Ids follow getSelectedItems' reverse list order.
        ArrayList<GroupCategoryItem> selectedItems = categoryList.getSelectedItems();
        if (selectedItems != null) {
            for (GroupCategoryItem item : selectedItems) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    final void submitSelection() {
        ArrayList<String> ids = getSelectedIds();

        // Both events are tracked even when no id is selected.
        getTracker().trackEvent("CategoryCounter", "SelectCategories", TextUtils.join(",", ids));
        getTracker().trackEvent("CategoryCounter", "SelectCategoriesCount", "", ids.size());

        if (ids.size() >= 1) {
            // navigator is the base class's field, which attachActivity sets.
            navigator.openJoinGroups(ids);
        }
    }
}

/*
 * The selection variant of the category list. It keeps the parent's argument handling and
 * lifecycle, but builds a GroupCategorySelectionFragment presenter through the createPresenter
 * override and adds an options menu. Choosing menu item 2131821690 sets RESULT_OK on the host
 * activity and closes it.
 */
package com.lordelio.android.chat.component.group.category;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import unnamed.BaseGroupCategoryFragment;
import unnamed.FeedQuery;
import unnamed.GroupCategorySelectionFragment;

public class SelectGroupCategoryFragment extends GroupCategoryFragment {

    public static SelectGroupCategoryFragment newSelectInstance(String sorting, String direction, String categoryKey) {
        SelectGroupCategoryFragment fragment = new SelectGroupCategoryFragment();
        Bundle args = new Bundle();
        args.putString("sort", sorting);
        args.putString("direction", direction);
        args.putString("filter", categoryKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the system would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131886113, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items return false, which leaves them to other handlers.
        boolean ret = false;
        int id = item.getItemId();

        if (id == 2131821690) {
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().finish();
            ret = true;
        }
        return ret;
    }

    @Override
    public BaseGroupCategoryFragment createPresenter(Context context, FeedQuery filterParams) {
        return new GroupCategorySelectionFragment(context, filterParams);
    }

}

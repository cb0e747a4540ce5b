/*
 * Narrows the two-tab group pager to one category, with a worldwide tab and a nearby tab. The
 * category id comes from the fragment arguments and goes into CategorizedPageChangeListener. On
 * selection, that listener swaps a CategorizedGroupFragment for that id into the container. It
 * clears the parent's menu, turns off the parent's nearby start page and sets the activity title
 * from the matching category. While started, it listens on a named event bus scope and moves
 * between the two tabs in response to empty-list events.
 */
package com.lordelio.android.chat.component.group.category.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.component.group.category.group.category.CategorizedGroupFragment;
import com.lordelio.android.chat.otto.group.CategorizedGroupEmptyActionEvent;

import unnamed.EventBus2;
import android.support.v4.app.FragmentTransaction;
import unnamed.GroupCategory;
import com.squareup.otto.Subscribe;

public class MultiCategorizedGroupListFragment extends MultiGroupListFragment {

    /**
     * Stays null when the fragment has no arguments, and is passed as-is to the page change
     * listener and the category lookup.
     */
    private String categoryId;


    /**
     * Left empty so the parent's search menu is not inflated for this screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();

        // Up finishes the host activity only while attached; when detached, the item falls through
        // to super.
        if (id == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().finish();
                handled = true;
            }
        }

        return handled || super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null) {
            // Read before super.onCreate so the id is set before any inherited creation step and
            // before onCreateView asks for the page change listener.
            categoryId = args.getString("category_id");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with the unregister in onStop under the same scope string, so
        // events arrive only while started.
        EventBus2.register("MULTI_CATEGORIZED_GROUP_LIST_EVENT_SCOPE", this);

        updateTitle();
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus2.unregister("MULTI_CATEGORIZED_GROUP_LIST_EVENT_SCOPE", this);

    }

    @Override
    protected PageChangeListener createPageChangeListener(FragmentManager fragmentManager) {
        return new CategorizedPageChangeListener(fragmentManager, categoryId);
    }

    @Override
    protected TabPagerAdapter createTabAdapter(Context context) {
        return new CategorizedTabPagerAdapter(context);
    }


    /**
     * Returning false makes the parent open on page 0 (worldwide) and keeps its onResume from
     * forcing page 1.
     */
    @Override
    public boolean showsNearbyTab() {
        return false;
    }

    private void updateTitle() {
        if (getActivity() != null) {
            // The title is left unchanged when the activity is gone or no category matches the id.
            GroupCategory groupCategory = getImageLoader().findCategory(categoryId);
            if (groupCategory != null) {
                getActivity().setTitle(groupCategory.getDescription());
            }
        }
    }

    @Subscribe
    public void onCategorizedGroupEmptyAction(CategorizedGroupEmptyActionEvent event) {
        // Action 0 switches to page 1 (nearby); any other action switches to page 0 (worldwide).
        if (event.action == 0) {
            selectPage(1);
        } else {
            selectPage(0);
        }
    }

    /**
     * Keeps the parent's two-page count but renames the tabs: position 0 is worldwide and 1 is
     * nearby; any other position gets an empty title.
     */
    public static class CategorizedTabPagerAdapter extends TabPagerAdapter {

        public CategorizedTabPagerAdapter(Context context) {
            super(context);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";

            switch (position) {
                case 0:
                    title = getContext().getString(R.string.worldwide);
                    break;
                case 1:
                    title = getContext().getString(R.string.nearby);
                    break;
            }

            return title;
        }
    }


    public static class CategorizedPageChangeListener extends PageChangeListener {
        /**
         * The constructor always overwrites this default, with null if the fragment had no
         * category id.
         */
        public String categoryId = "";

        public CategorizedPageChangeListener(FragmentManager fm, String categoryId) {
            super(fm);
            this.categoryId = categoryId;
        }

        @Override
        public void onPageSelected(int position) {
            // Both pages show a CategorizedGroupFragment for the same id, with false (worldwide) for
            // position 0 and true (nearby) for position 1. Other positions change nothing.
            if (position == 0) {
                CategorizedGroupFragment fragment = CategorizedGroupFragment.newInstance(categoryId, false);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, fragment);
                ft.commit();
            } else if (position == 1) {
                CategorizedGroupFragment fragment = CategorizedGroupFragment.newInstance(categoryId, true);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, fragment);
                ft.commit();
            }
        }
    }

}

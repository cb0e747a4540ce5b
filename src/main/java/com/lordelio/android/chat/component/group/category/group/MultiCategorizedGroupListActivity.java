/*
 * Hosts a single group list for one category, picked from the launching intent's extras. On first
 * creation it places a nearby or worldwide categorized fragment, and the toolbar's up button
 * closes the activity. While started, it listens on a scoped event bus and finishes when a
 * categorized group list reports action 0. It also refreshes the title on a background executor
 * when a category id is present.
 */
package com.lordelio.android.chat.component.group.category.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.component.group.category.group.category.CategorizedGroupFragment;
import com.lordelio.android.chat.component.group.category.group.category.CategorizedWorldwideGroupFragment;
import com.lordelio.android.chat.otto.group.CategorizedGroupEmptyActionEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.BackgroundExecutor;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.UpdateTitleTask;

public class MultiCategorizedGroupListActivity extends BaseConnectActivity {

    private static final String TAG = MultiCategorizedGroupListActivity.class.getSimpleName();

    public static final String MULTI_CATEGORIZED_GROUP_LIST_EVENT_SCOPE = "MultiCategorizedGroupListActivity.MULTI_CATEGORIZED_GROUP_LIST_EVENT_SCOPE";

    public String mCategoryId;

    public MultiCategorizedGroupListActivity() {
        super();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968603);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        // The category id is read on every creation, including recreation, because onStart uses it
        // to decide whether to refresh the title.
        mCategoryId = extras.getString("category_id");

        // The fragment is only placed on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // With show_nearby true the nearby variant is shown; when the extra is missing or
            // false, the worldwide variant is shown instead.
            if (extras.getBoolean("show_nearby", false)) {
                Fragment groupFragment = CategorizedGroupFragment.newInstance(mCategoryId, true);
                replaceMainFragment(groupFragment, null);

            } else {
                Fragment groupFragment = CategorizedWorldwideGroupFragment.newWorldwideInstance(mCategoryId, false);
                replaceMainFragment(groupFragment, null);
            }
        }

        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            handled = true;
        }

        // Up finishes the activity; any other item falls back to the base activity's handling.
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The activity listens only between onStart and onStop, so events posted while it is
        // stopped are not delivered to it.
        EventBus2.register(MULTI_CATEGORIZED_GROUP_LIST_EVENT_SCOPE, this);

        updateTitle();
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus2.unregister(MULTI_CATEGORIZED_GROUP_LIST_EVENT_SCOPE, this);

    }

    private void updateTitle() {
        // Nothing runs for a null or empty id; otherwise an UpdateTitleTask is started on the
        // shared background executor rather than on the main thread.
        if (!TextUtils.isEmpty(mCategoryId)) {
            UpdateTitleTask task = new UpdateTitleTask(this);
            task.executeOnExecutor(BackgroundExecutor.getExecutor());
        }

    }


    @Subscribe
    public void onCategorizedGroupEmptyAction(CategorizedGroupEmptyActionEvent event) {
        // Action 0 closes the activity; every other action value is ignored here.
        if (event.action == 0) {
            finish();
        }
    }

}

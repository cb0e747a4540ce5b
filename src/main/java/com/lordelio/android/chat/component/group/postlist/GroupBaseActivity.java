/*
 * Base activity for a group screen that must know its group before the views are built. onCreate
 * reads the group id or canonical name from the intent and looks the group up through getGroupDC.
 * It then either builds the views at once with setupView and initEvent or asks the profile to
 * fetch the group. In the fetch case, a matching GroupDetailResponseEvent that arrives while
 * registered, between onStart and onStop, posts a GroupInitRunnable to the main thread. After
 * that, mInit sends later responses to onGroupUpdated. Subclasses override the empty hooks and the
 * two protected methods.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.group.core.otto.response.GroupDetailResponseEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.AppController;
import unnamed.EventBus2;
import unnamed.GroupInitRunnable;
import unnamed.PostItem;
import unnamed.GroupEvent;
import unnamed.AvailableGroup;
import com.squareup.otto.Subscribe;

public class GroupBaseActivity extends BaseConnectActivity {
    public static final String SCOPE = "GroupBaseActivity";
    private static final String TAG = "GroupBaseActivity";
    private static final boolean DEBUG = false;

    /**
     * May start empty and be filled from the canonical-name lookup in onCreate.
     */
    public String mGroupId;
    protected String mGroupCanonicalName;
    protected boolean mFromExternal = false;
    protected boolean mInit = false;
    protected PostItem mGroup = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGroupId = getIntent().getStringExtra("list_key");
        mGroupCanonicalName = getIntent().getStringExtra("group_canonical_name");
        mFromExternal = getIntent().getBooleanExtra("from_external", false);

        setContentView(getContentViewResourceId());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        /**
         * if only the canonical name is given, resolve the group id from it
         */
        boolean needRefresh = false;
        // The name is resolved only when the intent has no id but does have a name; an unknown
        // name triggers a fetch.
        if (TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(mGroupCanonicalName)) {
            AvailableGroup group = getGroupDC().getGroupByUrl(mGroupCanonicalName);
            if (group == null) {
                needRefresh = true;
            } else {
                mGroupId = group.getGroupId();
                needRefresh = false;
            }
        }

        if (needRefresh) {
            // Fetches by name with an empty id, so the response is matched by group name.
            AppController.getInstance().getProfile().fetchGroupByName("", mGroupCanonicalName);
        } else {
            boolean waitGroupInfo = waitGroupInfoBeforeInitView();

            // The local group is looked up only when the subclass waits for group info.
            AvailableGroup group = waitGroupInfo ? getGroupDC().getGroup(mGroupId) : null;

            if (waitGroupInfo && group == null) {
                // Fetches by id with an empty name; the response is matched by group id.
                AppController.getInstance().getProfile().fetchGroupByName(mGroupId, "");
            } else {
                // Set before setupView, so a detail response that arrives later only calls
                // onGroupUpdated.
                mInit = true;
                setupView();
                initEvent();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the activity, and the item is still passed to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    protected int getContentViewResourceId() {
        return R.layout.activity_group_wall;
    }

    // if it is false, the view is set up without waiting for the group data
    protected boolean waitGroupInfoBeforeInitView() {
        return true;
    }

    protected void onGroupUpdated() {

    }

    public void setupView() {

    }

    public void initEvent() {

    }

    @Override
    public void onStart() {
        super.onStart();

        // The registration spans only onStart to onStop, so a response is handled only while the
        // activity is started.
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus2.unregister(this);
    }

    @Subscribe
    public void onGetGroupDetailResponse(GroupDetailResponseEvent event) {
        GroupEvent resp = (GroupEvent) event.response;

        // Once initialised, every later response only calls onGroupUpdated. Before that, only a
        // loaded response for this screen's own group (the id or name it asked for) starts
        // initialisation. mInit is set before posting, so a second response cannot init again.
        if (mInit) {
            onGroupUpdated();
        } else {
            if (event.response.success && (TextUtils.isEmpty(mGroupId)
                    ? TextUtils.equals(resp.groupName, mGroupCanonicalName) : TextUtils.equals(resp.groupId, mGroupId))) {
                mInit = true;
                // Initialisation is posted to the main looper rather than run inside the handler.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new GroupInitRunnable(this, resp));
            }
        }
    }

    @Override
    public void finish() {
        // An activity opened from outside ("from_external") opens home before finishing.
        if (mFromExternal) {
            getNavHelper().openHome();
            super.finish();
        } else {
            super.finish();
        }
    }
}

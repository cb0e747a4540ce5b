/*
 * Shows a group's wall. Because it extends GroupBaseActivity, setupView runs only once the group
 * is known. onCreate reads an optional "highlight_id" and hooks a DefaultFragmentProvider on the
 * container before super.onCreate, which may call setupView at once. setupView loads the group
 * from the database and finishes if the group is missing, if isRestricted returns false, or if
 * anything throws. Otherwise it sets the titles and the provider's scope and puts the wall
 * fragment in the container.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lordelio.android.library.rlogger.R;

import unnamed.AppController;
import unnamed.DefaultFragmentProvider;
import unnamed.GroupPostPagerAdapter;
import unnamed.PostItem;
import unnamed.AvailableGroup;
import unnamed.NetworkUtils;
import android.support.v4.app.FragmentTransaction;

public class GroupWallActivity extends GroupBaseActivity {
    public static final String SCOPE = "GroupWallActivity";
    private static final String TAG = "GroupWallActivity";
    protected String mHighlightCommentId;
    private DefaultFragmentProvider mModule;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (getIntent() != null) {
            mHighlightCommentId = getIntent().getStringExtra("highlight_id");
        }

        // Created before super.onCreate, because setupView uses mModule and can run inside
        // super.onCreate.
        mModule = new DefaultFragmentProvider(this, R.id.container);
        addLifecycleHook(mModule);

        super.onCreate(savedInstanceState);
    }

    public DefaultFragmentProvider getCommentIntegrationModule() {
        return mModule;
    }

    @Override
    public void setupView() {
        super.setupView();

        try {
            // Reads from the database by the id that the base class resolved.
            AvailableGroup group = AppController.getInstance().getDbManager().getGroup(mGroupId);

            if (group == null) {
                finish();
                return;
            }

            PostItem groupPost = PostItem.getOrCreate(group);
            // Continues only when isRestricted returns true; otherwise it shows a toast and
            // finishes.
            if (!groupPost.isRestricted()) {
                Toast.makeText(getBaseActivity(), "The wall is not available in this group.", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            getSupportActionBar().setTitle(group.getTitle());
            // The subtitle "<delay> online" is shown only when the device is online and hasBoost
            // is true.
            if (NetworkUtils.isOnline(this) && groupPost.hasBoost()) {
                getSupportActionBar().setSubtitle(groupPost.getDelay() + " online");
            }
            mModule.setScope(group.getNextCursor());

            // The highlight id from the intent goes to the wall fragment, and the last flag is
            // fixed at false.
            Fragment fragment = GroupPostPagerAdapter.createGroupWallFragment(group, mHighlightCommentId, false);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.commit();
        } catch (Exception e) {
            // Any failure during setup is logged and ends the activity.
            Log.e(TAG, "Failed to set up the group wall", e);
            finish();
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }


}

/*
 * Hosts the group creation form and relays image results to it over EventBus2. onActivityResult
 * keeps the result intent only for OK results with request code 9002 or 9004. onResumeFragments
 * later posts that intent as an ImageSelectedEvent or ImageCropEvent, so the event is sent only
 * after the fragments have resumed. The menu item 2131821676 posts CallCreateGroupApiEvent for
 * whatever listens on the bus.
 */
package com.lordelio.android.chat.component.group.availableGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lordelio.android.chat.otto.post.ImageCropEvent;
import com.lordelio.android.chat.otto.post.ImageSelectedEvent;
import com.evmevo.android.lib.ui.group.otto.CallCreateGroupApiEvent;

import unnamed.EventBus2;

public class GroupCreateActivity extends BaseGroupActivity {
    private Intent mOnActivityResultIntent = null;
    private int mRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state, so a new form is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            replaceMainFragment(GroupCreateFragment.newInstance(), null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131886090, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cleared first so a cancelled or unrelated result cannot leave an older intent behind.
        // mRequestCode is still stored in that case, but onResumeFragments then finds no intent
        // and posts nothing.
        mOnActivityResultIntent = null;
        if (resultCode == RESULT_OK && requestCode == 9002) {
            mOnActivityResultIntent = data;
        } else if (resultCode == RESULT_OK && requestCode == 9004) {
            mOnActivityResultIntent = data;
        }
        mRequestCode = requestCode;
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // the stored result is posted only once the fragments are resumed
        if (mRequestCode == 9002) {
            if (mOnActivityResultIntent != null) {
                // The 9002 result carries the picked file under the "tmp_path" extra, while the
                // 9004 branch below sends the intent's action string instead.
                EventBus2.post(new ImageSelectedEvent(false, mOnActivityResultIntent.getStringExtra("tmp_path")));
                mOnActivityResultIntent = null;
            }
        } else if (mRequestCode == 9004) {
            if (mOnActivityResultIntent != null) {
                EventBus2.post(new ImageCropEvent(mOnActivityResultIntent.getAction()));
                mOnActivityResultIntent = null;
            }
        }
        // Reset so the same result is not handled again on the next resume.
        mRequestCode = 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so both handled branches report the item as consumed without setting it
        // again.
        boolean ret = true;
        int id = item.getItemId();
        if (id == 2131821676) {
            EventBus2.post(new CallCreateGroupApiEvent());
        } else if (id == android.R.id.home) {
            finish();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}

/*
 * Shows the replies for one post. onCreate reads the post id and flags from the launching intent
 * and builds a PostModule that this activity and its ReplyListFragment share. The fragment is
 * placed only when that module reports itself valid. Report and delete menu actions become bus
 * events. Between onStart and onStop the activity listens on EventBus2 to swap the fragment back
 * in, close when the post is removed, and react to a successful report.
 */
package com.lordelio.android.chat.component.group.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.post.PostCommentListFragmentRecallEvent;
import com.lordelio.android.chat.otto.post.PostRemovedEvent;
import com.lordelio.android.chat.otto.post.ShowDeletePostDialogEvent;
import com.lordelio.android.chat.otto.post.ShowReportPostDialogEvent;
import com.lordelio.android.group.core.otto.response.ReportPostSuccessEvent;

import unnamed.EventBus2;
import unnamed.PostModule;
import unnamed.PostReportedRunnable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import com.squareup.otto.Subscribe;

public class ReplyListOverlayActivity extends CommentBaseActivity
{
    private static final String TAG = "ReplyListOverlayActivity";
    private static final boolean DEBUG = false;

    /**
     * Id from the "post_id" extra; it is passed to the module and to the report and delete dialog
     * events.
     */
    String mPostId;
    PostModule mPostModule;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        mPostId = getIntent().getStringExtra("post_id");
        mScrollToComment = getIntent().getBooleanExtra("scroll_comment", false);
        boolean shouldFinishOnClickGroup = getIntent().getBooleanExtra("should_finish_on_click_group", false);
        boolean isReadOnly = getIntent().getBooleanExtra("readonly", false);

        // As a lifecycle hook the module follows this activity's lifecycle, and ReplyListFragment
        // picks up this same instance through getPostModule.
        mPostModule = new PostModule(getBaseActivity(), mPostId, mScrollToComment, shouldFinishOnClickGroup, isReadOnly);
        this.addLifecycleHook(mPostModule);

        if (mPostModule.isValid()) {
            replaceMainFragment(obtainReplyListFragment(), null);
        }
        setTitle(R.string.title_comments_1);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
     
        int itemId = item.getItemId();
        // The report and delete branches do not return, so after posting the dialog event the item
        // still reaches super.onOptionsItemSelected, whose result is returned.
        if (itemId == R.id.action_report_post) {
            EventBus2.post(PostModule.getBus(), new ShowReportPostDialogEvent(mPostId, true));
        } else if (itemId == R.id.action_delete_post) {
            EventBus2.post(PostModule.getBus(), new ShowDeletePostDialogEvent(mPostId, true));
        } else if (itemId == android.R.id.home) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            Intent i = this.getIntent();
            if( i != null) {
                // When the screen was opened from outside, Up goes to the home screen and closes
                // this activity instead of using a parent.
                boolean fromExternal = this.getIntent().getBooleanExtra("from_external", false);
                if(fromExternal){
                    getNavHelper().openHome();
                    finish();
                    return true;
                }
            }


            // Only a parent intent that needs a new task takes the chain below; in every other
            // case, including no declared parent, Up just finishes.
            if (upIntent != null && NavUtils.shouldUpRecreateTask(this, upIntent)) {
                bq.a(this)
                        .b(upIntent)
                        .a();
            } else {
                finish();
            }
            return true;
        }

        retValue = super.onOptionsItemSelected(item);
        return retValue;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the subscribers below receive events only while the
        // activity is started.
        EventBus2.register(this);

        logScreenInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 9000 force a refresh of the post module.
        if (requestCode == 9000) {
            mPostModule.refresh(true);

        }
    }

    @Subscribe
    public void onPostCommentListFragmentRecall(PostCommentListFragmentRecallEvent event) {
        replaceMainFragment(obtainReplyListFragment(), null);
    }

    @Subscribe
    public void onPostRemoved(PostRemovedEvent event) {
        showToast(R.string.toast_postRemoved);
        finish();
    }

    @Subscribe
    public void onPostReported(ReportPostSuccessEvent event) {
        // The report success is handed to PostReportedRunnable on the UI thread through
        // runOnUiThread.
        runOnUiThread(new PostReportedRunnable(this));
    }


    private void logScreenInfo() {
    }

    @Override
    public PostModule getPostModule() {
        return mPostModule;
    }

}

/*
 * Shows the comment list for one post in an overlay screen, taking the post id and display flags
 * from the launching intent. Those values go into a PostDetailPresenter, which is added as a
 * lifecycle hook and later answers the menu actions and activity results. The listing fragment is
 * placed only when the presenter reports that the post exists; a recall event can place it again
 * later. Report and delete choices are posted as dialog events on the presenter's scope, while the
 * up button picks between opening home, rebuilding the parent task stack, and finishing. The
 * activity is on EventBus2 only between onStart and onStop, so its subscriber methods run only in
 * that window.
 */
package com.lordelio.android.chat.component.group.comment;

import unnamed.EventBus2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.otto.post.PostCommentListFragmentRecallEvent;
import com.lordelio.android.chat.otto.post.PostRemovedEvent;
import com.lordelio.android.chat.otto.post.ShowDeletePostDialogEvent;
import com.lordelio.android.chat.otto.post.ShowReportPostDialogEvent;
import com.lordelio.android.group.core.otto.response.ReportPostSuccessEvent;

import unnamed.CommentListOverlayToastRunnable;
import unnamed.PostDetailPresenter;
import com.squareup.otto.Subscribe;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;

public class CommentListOverlayActivity extends CommentBaseActivity {
    private static final String TAG = "CommentListOverlayActivity";
    private static final boolean DEBUG = false;

    PostDetailPresenter mPostModule;
    String mPostId;

    /* *************************************************
     * Activity life cycle
     *************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra leaves mPostId null, and that null reaches the presenter and every event
        // posted with it.
        mPostId = getIntent().getStringExtra("post_id");
        // mScrollToComment is not declared here, so it comes from CommentBaseActivity; it is set
        // before the presenter is built so the presenter receives the intent's value.
        mScrollToComment = getIntent().getBooleanExtra("scroll_comment", false);
        boolean shouldFinishOnClickGroup = getIntent().getBooleanExtra("should_finish_on_click_group", false);
        boolean isReadonly = getIntent().getBooleanExtra("readonly", false);

        mPostModule = new PostDetailPresenter(getBaseActivity(), mPostId, mScrollToComment, shouldFinishOnClickGroup, isReadonly);
        addLifecycleHook(mPostModule);

        // When checkPostExists returns false, onCreate leaves the main fragment empty; only a
        // later PostCommentListFragmentRecallEvent fills it.
        if (mPostModule.checkPostExists()) {
            replaceMainFragment(obtainListingFragment(), null);
        }

        setTitle(R.string.comments);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r = true;
        int id = item.getItemId();

        if (id == R.id.menu_action_report_post) {
            // The event is posted on the presenter's scope, so only subscribers registered on that
            // scope see it; the same applies to the delete event below.
            EventBus2.post(mPostModule.getScope(), new ShowReportPostDialogEvent(mPostId, true));
        } else if (id == R.id.menu_action_delete_post) {
            EventBus2.post(mPostModule.getScope(), new ShowDeletePostDialogEvent(mPostId, true));
        } else if( id == android.R.id.home) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            Intent fromExternal = getIntent();
            // The from_external extra takes priority over the parent intent, so with it set to
            // true the user goes home even when a parent activity is declared.
            if (fromExternal != null && fromExternal.getBooleanExtra("from_external", false)) {
                getNavHelper().openHome();
                finish();
            } else if (upIntent != null && NavUtils.shouldUpRecreateTask(this, upIntent)) {
                TaskStackBuilder
                        .create((Context) this)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities();
            } else {
                finish();
            }
            // Up navigation returns true here and never reaches the superclass handler.
            return r;
        }

        // Report and delete also go on to the parent handler
        r = super.onOptionsItemSelected(item);

        return r;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration must stay paired with the unregister in onStop; registering twice without
        // unregistering would make the bus reject or duplicate deliveries.
        EventBus2.register(this);
        logScreenInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    /* *************************************************
     * Activity result handling
     *************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 9000 leads to fetchPost(true); every other result is left to the
        // superclass.
        if (requestCode == 9000) {
            mPostModule.fetchPost(true);
        }
    }


    /* *************************************************
     * Event subscription handling
     *************************************************/

    @Subscribe
    public void onPostCommentListFragmentRecall(PostCommentListFragmentRecallEvent event) {
        // Any main fragment already shown is replaced by a newly obtained listing fragment, which
        // also covers the case where onCreate placed none.
        replaceMainFragment(obtainListingFragment(), null);
    }

    @Subscribe
    public void onPostRemoved(PostRemovedEvent event) {
        showToast(R.string.deleted);
        // The toast is shown before finishing so it stays visible after the activity closes.
        finish();
    }

    @Subscribe
    public void onPostReported(ReportPostSuccessEvent event) {
        // Otto delivers events on the posting thread, so the toast is sent through runOnUiThread
        // rather than shown directly.
        runOnUiThread(new CommentListOverlayToastRunnable(this));
    }

    /* *************************************************
     * Utils and private methods
     *************************************************/

    private void logScreenInfo() {
    }

    @Override
    public PostDetailPresenter getPostModule() {
        // Returns null if called before onCreate has built the presenter.
        return mPostModule;
    }
}

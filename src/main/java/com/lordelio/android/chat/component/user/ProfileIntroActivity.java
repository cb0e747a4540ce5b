/*
 * Hosts the profile intro screen for the signed-in user. On creation it looks the profile up
 * locally and attaches the intro fragment at once if found; otherwise it requests the profile
 * under a timestamp key, shows a loading view, and waits for a UserProfileResponseEvent with that
 * key, which starts ProfileIntroLoadTask. An image result for request code 9014 is held until
 * fragments resume and is then reposted on the bus as a UserCoverEditView.ActivityResultEvent. Bus
 * registration lasts only from onStart to onStop, so responses arriving while stopped are not
 * handled here.
 */
package com.lordelio.android.chat.component.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.AppController;
import unnamed.Clock;
import unnamed.EventBus2;
import android.support.v4.app.FragmentTransaction;
import unnamed.ProfileIntroLoadTask;
import unnamed.StringUtil;
import com.squareup.otto.Subscribe;
import unnamed.UserProfile2;

public class ProfileIntroActivity extends BaseConnectActivity {
    private static final boolean DEBUG = false;
    private static final String TAG = "ProfileIntroActivity";

    private Intent mAvatarSelectedEventPendingIntent = null;
    private boolean mInited = false;
    /**
     * Clock.now() value sent with the profile fetch. It stays 0 when no fetch was needed, and
     * responses are matched against it by timestamp.
     */
    private long mRequestKey = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968619);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(2131297246));

        String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        // finish() does not end this method, so the lookup below repeats the empty check rather
        // than relying on it.
        if(TextUtils.isEmpty(userId)) {
            finish();
        }
        UserProfile2 user = TextUtils.isEmpty(userId) ? null : getGroupDC().getPostManager().findUser(userId, null, true);
        if(user == null) {
            // The key doubles as the request id. Only a response whose timestamp equals this value
            // starts the load task.
            mRequestKey = Clock.now();
            AppController.getInstance().getProfile().fetchUsers(StringUtil.singletonList(userId), null, mRequestKey);
            showLoading(true);
        } else {
            init();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is stored rather than posted here, because onActivityResult runs before the
        // activity resumes. It is posted from onResumeFragments, once fragment subscribers are
        // active.
        if (requestCode == 9014 && resultCode == RESULT_OK) {
            mAvatarSelectedEventPendingIntent = data;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        if (mAvatarSelectedEventPendingIntent != null) {
            EventBus2.post(new UserCoverEditView.ActivityResultEvent(getGroupLoginController().getUserIdOrNull(), RESULT_OK, 9014, mAvatarSelectedEventPendingIntent));
            // Cleared after posting so that each result is delivered only once.
            mAvatarSelectedEventPendingIntent = null;
        }
    }

    @Subscribe
    public void onUserProfileResponseEvent(UserProfileResponseEvent e) {
        // Null responses are dropped. Responses to other requests are also ignored, because their
        // timestamp differs from mRequestKey.
        if (e.response == null) {
            return;
        } else {
            if(e.response.timestamp == mRequestKey) {
                new ProfileIntroLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    private void showLoading(boolean show) {
        View v = findViewById(R.id.loadingView);
        if(v != null) {
            v.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void init() {
        showLoading(false);
        FragmentManager fm = getSupportFragmentManager();
        // An existing fragment under the "intro-frag" tag is reused, so calling init again
        // replaces the fragment with itself instead of adding a second one.
        ProfileIntroFragment fragment = (ProfileIntroFragment) fm.findFragmentByTag("intro-frag");
        if (fragment == null) {
            Bundle args = new Bundle();
            fragment = new ProfileIntroFragment();
            fragment.setArguments(args);
        }
        try {
            FragmentTransaction tx = fm.beginTransaction();
            tx.replace(R.id.profile_intro_fragment, fragment, "intro-frag");
            // Allowing state loss lets the fragment be attached even if init runs after the
            // activity state is saved. An IllegalStateException from the transaction is swallowed.
            tx.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }
}

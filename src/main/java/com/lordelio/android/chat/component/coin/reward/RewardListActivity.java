/*
 * Hosts the reward list screen in the shared main layout with a toolbar, adding the list fragment
 * only on a fresh start. A non-empty "reminder_key" extra marks a launch from a reminder. With
 * that extra it logs a launch event tagged with the default group id. On back it opens home first
 * when this activity is the only one in its task, so the user lands somewhere instead of leaving
 * the app.
 */
package com.lordelio.android.chat.component.coin.reward;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

public class RewardListActivity extends BaseConnectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A non-null state means the fragment manager restores the earlier fragment itself; adding
        // one again would stack a second list.
        if (savedInstanceState == null) {
            Fragment frag = createFragment();
            replaceMainFragment(frag, null);
        }

        getSupportActionBar().setTitle(getString(R.string.co_reward));

        if (!TextUtils.isEmpty(getIntent().getStringExtra("reminder_key"))) {
            String reminderGroupId = getGroupAOC().getDefaultGroupId();
            getMetricsController().logEvent("AppLaunch", "RewardReminder", reminderGroupId);
        }

        getMetricsController().logScreen("ClaimReward");
    }

    public Fragment createFragment() {
        return RewardListFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("reminder_key")) && isTaskRoot()) {
            // Opened from a reminder as the only activity in the task
            getNavHelper().openHome();
        }
        // super still runs after openHome, so this activity finishes in both cases and home is
        // simply started beneath it.
        super.onBackPressed();
    }
}

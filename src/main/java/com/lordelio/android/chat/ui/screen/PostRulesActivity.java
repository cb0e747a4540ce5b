/*
 * Confirm screen for general rules: on confirm it returns RESULT_OK with the forwarded next
 * intent, records when the rules were last shown for the current group, then closes.
 */
package com.lordelio.android.chat.ui.screen;

import android.app.Activity;

import com.lordelio.android.library.rlogger.R;

import unnamed.AppController;
import unnamed.Clock;

public class PostRulesActivity extends ConfirmScreenActivity {

    private static final String TAG = "PostRulesActivity";
    private static final boolean DEBUG = false;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_rule_confirm;
    }

    @Override
    public String getScreenTitle() {
        return "General Rules";
    }

    @Override
    public void onConfirmClicked() {
        // When no next intent was passed, mNextIntent is null and the result carries no data.
        setResult(Activity.RESULT_OK, mNextIntent);

        String groupId = AppController.getInstance().getDbManager().getCurrentGroupId();
        // With no current group, no timestamp is recorded but the screen still finishes.
        if (groupId != null) {
            AppController.getInstance().getUserState().setGeneralRulesLastShown(groupId, Clock.now());
        }
        finish();
    }

}

/*
 * Settings activity that hosts a SettingsOptionsFragment. It forwards the launching intent's
 * "notification" flag, which defaults to false, as the fragment argument of the same name. The
 * fragment can then skip the sections it builds only when that flag is false.
 */
package com.lordelio.android.chat.component.setting;

import android.os.Bundle;

import com.lordelio.android.chat.base.BaseChatFragment;

public class SettingsOptionsActivity extends SettingsActivity {
	public static final String TAG = "SettingsOptionsActivity";
    public static final boolean DEBUG = false;
    private boolean mIsNotificationOptions;

    @Override
    protected BaseChatFragment getFragment() {
        BaseChatFragment fragment = new SettingsOptionsFragment();

        if(getIntent() != null) {
            mIsNotificationOptions = getIntent().getBooleanExtra("notification", false);
        }
        Bundle args = new Bundle();
        args.putBoolean("notification", mIsNotificationOptions);
        fragment.setArguments(args);

        return fragment;
    }
}

/*
 * Settings activity variant that differs only in hosting a LinkedAccountOptionsFragment instead of
 * the default settings fragment.
 */
package com.lordelio.android.chat.component.setting;

import com.lordelio.android.chat.base.BaseChatFragment;

public class LinkedAccountOptionsActivity extends SettingsActivity {
	public static final String TAG = "LinkedAccountOptionsActivity";
    public static final boolean DEBUG = false;

    @Override
    protected BaseChatFragment getFragment() {
        return new LinkedAccountOptionsFragment();
    }
}

/*
 * Hosts a text editing fragment under a hidden action bar and returns its text to the caller.
 * createIntent packs six extras, and the shorter overload fills in DEFAULT_MAX_CHAR_COUNT. On
 * first creation onCreate passes the extras to getFragment, which subclasses override to supply
 * their own fragment type. Back presses are posted on the SCOPE bus, and the default handling runs
 * only when no subscriber marks the event handled.
 */
package com.lordelio.android.chat.component.user.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.otto.OnBackPressedEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.EventBus2;

public class TextFieldActivity extends BaseConnectActivity {

    public static final String SCOPE = "TextFieldActivity";

    /**
     * Used both as the createIntent default and as the fallback when the extra is missing.
     */
    protected static final int DEFAULT_MAX_CHAR_COUNT = 500;

    public static Intent createIntent(Context context, String header, String hintText, String prefill,
                                      boolean singleLine, boolean useNumberInput) {
        return createIntent(context, header, hintText, prefill, singleLine, useNumberInput, DEFAULT_MAX_CHAR_COUNT);
    }

    public static Intent createIntent(Context context, String header, String hintText, String prefill,
                                      boolean singleLine, boolean useNumberInput, int maxCharCount) {
        Intent intent = new Intent(context, TextFieldActivity.class);
        intent.putExtra("header", header);
        intent.putExtra("hint_text", hintText);
        intent.putExtra("prefill", prefill);
        intent.putExtra("single_line", singleLine);
        intent.putExtra("use_number_input", useNumberInput);
        intent.putExtra("max_char_count", maxCharCount);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968603);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        // Skipped after recreation, when the restored fragment is kept; on first launch the extras
        // must be present.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            replaceMainFragment(getFragment(bundle), null);
        }
    }


    /**
     * Overridden by the password and username variants; missing keys fall back to null, false and
     * DEFAULT_MAX_CHAR_COUNT.
     */
    protected Fragment getFragment(Bundle bundle) {
        return TextFieldFragment.newInstance(
                bundle.getString("header"),
                bundle.getString("hint_text"),
                bundle.getString("prefill"),
                bundle.getBoolean("single_line", false),
                bundle.getBoolean("use_number_input", false),
                bundle.getInt("max_char_count", DEFAULT_MAX_CHAR_COUNT)
        );
    }

    @Override
    public void onBackPressed() {
        OnBackPressedEvent event = new OnBackPressedEvent();
        // The handled flag is read right after post, so TextFieldFragment must set it during
        // delivery.
        EventBus2.post(SCOPE, event);
        if (!event.handled) {
            super.onBackPressed();
        }
    }
}

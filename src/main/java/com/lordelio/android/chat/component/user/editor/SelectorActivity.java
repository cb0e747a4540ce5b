/*
 * Hosts a SelectorFragment built from three launch extras, with the action bar hidden so the
 * fragment's own toolbar is used. Back presses are first posted as an OnBackPressedEvent on the
 * SCOPE bus. The default back handling runs only if no subscriber marks the event handled.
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

import java.util.ArrayList;

import unnamed.EventBus2;

public class SelectorActivity extends BaseConnectActivity {

    /**
     * Bus scope shared with SelectorFragment for back-press events.
     */
    public static final String SCOPE = "SelectorActivity";

    public static Intent createIntent(Context context, String header, ArrayList<String> selected, String profileAttr) {
        Intent intent = new Intent(context, SelectorActivity.class);
        intent.putExtra("header", header);
        intent.putExtra("selected", selected);
        intent.putExtra("profile_attr", profileAttr);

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

        // Runs only on first creation, and after recreation the restored fragment is kept; the
        // extras must be present, since getExtras is used without a null check.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            replaceMainFragment(createFragment(bundle.getString("header"), bundle.getStringArrayList("selected"), bundle.getString("profile_attr")), null);
        }
    }

    public Fragment createFragment(String header, ArrayList<String> selected, String profileAttr) {
        return SelectorFragment.newInstance(header, selected, profileAttr);
    }

    @Override
    public void onBackPressed() {
        OnBackPressedEvent event = new OnBackPressedEvent();
        // The handled flag is read right after post, so a subscriber must set it during delivery
        // for it to count.
        EventBus2.post(SCOPE, event);
        if (!event.handled) {
            super.onBackPressed();
        }
    }
}

/*
 * Receives text shared into the app through the EXTRA_TEXT extra. It shows that text in a
 * RoomFragment inside the main layout under the share title.
 */
package com.lordelio.android.chat.component.external;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.component.room.RoomFragment;
import com.lordelio.android.library.rlogger.R;

public class RoomChooserActivity extends BaseConnectActivity {
    private static final String TAG = "RoomChooserActivity";
    private static final boolean DEBUG = false;

    private String mShareText ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Null when the sender supplies no text; it is passed on unchanged.
        String data = intent.getStringExtra(Intent.EXTRA_TEXT);

        mShareText = data;

        setContentView(R.layout.ac_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.pr_title_share);

        // The fragment is replaced on every create, including recreation, so any restored fragment
        // gives way to a new one built from the intent's text.
        Fragment fragment = RoomFragment.newInstance(-1, mShareText, false);
        replaceMainFragment(fragment, null);
    }
}

/*
 * Hosts the comment composer fragment and a menu whose done item posts AbPostClickedEvent on the
 * default bus rather than submitting anything itself. The activity registers as the fragment's
 * text-change listener and turns the done item on or off from the counts the fragment reports.
 * Those callbacks need the menu reference saved in onCreateOptionsMenu, so any that arrive before
 * the menu exists change nothing. onStart closes the screen whenever the login controller reports
 * no signed-in user.
 */
package com.lordelio.android.chat.component.group.comment;

import unnamed.EventBus2;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.otto.actionbar.AbPostClickedEvent;
import com.evmevo.android.comments.ui.fragment.CommentSystemAddFragment;

import unnamed.ComposerModule2;

public class CommentWriteActivity extends CommentBaseActivity implements ComposerModule2.TextChangeListener {

    Menu mMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommentSystemAddFragment fragment = obtainAddFragment();
        // The listener is set before the fragment is placed, so the fragment's very first text
        // callbacks already reach this activity.
        fragment.setListener(this);

        replaceMainFragment(fragment, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comment_write, menu);
        // The menu is kept so onTextCountChanged can find the done item later.
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r = true;
        int id = item.getItemId();

        if( id == R.id.menu_action_done) {
            EventBus2.post(new AbPostClickedEvent());

        } else if( id == android.R.id.home) {
            finish();
        } else {
            r = super.onOptionsItemSelected(item);
        }

        return r;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check runs on every start, not just on creation, so a user who signs out while the
        // screen is in the background finds it closed on return.
        if (!getGroupLoginController().isLoggedIn()) {
            finish();
        }
    }

    @Override
    public void onTextCountChanged(int textCount, boolean hasTagOrImage, int maxtextfield) {
        if (mMenu != null) {
            // A negative value in either count disables done: textCount -1 disables it, while
            // textCount 0 with maxtextfield 0 enables it; hasTagOrImage plays no part in the
            // choice.
            if (maxtextfield < 0 || textCount < 0) {
                mMenu.findItem(R.id.menu_action_done).setEnabled(false);
            }
            else {
                mMenu.findItem(R.id.menu_action_done).setEnabled(true);
            }
        }
    }

    @Override
    public void onTextFocusChange(View v, boolean hasFocus) {

    }
}

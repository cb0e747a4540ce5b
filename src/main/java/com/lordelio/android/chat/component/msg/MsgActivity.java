/*
 * Opens a single chat conversation identified by the "jid" extra, closing at once if there is no
 * jid, no logged-in account or no stored room for that pair. It then requests the profile named by
 * the room's last-message value, sets the toolbar title through a posted ChatTitleUpdater, and
 * installs MsgFragment with the jid, that name and any shared text. Between onStart and onStop the
 * activity is registered on the event bus, where a profile request opens the profile screen and a
 * fetched-profile event re-syncs the title.
 */
package com.lordelio.android.chat.component.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.otto.user.UserProfileEvent;
import com.lordelio.android.group.core.otto.UserProfileFetchedEvent;
import com.lordelio.android.library.rlogger.R;

import java.util.ArrayList;

import unnamed.ChatTitleUpdater;
import unnamed.ShowDialogClickListener;
import unnamed.UserProfile2;
import unnamed.GroupApiTaskController;
import unnamed.RoomEntity;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.ViewFinder;

public class MsgActivity extends BaseConnectActivity {

    private static final String TAG = "MsgActivity";
    private static final boolean DEBUG = false;

    private String mJID;
    private String mMyUsername;
    public String mUserName;
    private String mPrefillText;
    private GroupApiTaskController suggestionController;

    public MsgActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String myUsername = getChatLoginController().getAccount();

        if (getIntent() != null) {
            mJID = getIntent().getStringExtra("jid");
        }
        // Returning after finish() skips the rest of onCreate, because the layout, room lookup and
        // fragment all need both values.
        if (mJID == null || null == myUsername) {
            finish();
            return;
        }

        RoomEntity room = getChatDC().getRoom(myUsername, mJID);
        if (room == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_msg);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        suggestionController = new GroupApiTaskController(this);

        // The room's last-message value serves both as the user id for the profile fetch and as
        // the display name handed to MsgFragment.
        mUserName = room.getLastMessage();
        if (getChatLoginController().getCurrentUser() != null) {
            mMyUsername = getChatLoginController().getCurrentUser().getDisplayName();
        }

        if (!TextUtils.isEmpty(mUserName)) {
            final ArrayList<String> userIds = new ArrayList<>();
            userIds.add(mUserName);
            // The result is not used here; a later UserProfileFetchedEvent on the bus refreshes
            // the title.
            suggestionController.fetchUsers(null, userIds, -1L);
        }

        syncToolbar();

        // Text to prefill the message input with
        mPrefillText = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        replaceMainFragment(MsgFragment.newInstance(mJID, mUserName, mPrefillText), null);
    }

    public void syncToolbar() {
        // Posting to the main looper makes the title update run on the UI thread, whichever thread
        // calls this, after the current message has been handled.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ChatTitleUpdater(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so the subscriber methods below receive events
        // only while the activity is started.
        EventBus2.register(this);

        logScreenInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);

        getMetricsController().addNavigationStep("", true);
    }

    @Override
    public void onResume() {
        super.onResume();

        initDebugView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onUserProfileEvent(UserProfileEvent event) {
        getNavHelper().openProfile("", event.username, false, false);
    }

    @Subscribe
    public void onUserProfileFetchedEvent(UserProfileFetchedEvent event) {
        syncToolbar();
    }

    private void initDebugView() {
        TextView tv = ViewFinder.findTextView(MsgActivity.this, R.id.txt_debug);
        tv.setOnClickListener(new ShowDialogClickListener(MsgActivity.this));
    }

    private void logScreenInfo() {
        // Tracks the screen against the user's name when the store returns a profile, otherwise
        // without a user.
        UserProfile2 user = getGroupDC().getUserListStore().findOrCreateUser("", mUserName);
        if (user != null) {
            getMetricsController().trackScreenForUser("ChatConversation", user.getUsername());
        } else {
            getMetricsController().trackScreen("ChatConversation");
        }
    }
}

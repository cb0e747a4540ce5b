/*
 * Shows the chat-request user list by reusing the generic user-list activity but supplying a
 * ChatRequestUserListFragment, to which it forwards two boolean intent extras that choose which
 * requests appear. The same two flags pick the screen name that is logged. Between onStart and
 * onStop the activity is registered on EventBus2, so onToastMessageEvent receives
 * ToastMessageEvent posts only while started. An AuthorClickHandler is created in onCreate and
 * attached as a lifecycle hook.
 */
package com.lordelio.android.chat.component.group.userlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.user.ToastMessageEvent;

import unnamed.AuthorClickHandler;
import unnamed.EventBus2;
import unnamed.ToastMessageRunnable;
import com.squareup.otto.Subscribe;

public class ChatRequestUserListActivity extends UserListActivity {
    private static final String TAG = ChatRequestUserListActivity.class.getSimpleName();

    private static final boolean DEBUG = false;

    private AuthorClickHandler mChatEventController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mChatEventController = new AuthorClickHandler(this, null);

        addLifecycleHook(mChatEventController);
    }

    @Override
    protected Fragment getListFragment() {
        ChatRequestUserListFragment fragment = new ChatRequestUserListFragment();
        Bundle args = new Bundle();
        // Both extras default to true when absent, so an intent with neither extra asks the
        // fragment to show both received-pending and sent-approved requests.
        args.putBoolean("show_received_pending", getIntent().getBooleanExtra("show_received_pending", true));
        args.putBoolean("show_sent_approved", getIntent().getBooleanExtra("show_sent_approved", true));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the subscription limited to the
        // started period.
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    protected void logScreenInfo() {
        if (getIntent() != null) {

            // Received-pending takes precedence. With both flags true, which is the default,
            // RequestsReceivedPending is logged. RequestsSentApproved is logged only when
            // received-pending is false and sent-approved is true. With both false, nothing is
            // logged.
            if (getIntent().getBooleanExtra("show_received_pending", true)) {
                getMetricsController().logScreen("RequestsReceivedPending");
            } else if (getIntent().getBooleanExtra("show_sent_approved", true)) {
                getMetricsController().logScreen("RequestsSentApproved");
            }
        }
    }

    @Subscribe
    public void onToastMessageEvent(ToastMessageEvent event) {
        // Null or empty messages are dropped.
        if (!TextUtils.isEmpty(event.message)) {
            // Posting through a Handler on the main looper makes the runnable run on the main
            // thread, whatever thread delivered the event.
            new Handler(Looper.getMainLooper()).post(new ToastMessageRunnable(this, this, event));
        }
    }
}

/*
 * A chat-request box inflated from chat_request_buttons_view that shows one of three states:
 * loading, a status text, or two action buttons with a footer. Each show method sets the
 * visibility of every child, so calls can come in any order, and each ends with requestLayout.
 * setRequestMessage only stores text, which the next show call displays. showActions records the
 * target jid and request id, which the shared ChatRequestClickListener reads through the static
 * getters. centerActions and setShowSingleLine adjust layout once and can be called at any time.
 */
package com.lordelio.android.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordelio.android.chat.R;

import unnamed.ChatRequestClickListener;

public class UserChatRequestButtonsView extends LinearLayout {

    private TextView messageView;
    private TextView subtitleView;
    private TextView firstButton;
    private TextView secondButton;
    private LinearLayout actionsContainer;
    private View footerView;
    private TextView statusText;

    private String requestId;
    private String targetJid;
    /**
     * Starts empty, so the message line stays hidden until setRequestMessage is followed by a show
     * call.
     */
    private String message = "";
    private ProgressBar progressBar;

    

    /**
     * A single listener serves the status text and both buttons; it receives this view so it can
     * read the stored jid and request id.
     */
    private OnClickListener clickListener = new ChatRequestClickListener(UserChatRequestButtonsView.this);

    /**
     * The fields are read at click time, so they reflect the most recent showStatus or showActions
     * call.
     */
    public static String getTargetJid(UserChatRequestButtonsView view) {
        return view.targetJid;
    }

    public static String getRequestId(UserChatRequestButtonsView view ) {
        return view.requestId;
    }



    public UserChatRequestButtonsView(Context context) {
        super(context);
        initViews(context, null);
    }

    public UserChatRequestButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public UserChatRequestButtonsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflated with this view as the parent, so the findViewById lookups below find the
        // layout's children.
        LayoutInflater.from(context).inflate(R.layout.chat_request_buttons_view, this);

        progressBar = (ProgressBar) findViewById(R.id.pb);
        actionsContainer = (LinearLayout) findViewById(R.id.actionContainer);
        footerView = findViewById(R.id.userChatRequestActionFooter);
        statusText = (TextView) findViewById(R.id.userChatRequestActionStatusTextView);
        firstButton = (TextView) findViewById(R.id.userChatRequestActionButton1);
        secondButton = (TextView) findViewById(R.id.userChatRequestActionButton2);
        messageView = (TextView) findViewById(R.id.userChatRequestMessageTextView);
        subtitleView = (TextView) findViewById(R.id.userChatRequestActionStatusTextViewSentTo);
    }

    public void setRequestMessage(String msg) {
        this.message = msg;
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        statusText.setVisibility(GONE);
        // "" + message turns null into the text "null", but TextUtils.isEmpty(null) is true, so
        // that text stays hidden.
        messageView.setText("" + message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        subtitleView.setVisibility(GONE);
        firstButton.setVisibility(GONE);
        secondButton.setVisibility(GONE);
        footerView.setVisibility(GONE);
        requestLayout();
    }

    public void showStatus(String _targetJid, String status) {
        // Only the target jid changes here; requestId keeps its value from the last showActions.
        targetJid = _targetJid;

        progressBar.setVisibility(GONE);
        statusText.setVisibility(VISIBLE);

        // An empty or null status leaves the previously shown status text in place.
        if (!TextUtils.isEmpty(status)) {
            statusText.setText(status);
        }

        messageView.setText("" + message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);

        subtitleView.setVisibility(GONE);
        firstButton.setVisibility(GONE);
        secondButton.setVisibility(GONE);
        footerView.setVisibility(GONE);
        requestLayout();
    }

    public void showActions(String _targetJid, String firstButtonText, String secondButtonText,
                            String status, String _requestId) {
        targetJid = _targetJid;
        requestId = _requestId;

        firstButton.setText("" + firstButtonText);
        secondButton.setText("" + secondButtonText);
        // Click listeners are attached only here, so a view that has only shown loading or status
        // has none.
        statusText.setOnClickListener(clickListener);
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
        messageView.setText("" + message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);

        subtitleView.setText("" + status);
        progressBar.setVisibility(GONE);

        // A non-empty status shows only the subtitle, e.g. "Sent" hides both buttons and the
        // footer; an empty status shows both buttons and the footer and hides the subtitle.
        boolean showSubtitleOnly = !TextUtils.isEmpty(status);

        subtitleView.setVisibility(showSubtitleOnly ? VISIBLE : GONE);
        firstButton.setVisibility(showSubtitleOnly ? GONE : VISIBLE);
        secondButton.setVisibility(showSubtitleOnly ? GONE : VISIBLE);
        // The status text is hidden in this state even though it has just been given the click
        // listener.
        statusText.setVisibility(GONE);
        footerView.setVisibility(showSubtitleOnly ? GONE : VISIBLE);
        requestLayout();
    }

    public void centerActions() {
        actionsContainer.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setShowSingleLine() {
        // The message and subtitle are cut to one line with a trailing ellipsis; nothing here
        // undoes this.
        messageView.setSingleLine(true);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
    }
}

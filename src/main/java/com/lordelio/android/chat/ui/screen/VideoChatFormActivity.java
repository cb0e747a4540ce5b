/*
 * Payment screen that shows a card form and validates it when the user confirms. onConfirmClicked
 * logs a submit event. If the form reports valid, it sets a success result with mNextIntent, saves
 * a value under the chat session's start id when there is one, and finishes. Otherwise it shows a
 * toast and stays open. Both the back key and the home button log a cancel event before leaving.
 */
package com.lordelio.android.chat.ui.screen;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.braintreepayments.cardform.view.CardForm;

import unnamed.Analytics;
import unnamed.CardFormSubmitListener;
import unnamed.Defaults;

public class VideoChatFormActivity extends ConfirmScreenActivity implements CardFormSubmitListener {

    private static final boolean DEBUG = false;

    private static final String TAG = VideoChatFormActivity.class.getSimpleName();
    private CardForm mCardForm;

    @Override
    public int getLayoutResourceId() {
        return 2130903088;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Analytics.getInstance().getTracker().logScreen("VideoChatForm");

        mCardForm = (CardForm) findViewById(2131493106);
        // Card number and expiration are required, CVV and postal code are not; the string is the
        // keyboard action label.
        mCardForm.setRequiredFields(this, true, true, false, false, getString(2131034603));
        mCardForm.setOnCardFormSubmitListener(this);
    }

    @Override
    public String getScreenTitle() {
        return "Payment information";
    }

    @Override
    public void onCardFormSubmit() {

    }

    @Override
    public void onConfirmClicked() {
        Analytics.getInstance().getTracker().logEvent("VideoChatCounter", "VideChatFormSubmit");
        onCardFormSubmit();

        mCardForm.b();

        if (mCardForm.a()) {
            // -1 equals Activity.RESULT_OK, so the caller receives success with mNextIntent as the
            // result data.
            setResult(-1, mNextIntent);
            // Card form is valid
            String startChatId = Analytics.getInstance().getChatSession().getStartChatId();
            // Without a start chat id nothing is saved, but the screen still finishes with a
            // success result.
            if (startChatId != null) {
                Analytics.getInstance().getDataStore().save(startChatId, Defaults.get());
            }
            finish();
        } else {
            Toast.makeText(this, 2131034265, Toast.LENGTH_SHORT).show();
        }
    }

    private void logCancelEvent() {
        Analytics.getInstance().getTracker().logEvent("VideoChatCounter", "VideChatFormCancel");
    }

    @Override
    public void onBackPressed() {
        logCancelEvent();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate reports android.R.id.home. Like back, it logs a cancel
        // and finishes, and it returns true to consume the event.
        if (item.getItemId() == android.R.id.home) {
            logCancelEvent();
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

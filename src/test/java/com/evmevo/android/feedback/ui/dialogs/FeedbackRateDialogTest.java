/*
 * One test drives a launched home screen through three showings of the rate dialog, each opened by
 * the rate helper as rate() does, with the REST stub as backend. Each step waits with runUntil on
 * the fragment tags feedback_rate and feedback_rate_on_store, or on the next started activity,
 * since the dialogs appear through the main looper.
 */
package com.evmevo.android.feedback.ui.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.RatingBar;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.feedback.ui.FeedbackActivity;
import com.lordelio.android.chat.component.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.RestServer;
import unnamed.AppController;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A high rating leads to the store page, a low one to the feedback form; a tap beside the stars rates nothing. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRateDialogTest {

    @BeforeClass
    public static void startServers() {
        // The stub's URL is set before the test builds the app, so the app's requests go to
        // loopback.
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void highRatingOpensTheStoreAndLowRatingTheFeedbackForm() throws Exception {
        HomeActivity home = (HomeActivity) launch(intentFor(""));
        // Drains every activity started so far, so the later checks see only what the dialog
        // starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the guest's welcome screen
        }

        // A tap on the backdrop closes the dialog without a rating; the assertion then checks that
        // nothing was started.
        rate(home).getRootView().findViewById(R.id.backdrop).performClick();
        runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("feedback_rate") == null);
        assertNull(shadowOf(home).getNextStartedActivity());

        RatingBar stars = rate(home);
        // The listener is called directly with fromUser true; five stars brings up the store
        // prompt.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5f, true); // the user's touch
        runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("feedback_rate_on_store") != null);
        DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("feedback_rate_on_store");
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] store = new Intent[1];
        // A one-element array lets the lambda hand back the intent it polled.
        runUntil(() -> (store[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("market", store[0].getData().getScheme());

        stars = rate(home);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 2f, true);
        // The low rating starts the feedback form at once, so no wait is needed; 2f arrives as the
        // int extra 2.
        Intent feedback = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("3", feedback.getStringExtra("feedback_type"));
        assertEquals(2, feedback.getIntExtra("rating", 0));
    }

    /** Shows the rate dialog as the settings' rate row does, and finds its stars. */
    private static RatingBar rate(HomeActivity home) throws Exception {
        AppController.getInstance().getContentRouter().getRatingHelper().show(home.getSupportFragmentManager());
        runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("feedback_rate") != null);
        return (RatingBar) home.getSupportFragmentManager().findFragmentByTag("feedback_rate").getView().findViewById(R.id.rate);
    }
}

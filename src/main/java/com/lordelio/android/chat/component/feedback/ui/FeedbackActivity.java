/*
 * Hosts a feedback form. It reads the feedback type and rating from the launching intent, shows a
 * FeedbackFormFragment built from them, and starts a background task that loads feedback types.
 * The post item in the action bar stays disabled until the form posts an
 * UpdateSubmitButtonStateEvent on the event bus. Tapping the post item logs a metric and posts a
 * SubmitFeedbackEvent for the form to act on. The activity listens on the bus only between onStart
 * and onStop, so it misses events posted while it is stopped. The type string ("1", "2" or "3")
 * picks the title and the metric names.
 */
package com.lordelio.android.chat.component.feedback.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.library.rlogger.R;
import com.evmevo.android.feedback.otto.SubmitFeedbackEvent;
import com.evmevo.android.feedback.otto.UpdateSubmitButtonStateEvent;
import com.evmevo.android.feedback.ui.fragments.FeedbackFormFragment;

import android.support.v4.app.ActivityCompat;
import unnamed.BackgroundExecutor;
import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.FeedbackTypesLoadTask;

public class FeedbackActivity extends BaseActivity {

    String mFeedbackType;
    int mRating;
    /**
     * Starts false, so the post item is disabled until the form reports that it can be submitted.
     * It is read each time the menu is built.
     */
    boolean mPostButtonEnbaled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968603);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mFeedbackType = getIntent().getStringExtra( "feedback_type");
        // When the intent has no "rating" extra, the rating is 0.
        mRating = getIntent().getIntExtra("rating", 0);


        replaceMainFragment( FeedbackFormFragment.newInstance( mFeedbackType, mRating ), null );

        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131886088, menu);
        // The enabled state is applied again on every rebuild of the menu, including the rebuilds
        // that invalidateOptionsMenu causes.
        MenuItem item = menu.findItem(R.id.menu_post);
        if (item != null) {
            item.setEnabled(mPostButtonEnbaled);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, so subscriptions follow the visible lifetime.
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The title depends on mFeedbackType, which onCreate has already
        // set.
        initActionBar();
    }

    private void initActionBar(){
        getSupportActionBar().setTitle(getTitleRes());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.u9_tran);
    }

    private void init() {
        FeedbackTypesLoadTask task = new FeedbackTypesLoadTask(this);
        task.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    private int getTitleRes(){
        // Type "2" gets one title. Every other value, including null, gets the other title.
        return "2".equals(mFeedbackType)? 2131296410 : 2131296412 ;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation logs the cancel event that matches the type, logs nothing for other types,
        // and closes the screen.
        if (id == android.R.id.home) {
            if ( "1".equals(mFeedbackType)) {
                getMetricsController().logEvent("FeedbackCounter", "CancelSubmitSuggestion");
            } else if ( "2".equals(mFeedbackType)) {
                getMetricsController().logEvent("FeedbackCounter", "CancelSubmitReport");
            } else if ( "3".equals(mFeedbackType) ) {
                getMetricsController().logEvent("FeedbackCounter", "RateButCancelSubmitSuggestion");
            }

            finish();
            return true;
        } else if ( id == R.id.menu_post ) {
            if ( "1".equals(mFeedbackType)) {
                getMetricsController().logEvent("FeedbackCounter", "SubmitSuggestion");
            } else if ( "2".equals(mFeedbackType)) {
                getMetricsController().logEvent("FeedbackCounter", "SubmitReport");
            } else if ( "3".equals(mFeedbackType)) {
                getMetricsController().logEvent("FeedbackCounter", "RateAndSubmitSuggestion");
            }
            // Posting does not finish the activity. The method goes on to return the superclass
            // result.
            EventBus2.post(new SubmitFeedbackEvent());
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onUpdateSubmitButtonState(UpdateSubmitButtonStateEvent event) {
        mPostButtonEnbaled = event.enabled;
        // Makes the menu build again, so onCreateOptionsMenu applies the new enabled state.
        ActivityCompat.invalidateOptionsMenu(this);
    }

}

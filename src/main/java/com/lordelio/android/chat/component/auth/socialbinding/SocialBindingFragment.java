/*
 * Shows a screen with a button and a label that both pass their clicks to a
 * SocialBindingPresenter, and lets that presenter turn the screen's actions on or off. The screen
 * is logged once in onCreate, the widgets are wired in onCreateView, and the presenter is created
 * and attached in onActivityCreated. Start, stop and destroy are forwarded to the presenter only
 * when it is set. Helper classes reach the presenter and the label through the public static
 * accessors.
 */
package com.lordelio.android.chat.component.auth.socialbinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lordelio.android.chat.component.auth.BaseAuthFragment;

import unnamed.AppController;
import unnamed.ProgressVisibilityRunnable;
import unnamed.SocialBindingClickListener;
import unnamed.SocialBindingPresenter;
import unnamed.ViewFinder;

public class SocialBindingFragment extends BaseAuthFragment implements SocialBindingPresenter.SocialBindingView {

    private Button button;
    private TextView label;
    private SocialBindingPresenter presenter;

    // Give the click listener and the progress runnable access to the presenter and the label
    public static SocialBindingPresenter getPresenter(SocialBindingFragment fragment) {
        return fragment.presenter;
    }

    public static TextView getLabel(SocialBindingFragment fragment) {
        return fragment.label;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tracked in onCreate, so the screen is logged once per fragment creation rather than on
        // each start.
        getLogger().trackScreen("ProfileSecureAccount");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(2130969004, container, false);
        button = ViewFinder.findButton(v, 2131820928);
        label = ViewFinder.findTextView(v, 2131821540);

        // Each call creates its own SocialBindingClickListener holding this fragment; a null view
        // is skipped.
        attachClickListener(button);
        attachClickListener(label);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new SocialBindingPresenter(getBaseActivity(), getTaskRunner(), AppController.getInstance());
        presenter.attachView(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (presenter != null) presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (presenter != null) presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) presenter.destroy();
    }

    private void attachClickListener(View view) {
        SocialBindingClickListener listener = new SocialBindingClickListener(this);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void setActionsEnabled(boolean enabled) {
        // The change is posted to the label's message queue instead of applied directly, so it
        // runs on the UI thread after the current work, whichever thread calls this.
        Runnable runnable = new ProgressVisibilityRunnable(this, enabled);
        label.post(runnable);
    }
}

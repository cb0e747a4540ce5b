/*
 * Shows a password-reset form with one email field and a submit button, and serves as the passive
 * view of a ForgotPasswordPresenter. onCreateView inflates the layout, finds the two widgets and
 * turns the button's clicks and the field's text changes into RxJava observables.
 * onActivityCreated then builds the presenter with the current profile and attaches this fragment.
 * The start, stop and destroy lifecycle callbacks are forwarded to the presenter, which reads and
 * writes the form through setSubmitEnabled, showEmail and getEmail.
 */
package com.lordelio.android.chat.component.auth.forgotpassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lordelio.android.chat.component.auth.BaseAuthFragment;

import unnamed.AppController;
import unnamed.ForgotPasswordPresenter;
import rx.Observable;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ViewFinder;

public class ForgotPasswordFragment extends BaseAuthFragment implements ForgotPasswordPresenter.ForgotPasswordView {

    private EditText emailField;
    private Button submitButton;

    private ForgotPasswordPresenter presenter;

    // Observables
    private Observable<Void> submitClicks = Observable.empty();
    /**
     * Both streams start as Observable.empty() rather than null, so the getters return an
     * observable even before onCreateView binds the real ones.
     */
    private Observable<CharSequence> emailChanges = Observable.empty();

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       
        View v = inflater.inflate(2130968637, container, false);

        emailField = ViewFinder.findEditText(v, 2131820941);
        submitButton = ViewFinder.findButton(v, 2131820942);

        // Binding here, once both widgets exist, replaces the empty placeholder streams, so by the
        // time the presenter is attached in onActivityCreated the getters already return the real
        // streams.
        bindObservables();

        return v;
    }

    private void bindObservables() {
        submitClicks = RxView.clicks(submitButton);
        emailChanges = RxTextView.textChanges(emailField);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter exists only from here on and is null before this point, which is why the
        // lifecycle callbacks below check it before forwarding.
        presenter = new ForgotPasswordPresenter(getBaseActivity(), AppController.getInstance().getProfile(), AppController.getInstance());
        presenter.attachView(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Logged in onStart, so the screen is tracked again every time it comes back to the
        // foreground, not just once.
        getLogger().trackScreen("AccountForgotPassword");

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

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void showEmail(String email) {
        emailField.setText(email);
    }

    @Override
    public String getEmail() {
        // Reads the field's text on each call, so the result always matches what is on screen;
        // nothing is cached.
        return emailField.getText().toString();
    }

    @Override
    public Observable<Void> submitClicks() {
        return submitClicks;
    }

    @Override
    public Observable<CharSequence> emailChanges() {
        return emailChanges;
    }

}

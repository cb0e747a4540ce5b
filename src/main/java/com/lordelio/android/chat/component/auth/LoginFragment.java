/*
 * Email or username login form. onResume attaches a LoginClickListener to the login,
 * forgot-password, Facebook and Google buttons, and an editor-action listener to the password
 * field. attemptLogin hides the keyboard, validates both fields, checks connectivity, then marks
 * the session busy and calls the AuthHelper login with the installation id. onStart sets the
 * title, marks the app as being in the auth flow and records the screen view.
 */
package com.lordelio.android.chat.component.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordelio.android.library.rlogger.R;

import unnamed.AppController;
import unnamed.EventBus2;
import unnamed.LoginClickListener;
import unnamed.LoginEditorActionListener;
import unnamed.ViewFinder;

public class LoginFragment extends BaseAuthFragment {

    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_login, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
        getActivity().setTitle(R.string.title_log_in);
        // This flag is set in onStart and is not reset in onStop.
        AppController.getInstance().moduleConfig.authFlow = true;
        getLogger().trackScreen("AccountLogin");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are rebuilt on every resume; each call replaces the ones attached before.
        bindListeners();
    }

    private void bindListeners() {
        OnClickListener listener = new LoginClickListener(this);

        View view = getView();

        EditText passwordEditText = ViewFinder.findEditText(view, R.id.input_password);
        passwordEditText.setOnEditorActionListener(new LoginEditorActionListener(this));

        View loginButton = ViewFinder.findView(view, R.id.btn_login);
        loginButton.setOnClickListener(listener);

        View forgotButton = ViewFinder.findView(view, R.id.btn_forgot_password);
        forgotButton.setOnClickListener(listener);

        View connectFBButton = ViewFinder.findView(view, R.id.btn_sign_in_fb);
        connectFBButton.setOnClickListener(listener);

        View connectGoogleButton = ViewFinder.findView(view, R.id.btn_sign_in_google);
        connectGoogleButton.setOnClickListener(listener);
    }

    private boolean validateInput() {
        String usernameOrEmail = getFieldText(R.id.input_username_or_email);
        String password = getFieldText(R.id.input_password);

        // Only zero length is rejected, so a space-only username passes; the username is checked
        // first, so an empty form shows only the email prompt.
        if (usernameOrEmail.length() == 0) {
            showToastResId(R.string.enter_email);
            return false;
        } else if (password.length() == 0) {
            showToastResId(R.string.warn_empty_password);
            return false;
        }

        return true;
    }

    private void attemptLogin() {
        // showSuccess is called here only to hide the keyboard before validating.
        showSuccess();

        if (validateInput()) {
            if (isSignedIn()) {
                String usernameOrEmail = getFieldText(R.id.input_username_or_email);
                String password = getFieldText(R.id.input_password);
                showLoading();
                // The busy flag set here is cleared by AuthActivity on Back or Up.
                getSessionManager().setBusy(true);
                AppController.getInstance().getOmSdk().trackEvent("Welcome", "TapLogin");
                getController().login(usernameOrEmail, password, getTaskRunner().getInstallactionId());
            } else {
                showToastResId(R.string.g_no_internet_connection);
            }
        }
    }

    private void navigateForgotPassword() {
        AppController.getInstance().getOmSdk().trackEvent("Welcome", "NavigateToForgotPassword");
        getActivityNavHelper().openForgotPassword();
    }

}

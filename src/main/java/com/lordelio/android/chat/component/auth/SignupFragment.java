/*
 * Registration form for name, email and password. onResume wires a SignupClickListener to the
 * terms text, the register button and both social buttons, and an editor-action listener to the
 * password field. attemptSignup checks the fields in order and sends the registration through the
 * AuthHelper with the installation id. Register and login replies arrive on the event bus and are
 * posted to the handler as response tasks.
 */
package com.lordelio.android.chat.component.auth;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordelio.android.group.core.otto.response.UserLoginResponseEvent;
import com.lordelio.android.group.core.otto.response.UserRegisterResponseEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.AppController;
import unnamed.EventBus2;
import unnamed.LoginResponseTask;
import unnamed.RegisterResponseTask;
import unnamed.SignupClickListener;
import unnamed.SignupEditorActionListener;
import com.squareup.otto.Subscribe;
import unnamed.TextFormatter;
import unnamed.ViewFinder;

public class SignupFragment extends BaseAuthFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_register, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
        getActivity().setTitle(R.string.title_sign_up);
        // This flag is set in onStart and is not reset in onStop.
        AppController.getInstance().moduleConfig.authFlow = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are rebound on every resume, so the terms text and the listeners are rebuilt each
        // time.
        bindViews(getView());
    }

    public void attemptSignup() {
        // Hide keyboard
        showSuccess();


        String name = getFieldText(R.id.input_name);
        String email = getFieldText(R.id.input_email);
        String fieldPassword = getFieldText(R.id.input_password);

        // The checks run name, then email, then password; only the first empty field gets a toast,
        // and whitespace-only values pass.
        if (TextUtils.isEmpty(name)) {
            showToastResId(R.string.enter_name);
        } else if (TextUtils.isEmpty(email)) {
            showToastResId(R.string.enter_email);
        } else if (TextUtils.isEmpty(fieldPassword)) {
            showToastResId(R.string.warn_empty_password);
        } else {
            showLoading();
            // The arguments go in the order email, password, name.
            getController().register(email, fieldPassword, name, getTaskRunner().getInstallactionId());
        }
    }

    private void bindViews(View view) {
        OnClickListener listener = new SignupClickListener(this);

        EditText passwordEditText = ViewFinder.findEditText(view, R.id.input_password);
        passwordEditText.setOnEditorActionListener(new SignupEditorActionListener(this));

        // The terms line joins a plain string with an HTML-formatted suffix; SPANNABLE keeps that
        // formatting in the TextView.
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(getString(R.string.show_privacy_policy));
        text.append(TextFormatter.formatHtml(getString(R.string.show_here)));

        TextView tosText = ViewFinder.findTextView(view, R.id.text_agree_terms);
        tosText.setText(text, TextView.BufferType.SPANNABLE);
        tosText.setOnClickListener(listener);

        View registerButton = ViewFinder.findView(view, R.id.btn_register);
        registerButton.setOnClickListener(listener);

        View connectFBButton = ViewFinder.findView(view, R.id.btn_sign_in_fb);
        connectFBButton.setOnClickListener(listener);

        View connectGoogleButton = ViewFinder.findView(view, R.id.btn_sign_in_google);
        connectGoogleButton.setOnClickListener(listener);
    }

    @Subscribe
    public void onUserRegisterResponse(UserRegisterResponseEvent event) {
        getHandler().post(new RegisterResponseTask(this, event));
    }

    @Subscribe
    public void onUserLoginResponse(UserLoginResponseEvent event) {
        // A login reply is also handled here, separately from the registration reply.
        getHandler().post(new LoginResponseTask(this, event));
    }
}

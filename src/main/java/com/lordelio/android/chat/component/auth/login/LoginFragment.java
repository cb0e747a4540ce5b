/*
 * Builds a login form with email and password fields, a login button and four link text views, and
 * acts as the view of a LoginPresenter. onCreateView inflates and wires the widgets, giving the
 * button and links click listeners of one shared type. onActivityCreated creates the presenter and
 * only then binds the text watchers and the editor action listener. Those helpers reach back into
 * the fragment through the public static accessors. Start, stop and destroy are forwarded to the
 * presenter when it exists, and setLoginEnabled lets it toggle the button.
 */
package com.lordelio.android.chat.component.auth.login;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lordelio.android.chat.component.auth.BaseAuthFragment;

import unnamed.AppContext;
import unnamed.AppController;
import unnamed.EmailTextWatcher;
import unnamed.LoginClickListener;
import unnamed.LoginEditorActionListener;
import unnamed.LoginPresenter;
import unnamed.PasswordTextWatcher;
import unnamed.Presenter;
import android.databinding.ViewDataBinding;
import unnamed.ViewFinder;

public class LoginFragment extends BaseAuthFragment implements LoginPresenter.LoginView {

    private EditText emailField;
    private EditText passwordField;
    private Button loginButton;

    private TextView firstLinkView;
    private TextView secondLinkView;
    private TextView fourthLinkView;

    private TextView thirdLinkView;

    private LoginPresenter presenter;

    // Give the click, text and editor listeners access to the fields and the presenter
    public static LoginPresenter getPresenter(LoginFragment fragment) {
        return fragment.presenter;
    }

    public static EditText getEmailField(LoginFragment fragment) {
        return fragment.emailField;
    }

    public static EditText getPasswordField(LoginFragment fragment) {
        return fragment.passwordField;
    }

    // The text of the field with this id in the fragment's view
    public static String getStringById(LoginFragment fragment, int id) {
        // Looks the field up again in the fragment's root view, so this only works after
        // onCreateView has produced a view.
        return ViewFinder.findEditText(fragment.getView(), id).getText().toString();
    }

    /**
     * Gives the same result as getStringById; the id is passed through unchanged.
     */
    public static String getStringByRes(LoginFragment fragment, int id) {
        return getStringById(fragment, id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(2130968638, container, false);

        emailField = ViewFinder.findEditText(view, 2131820944);

        passwordField = ViewFinder.findEditText(view, 2131820945);
        // Keeps the default typeface while masking the typed characters with a fresh
        // PasswordTransformationMethod.
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());

        loginButton = ViewFinder.findButton(view, 2131820946);

        firstLinkView = ViewFinder.findTextView(view, 2131820928);
        secondLinkView = ViewFinder.findTextView(view, 2131820929);
        fourthLinkView = ViewFinder.findTextView(view, 2131820949);

        thirdLinkView = ViewFinder.findTextView(view, 2131820947);

        // Each call builds a separate LoginClickListener instance that holds this fragment;
        // attachClickListener skips any view whose lookup came back null.
        attachClickListener(loginButton);

        attachClickListener(firstLinkView);

        attachClickListener(secondLinkView);
        attachClickListener(fourthLinkView);
        attachClickListener(thirdLinkView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built after the activity exists; the watchers are bound only afterwards, because
        // bindTextWatchers calls into the presenter straight away.
        presenter = new LoginPresenter(getBaseActivity(), getTaskRunner(), getApiClient(), AppContext.getInstance(), AppController.getInstance());
        presenter.attachView(this);

        bindTextWatchers();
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

    @Override
    public void setLoginEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
    }

    private void attachClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(new LoginClickListener(this));
        }
    }

    private void bindTextWatchers() {
        // Reports the field's current content to the presenter before registering the watcher, so
        // text already present is seen once even though no change event follows for it.
        presenter.onEmailChanged(emailField.getText());
        emailField.addTextChangedListener(new EmailTextWatcher(this));

        presenter.onPasswordChanged(passwordField.getText());
        passwordField.addTextChangedListener(new PasswordTextWatcher(this));

        // The keyboard action on the password field is routed to LoginEditorActionListener
        // together with this fragment.
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> basePresenterBinding) {
        // The cast fails with ClassCastException for anything other than a LoginPresenter, and a
        // successful call replaces the presenter built in onActivityCreated.
        this.presenter = (LoginPresenter)basePresenterBinding;
    }
}

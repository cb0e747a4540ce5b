/*
 * Shared base for the sign-in fragments: it creates an AuthHelper in onCreate and passes it to
 * subclasses through getController. It also gates social connect and bind on network availability,
 * and reads form fields from the fragment's view. Loading changes, whether from a direct call or
 * from a ShowLoadingEvent, are posted to the fragment's handler as tasks rather than applied in
 * place.
 */
package com.lordelio.android.chat.component.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.AppContext;
import unnamed.AuthHelper;
import unnamed.AuthView;
import android.databinding.ViewDataBinding;
import unnamed.HideLoadingTask;
import unnamed.Presenter;
import unnamed.ShowLoadingTask;
import com.squareup.otto.Subscribe;
import unnamed.ViewFinder;

/**
 * Provides common features for Login, Sign up fragment
 */
public class BaseAuthFragment extends BaseFragment implements AuthView {

    /**
     * Null until onCreate runs, so getController must not be used earlier.
     */
    private AuthHelper controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new AuthHelper(getBaseActivity2());
    }

    public AuthHelper getController() {
        return controller;
    }

    public void connectSocial() {
        // isSignedIn tests network connectivity, not session state; offline users get the
        // no-connection toast and no social flow starts.
        if (isSignedIn()) {
            getBaseActivity2().getSocialController().startConnect();
        } else {
            showToastResId(R.string.g_no_internet_connection);
        }
    }

    public void bindSocial() {
        if (isSignedIn()) {
            getBaseActivity2().getSocialController().startBind();
        } else {
            showToastResId(R.string.g_no_internet_connection);
        }
    }

    @Override
    public <View extends Presenter.MvpView> void setPresenter(Presenter<View> presenter) {

    }

    @Override
    public void setLoading(boolean value) {
        // Both branches post to the handler, so the spinner changes on a later pass of its queue,
        // not before this call returns.
        if (value) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showSuccess() {
        // Hide keyboard
        try {
            // Any exception is swallowed, for example when the fragment is detached and
            // getActivity or getView returns null.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    @Override
    public void showSentTo(String targetEmail) {
        getActivity().setTitle(targetEmail);
    }

    public String getFieldText(int fieldId) {
        // Needs the fragment's view to exist; the value is returned untrimmed.
        return ViewFinder.findEditText(getView(), fieldId).getText().toString();
    }

    @Subscribe
    public void onShowLoadingEvent(ShowLoadingEvent e) {
        setLoading(e.visible);
    }

    protected void showLoading() {
        getHandler().post(new ShowLoadingTask(this));
    }

    public void hideLoading() {
        getHandler().post(new HideLoadingTask(this));
    }

    // True when a network connection is available
    protected boolean isSignedIn() {
        return AppContext.getInstance().isNetworkConnected();
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }
}

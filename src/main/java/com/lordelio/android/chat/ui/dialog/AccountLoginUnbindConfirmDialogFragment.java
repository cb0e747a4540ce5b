/*
 * Asks the user to confirm unlinking a sign-in method and reports the answer, yes or no, as an
 * AccountLoginUnbindEvent on EventBus2. newInstance packs the method, the logout flag and an
 * optional bus scope into the arguments, and onCreate reads them back. Both buttons go through
 * postUnbindEvent, so a listener gets a reply for either choice, with isConfirm telling them
 * apart.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.otto.user.AccountLoginUnbindEvent;
import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EventBus2;

public class AccountLoginUnbindConfirmDialogFragment extends SimpleConfirmDialogFragment {

    private String method;
    private boolean willLogout;
    private String scope;

    public AccountLoginUnbindConfirmDialogFragment() {
    }

    public static AccountLoginUnbindConfirmDialogFragment newInstance(String method, boolean willLogout, String scope) {
        AccountLoginUnbindConfirmDialogFragment f = new AccountLoginUnbindConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("method", method);
        args.putBoolean("will_logout", willLogout);
        args.putString("scope", scope);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        method = getArguments().getString("method");
        willLogout = getArguments().getBoolean("will_logout", false);
        scope = getArguments().getString("scope");

        // Not cancelable, so the user has to choose a button and a listener is not left waiting
        // without any event.
        setCancelable(false);
    }

    @Override
    public String getTitle() {
        return getString(R.string.ui_unlink_social_account);
    }

    @Override
    public String getMessage() {
        // willLogout replaces the unlink wording with a logout warning; for example, method
        // "Google" with willLogout false gives "Confirm to unlink Google from this account?".
        return willLogout ? "You will be logged out after this action, confirm to proceed?" : "Confirm to unlink " + method + " from this account?";
    }

    @Override
    public String getPositiveText() {
        return "YES";
    }

    @Override
    public String getNegativeText() {
        return "NO";
    }

    @Override
    public void onPositiveClick() {
        postUnbindEvent(true);
    }

    @Override
    public void onNegativeClick() {
        postUnbindEvent(false);
    }

    private void postUnbindEvent(boolean isConfirm) {
        // A null or empty scope posts on the default bus; any other value posts only to that
        // scope.
        if (TextUtils.isEmpty(scope)) {
            EventBus2.post(new AccountLoginUnbindEvent(method, willLogout, isConfirm));
        } else {
            EventBus2.post(scope, new AccountLoginUnbindEvent(method, willLogout, isConfirm));
        }
    }
}

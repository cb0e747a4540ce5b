/*
 * Change-password form built on the text field screen. A PasswordClickListener bound to this
 * fragment is set on the send button. validateAndSubmit checks the old, new and confirm fields,
 * shows a progress dialog and asks the API controller to change the password under the text field
 * scope. The response event closes the dialog and hands the event to AccountResponseRunnable on
 * the main thread. The old-password row and the toolbar title both depend on whether the user
 * already has a password.
 */
package com.lordelio.android.chat.component.user.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordelio.android.group.core.otto.response.AccountChangePasswordResponseEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.AccountResponseRunnable;
import unnamed.AppController;
import unnamed.GroupApiTaskController;
import unnamed.PasswordClickListener;
import com.squareup.otto.Subscribe;
import unnamed.ViewFinder;

public class PasswordTextFieldFragment extends TextFieldFragment {


    /**
     * Static entry point that reaches the private validation from outside the class.
     */
    public static void submitPassword(PasswordTextFieldFragment fragment) {
        fragment.validateAndSubmit();
    }

    public static PasswordTextFieldFragment newInstance2(String header, String hintText, String prefill,
                                                         boolean singleLine, boolean useNumberInput, int maxCharCount) {
        Bundle bundle = new Bundle();
        bundle.putString("header", header);
        bundle.putString("hint_text", hintText);
        bundle.putString("prefill", prefill);
        bundle.putBoolean("single_line", singleLine);
        bundle.putBoolean("use_number_input", useNumberInput);
        bundle.putInt("max_char_count", maxCharCount);
        PasswordTextFieldFragment fragment = new PasswordTextFieldFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created along with the fragment and attached to the send button in onStart.
     */
    private View.OnClickListener clickListener = new PasswordClickListener(this);

    protected GroupApiTaskController presenter;
    private ProgressDialog progressDialog;

    /**
     * When false, finishWithData closes the screen without setting a result, so the caller sees
     * RESULT_CANCELED.
     */
    public boolean returnResult = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GroupApiTaskController(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2130968761, null);

        View oldPwLayout = ViewFinder.findView(root, R.id.oldPwLayout);
        // Hidden for users who have no password yet, matching validateAndSubmit, which asks for
        // the old password only for users who have one.
        oldPwLayout.setVisibility(AppController.getInstance().getUserState().isHasPassword() ? View.VISIBLE : View.GONE);
        return root;
    }

    private void validateAndSubmit() {
        EditText oldPassword = ViewFinder.findEditText(getView(), R.id.editField);
        EditText newPassword = ViewFinder.findEditText(getView(), R.id.newPw);
        EditText confirmPassword = ViewFinder.findEditText(getView(), R.id.cfmNewPw);

        // Concatenating with "" turns the Editable into a String, and trim makes a field of only
        // spaces count as empty.
        String oldPw = ("" + oldPassword.getText()).trim();
        String newPw = ("" + newPassword.getText()).trim();
        String cfmNewPw = ("" + confirmPassword.getText()).trim();

        // Example: a user without a password entering "", "abc", "abc" passes all three checks;
        // entering "abc" and "abd" as new and confirm stops at the mismatch toast.
        if (AppController.getInstance().getUserState().isHasPassword() && TextUtils.isEmpty(oldPw)) {
            getBaseActivity2().showToast("Please input old password");
            return;
        }

        if (TextUtils.isEmpty(newPw) || TextUtils.isEmpty(cfmNewPw)) {
            getBaseActivity2().showToast("Please input new password");
            return;
        }

        if (!TextUtils.equals(newPw, cfmNewPw)) {
            getBaseActivity2().showToast("Passwords do not match");
            return;
        }

        // Pass validation
        showProgressDialog().show();
        getLogger().trackEvent("Welcome", "TapChangePassword");
        presenter.changePassword(oldPw, newPw, TextFieldActivity.SCOPE);
    }

    @Override
    public void onStart() {
        super.onStart();

        getLogger().trackScreen("AccountChangePassword");
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        // The title resource depends on whether the user already has a password.
        toolbar.setTitle(getString(AppController.getInstance().getUserState().isHasPassword() ? 2131297114 : 2131297185));

        if (getSessionManager().hasUser()) {
            String email = getSessionManager().getEmailId();
            if (!TextUtils.isEmpty(email)) {
                toolbar.setSubtitle(email);
            }
        }

        View sendBtn = getView().findViewById(R.id.sendXBtn);
        // The button may be absent from the layout, so the listener is set only when the button is
        // found.
        if (sendBtn != null) {
            sendBtn.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        showProgressDialog().dismiss();
    }

    @Override
    protected void finishWithText() {
        EditText editText = ViewFinder.findEditText(getView(), R.id.editField);
        String data = ("" + editText.getText()).trim();
        finishWithData(data);
    }

    public void finishWithData(String data) {
        Intent result = new Intent();
        result.putExtra("data", data);
        if (returnResult) {
            getActivity().setResult(Activity.RESULT_OK, result);
        }
        getActivity().finish();
    }

    @Subscribe
    public void onAccountChangePasswordResponseEvent(AccountChangePasswordResponseEvent event) {
        // The dialog is dismissed before the response is handled.
        showProgressDialog().dismiss();
        // Handle the response on the main thread
        new Handler(Looper.getMainLooper()).post(new AccountResponseRunnable(this, event));
    }

    private ProgressDialog showProgressDialog() {
        // Created once and then reused; ProgressDialog.show both creates and displays it, with an
        // empty title and indeterminate progress.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), "", "Updating...", true);
        }
        return progressDialog;
    }
}

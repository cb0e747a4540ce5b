/*
 * Lets the user edit a username in a text field and, when the trimmed text differs from the
 * prefilled value ignoring case, asks for confirmation before sending it to usernameUpdater for
 * checking. The static submit method and a confirmed UsernameChangeConfirmEvent both reach
 * submitUsername, which shows one shared progress dialog. The response event dismisses that dialog
 * and posts UsernameChangeResultRunnable to the main thread. resultRequested decides whether
 * finishWithResult hands the text back to the calling activity or only closes it. onCreate must
 * run before any submission, because it creates usernameUpdater.
 */
package com.lordelio.android.chat.component.user.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.user.UsernameChangeConfirmEvent;
import com.lordelio.android.group.core.otto.response.AccountChangeUsernameResponseEvent;

import com.squareup.otto.Subscribe;
import unnamed.GroupApiTaskController;
import unnamed.UsernameChangeResultRunnable;
import unnamed.UsernameClickListener;
import unnamed.ViewFinder;

public class UsernameTextFieldFragment extends TextFieldFragment {
    /**
     * Null until onCreate runs, so a submission before then would fail on this reference.
     */
    public GroupApiTaskController usernameUpdater;

    private ProgressDialog progressDialog;
    /**
     * When true, finishWithText skips the confirmation dialog and finishWithResult sets RESULT_OK.
     * A declined confirmation resets it to false. It is public, so it can also be changed from
     * outside this class.
     */
    public boolean resultRequested = false;

    /**
     * Built with this fragment and attached to the submit container in onStart.
     */
    private View.OnClickListener clickListener = new UsernameClickListener(this);

    /**
     * Static entry point that lets outside code, such as the click listener, reach the private
     * submitUsername.
     */
    public static void submit(UsernameTextFieldFragment fragment) {
        fragment.submitUsername();
    }

    /**
     * Argument keys are plain strings, so a misspelt key here silently leaves that setting unset
     * for whoever reads the arguments.
     */
    public static UsernameTextFieldFragment newInstance3(String header, String hint, String value, boolean isSingleLine, boolean isNumericInput, int maxLength) {
        Bundle args = new Bundle();
        args.putString("header", header);
        args.putString("hint_text", hint);
        args.putString("prefill", value);
        args.putBoolean("single_line", isSingleLine);
        args.putBoolean("use_number_input", isNumericInput);
        args.putInt("max_char_count", maxLength);

        UsernameTextFieldFragment fragment = new UsernameTextFieldFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public UsernameTextFieldFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is tied to the hosting activity, so it is created once the fragment is
        // attached.
        usernameUpdater = new GroupApiTaskController(getActivity());
    }


    /**
     * Inflating with a null parent means the layout root's own layout_ attributes are not applied
     * from the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_input_text_username, null);
    }

    private void submitUsername() {
        // Concatenating with an empty string turns the Editable into a plain String before it is
        // trimmed.
        String text = "" + ViewFinder.findEditText(getView(), R.id.et_text).getText();
        text = text.trim();

        // Whitespace-only input such as "   " trims to empty, so no dialog appears and nothing is
        // sent.
        if (!TextUtils.isEmpty(text)) {
            // The dialog is created and shown on the first call, and only re-shown on later calls.
            showProgressDialog().show();

            getLogger().trackEvent("Welcome", "TapChangeUsername");
            usernameUpdater.checkUsername(text, "TextFieldActivity");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getLogger().trackScreen("AccountChangeUsername");

        // The container is optional; a layout without it simply gets no submit click handling.
        View v = getView().findViewById(R.id.img_submit_container);
        if (v != null) {
            v.setOnClickListener(clickListener);
        }
    }

    @Override
    protected void finishWithText() {
        String text = "" + ViewFinder.findEditText(getView(), R.id.et_text).getText();
        text = text.trim();

        // A changed name is confirmed first; onUsernameChangeConfirmEvent handles the answer
        if (!resultRequested && !TextUtils.isEmpty(text) && !TextUtils.equals(("" + prefill).toLowerCase(), text.toLowerCase())) {
            getDialogHelper2().showUsernameChangeSaveDialog();
        } else {
            // Reached when resultRequested is already true, the text is empty, or it equals
            // prefill ignoring case. For example, prefill "Bob" and typed " bob " trim and
            // lowercase to the same "bob", so the screen finishes without a dialog.
            finishWithResult(text);
        }
    }

    /**
     * Without resultRequested no result is set, so the caller sees the activity's default result,
     * RESULT_CANCELED unless it was set elsewhere.
     */
    public void finishWithResult(String data) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("data", data);

        if (resultRequested)
            getActivity().setResult(Activity.RESULT_OK, resultIntent);

        getActivity().finish();
    }

    /** ------------------------------------------------------------------------------------------------------------------- */
    /** -----------------------                            Otto Events                        ------------------------------ */
    @Subscribe
    public void onUsernameChangeConfirmEvent(UsernameChangeConfirmEvent  event) {
        // Confirming sends the typed name. Declining clears resultRequested and finishes with "",
        // so no result reaches the caller.
        if (event.confirmed) {
            submitUsername();
        }
        else {
            resultRequested = false;
            finishWithResult("");
        }
    }


    @Subscribe
    public void onAccountChangeUsernameResponseEvent(AccountChangeUsernameResponseEvent event) {
        showProgressDialog().dismiss();

        // A main-looper handler makes the result runnable run on the UI thread whichever thread
        // delivered the bus event.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new UsernameChangeResultRunnable(this, event));
    }

    /**
     * The dialog is created lazily and reused across submissions. ProgressDialog.show displays it
     * as indeterminate as soon as it is created.
     */
    private ProgressDialog showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), "", "Updating...", true);
        }
        return progressDialog;
    }


}

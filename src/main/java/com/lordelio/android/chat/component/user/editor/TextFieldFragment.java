/*
 * Single text field editor whose arguments carry the header, hint, prefill text, single-line and
 * numeric flags and a maximum length. onStart sets up the field and applies the prefill once. It
 * also counts the characters left as the text changes and registers for back presses on the text
 * field scope. The toolbar navigation icon, a back press and, for single-line fields, the Done or
 * Next IME action all call finishWithText. finishWithText returns the trimmed text as "data" with
 * RESULT_OK and closes the activity.
 */
package com.lordelio.android.chat.component.user.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.OnBackPressedEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.EventBus2;
import com.squareup.otto.Subscribe;
import unnamed.ViewFinder;

public class TextFieldFragment extends BaseFragment implements
        TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    public static TextFieldFragment newInstance(String header, String hintText, String prefill,
                                                boolean singleLine, boolean useNumberInput, int maxCharCount) {
        Bundle bundle = new Bundle();
        bundle.putString("header", header);
        bundle.putString("hint_text", hintText);
        bundle.putString("prefill", prefill);
        bundle.putBoolean("single_line", singleLine);
        bundle.putBoolean("use_number_input", useNumberInput);
        bundle.putInt("max_char_count", maxCharCount);
        TextFieldFragment fragment = new TextFieldFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private String header;
    private String hintText;
    /**
     * Protected so that subclasses can read the prefill.
     */
    protected String prefill;
    private boolean singleLine;
    private boolean useNumberInput;
    private int maxCharCount;
    /**
     * Keeps onStart from overwriting the user's edits with the prefill when the fragment starts
     * again.
     */
    private boolean prefillApplied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        header = bundle.getString("header");
        hintText = bundle.getString("hint_text");
        prefill = bundle.getString("prefill");
        singleLine = bundle.getBoolean("single_line");
        useNumberInput = bundle.getBoolean("use_number_input");
        // Read with no default, so a missing key yields 0.
        maxCharCount = bundle.getInt("max_char_count");

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130968764, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null) {
            TextView hintView = ViewFinder.findTextView(getView(), R.id.hintText);
            // The hint row is hidden when the hint is null or empty.
            if (TextUtils.isEmpty(hintText)) {
                hintView.setVisibility(View.GONE);
            } else {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(hintText);
            }

            TextView charCountView = ViewFinder.findTextView(getView(), R.id.charCount);

            EditText editText = ViewFinder.findEditText(getView(), R.id.editField);
            editText.setOnEditorActionListener(this);
            // As the text watcher, this fragment runs afterTextChanged on every edit, including
            // the prefill set below.
            editText.addTextChangedListener(this);

            if (singleLine) {
                editText.setSingleLine();
                editText.setMaxLines(1);
            }

            // Numeric input hides the counter of characters left, but the length filter below
            // still applies.
            if (useNumberInput) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                charCountView.setVisibility(View.GONE);
            }
            // Example: with maxCharCount 32, input stops at 32 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCharCount)});
            if (!prefillApplied) {
                // setText fires afterTextChanged, so the counter reflects the prefill at once.
                editText.setText(prefill);
                prefillApplied = true;
            }

            Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(2130838015);
            toolbar.setNavigationOnClickListener(this);
            toolbar.setTitle(header);

            EventBus2.register(TextFieldActivity.SCOPE, this);
        }
    }

    @Override
    public void onStop() {
        EventBus2.unregister(TextFieldActivity.SCOPE, this);
        super.onStop();
    }

    protected void finishWithText() {
        EditText editText = ViewFinder.findEditText(getView(), R.id.editField);
        Intent data = new Intent();
        // The "" concatenation turns the Editable into a String before trimming, so "  Bob " is
        // returned as "Bob".
        data.putExtra("data", ("" + editText.getText()).trim());
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        finishWithText();
    }

    @Subscribe
    public void onOnBackPressed(OnBackPressedEvent event) {
        finishWithText();
        // Marking the event handled stops TextFieldActivity from also running the default back
        // handling.
        event.handled = true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (singleLine) {
            // Only actions delivered without a KeyEvent are handled here; a hardware Enter key,
            // which arrives with one, falls through to false.
            if (event == null) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    finishWithText();
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    finishWithText();
                    return true;
                }
            }
        }
        // Returning false leaves the action to the default editor handling.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        TextView charCount = ViewFinder.findTextView(getView(), R.id.charCount);
        // The counter view may be absent from the layout, and then nothing is updated.
        if (charCount != null) {
            String format = getString(2131297014);
            // Example: with maxCharCount 32, 30 characters show 2 in one color, while 32 or more
            // show 0 in the other.
            if (s.length() >= maxCharCount) {
                charCount.setText(String.format(format, 0));
                charCount.setTextColor(getResources().getColor(2131689751));
            } else {
                charCount.setText(String.format(format, (maxCharCount - s.length())));
                charCount.setTextColor(getResources().getColor(2131689752));
            }
        }
    }
}

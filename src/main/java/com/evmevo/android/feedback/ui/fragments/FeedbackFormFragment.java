/*
 * Collects feedback in a form: an email from the device accounts, an optional report type, a
 * description and picked image attachments, which it then hands to the feedback controller.
 * saveFormState copies values from the views into fields; onPause, updateSubmitButtonState and
 * onSubmitFeedback each call it before those fields are read. Between onStart and onStop the
 * fragment is subscribed on the event bus, where it reacts to picked images, submit requests,
 * updated feedback types and activity finish. If the form has a rating but is never submitted, the
 * finish event sends only that rating.
 */
package com.evmevo.android.feedback.ui.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.evmevo.android.feedback.model.Attachment;
import com.evmevo.android.feedback.model.ReportType;
import com.evmevo.android.feedback.otto.FeedbackActivityTriggerFinishEvent;
import com.evmevo.android.feedback.otto.FeedbackTypesUpdatedEvent;
import com.evmevo.android.feedback.otto.SubmitFeedbackEvent;
import com.evmevo.android.feedback.otto.UpdateSubmitButtonStateEvent;
import com.evmevo.android.lib.lifecycle.LifecycleHookFragment;
import com.evmevo.android.lib.pickimage.otto.ImagePickedEvent;

import java.util.ArrayList;

import unnamed.AttachmentManager;
import unnamed.ContextListProvider;
import unnamed.DescriptionWatcher;
import com.karumi.dexter.PermissionToken;
import unnamed.DisplayUtils2;
import unnamed.EmailSelectionListener;
import unnamed.EmailSpinnerAdapter;
import unnamed.EventBus2;
import unnamed.FeedbackHintHelper;
import unnamed.FeedbackManager;
import unnamed.FeedbackResources;
import unnamed.ImagePickerFragment;
import unnamed.PermissionDismissListener;
import com.karumi.dexter.Dexter;
import unnamed.PermissionOkListener;
import unnamed.PermissionResultCallback;
import unnamed.PermissionSnackbars;
import unnamed.ReportTypeAdapter;
import unnamed.ReportTypeSelectionListener;
import unnamed.ReportTypesUpdateTask;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.squareup.otto.Subscribe;

public class FeedbackFormFragment extends LifecycleHookFragment {
    /**
     * Bundle keys for form state, restored in onCreate and written in onSaveInstanceState.
     */
    private static final String FEEDBACK_FORM_DESCRIPTION = "feedback_form_description";
    private static final String FEEDBACK_FORM_SELECTED_EMAIL_POS = "feedback_form_selected_email_pos";
    private static final String FEEDBACK_FORM_SELECTED_REPORT_TYPE_POS = "feedback_form_selected_report_type_pos";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_RATING = "rating";
    private static final String KEY_FEEDBACK_TYPE = "feedback_type";
    private Spinner emailSpinner;
    private SpinnerAdapter emailAdapter;
    private Spinner reportTypeSpinner;
    /**
     * Set only when more than one report type is shown, and cleared in onStop; while it is null,
     * isFormValid skips the report-type check.
     */
    private SpinnerAdapter reportTypeAdapter;
    private String feedbackType;
    /**
     * 0 means no rating: submitFeedback then leaves out userRating, and sendRatingOnly does
     * nothing.
     */
    private int rating;

    /**
     * Users data
     */
    private String reportTypeId;
    /**
     * These values are copied from the views by saveFormState and are only as fresh as its last
     * call.
     */
    private String userEmail;
    private String description;
    private int selectedEmailPos;
    /**
     * Spinner positions restored in onCreate and reapplied each time the spinners are filled, so
     * the choices survive re-creation.
     */
    private int selectedReportTypePos;

    /**
     * Registered as a lifecycle hook in the constructor and bound to this fragment in onCreate.
     */
    private ImagePickerFragment presenter;

    private AttachmentManager attachmentManager;

    private LinearLayout attachmentContainer;

    /**
     * Set once the rationale dialog is shown; read from outside through isPermissionRequested.
     */
    private boolean permissionRequested = false;

    /**
     * Becomes true after either submitFeedback or sendRatingOnly, so the finish handler does not
     * send a rating after a full submission or a second time.
     */
    private boolean feedbackSent;


    /**
     * These public static forwarders let helper classes reach private members; each one takes the
     * fragment to act on.
     */
    public static void updateSubmitButtonState(FeedbackFormFragment fragment) {
        fragment.updateSubmitButtonState();
    }

    public static void ensureAccountPermission(FeedbackFormFragment fragment, View view) {
        fragment.ensureAccountPermission(view);
    }

    public static void showPermissionRationaleDialog(FeedbackFormFragment fragment, PermissionToken token) {
        fragment.showPermissionRationaleDialog(token);
    }

    public static void populateReportTypeSpinner(FeedbackFormFragment fragment) {
        fragment.populateReportTypeSpinner();
    }

    public static void populateEmailSpinner(FeedbackFormFragment fragment) {
        fragment.populateEmailSpinner();
    }

    public static boolean isPermissionRequested(FeedbackFormFragment fragment) {
        return fragment.permissionRequested;
    }

    /**
     * Arguments go in a Bundle so that they come back when the framework re-creates the fragment.
     */
    public static FeedbackFormFragment newInstance(String feedbackType, int rating) {
        FeedbackFormFragment f = new FeedbackFormFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_FEEDBACK_TYPE, feedbackType);
        bundle.putInt(KEY_RATING, rating);
        f.setArguments(bundle);

        return f;
    }

    /**
     * Both hooks are added in the constructor, so they are in place before the first lifecycle
     * callback.
     */
    public FeedbackFormFragment() {
        presenter = new ImagePickerFragment();
        attachmentManager = new AttachmentManager();

        addLifecycleHook(attachmentManager);
        addLifecycleHook(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter.setFragment(this);

        // Reset before the arguments are read, so a missing rating argument leaves 0.
        rating = 0;

        if (getArguments() != null) {
            feedbackType = getArguments().getString(KEY_FEEDBACK_TYPE);
            rating = getArguments().getInt(KEY_RATING, 0);
        }

        // Falls back to type "2" when no type argument was given, for example when the fragment is
        // made without newInstance.
        if (feedbackType == null) {
            feedbackType = "2";
        }

        // Restores only on re-creation; on a fresh start the description is null and both
        // positions are 0.
        if (savedInstanceState != null) {
            description = savedInstanceState.getString(FEEDBACK_FORM_DESCRIPTION);
            selectedEmailPos = savedInstanceState.getInt(FEEDBACK_FORM_SELECTED_EMAIL_POS);
            selectedReportTypePos = savedInstanceState.getInt(FEEDBACK_FORM_SELECTED_REPORT_TYPE_POS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(FeedbackResources.layout.feedback_fragment_form, container, false);

        emailSpinner = findSpinner(view, FeedbackResources.id.feedbackFormEmail);
        reportTypeSpinner = findSpinner(view, FeedbackResources.id.feedbackFormReportType);
        attachmentContainer = findLinearLayout(view, FeedbackResources.id.feedbackAttachmentContainer);

        attachmentManager.setContainer(attachmentContainer);

        EditText et = (EditText) view.findViewById(FeedbackResources.id.feedbackFormDescription);
        // The hint depends on the feedback type, so this needs feedbackType, which onCreate has
        // already set.
        et.setHint(FeedbackHintHelper.getHint(feedbackType));
        et.addTextChangedListener(new DescriptionWatcher(this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, because the permission check uses the root view as the
        // snackbar's parent.
        ensureAccountPermission(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered before the spinners are filled, so events posted from here on reach the
        // subscribe methods.
        EventBus2.register(this);

        populateEmailSpinner();
        populateReportTypeSpinner();

        attachmentManager.refresh();

        getActivity().setTitle(feedbackType + " " + rating);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the register in onStart; after this no bus events reach the fragment.
        EventBus2.unregister(this);

        // Dropping the adapter makes isFormValid skip the report-type check until onStart fills
        // the spinner again.
        reportTypeSpinner.setAdapter(null);
        reportTypeAdapter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        EventBus2.register(this);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the current validity so that the submit button matches the form as it is when the
        // fragment resumes.
        updateSubmitButtonState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captures the view values into fields before onSaveInstanceState stores them.
        saveFormState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(FEEDBACK_FORM_SELECTED_EMAIL_POS, selectedEmailPos);
        outState.putInt(FEEDBACK_FORM_SELECTED_REPORT_TYPE_POS, selectedReportTypePos);
        outState.putString(FEEDBACK_FORM_DESCRIPTION, description);
    }

    private void populateEmailSpinner() {
        final ArrayList<String> emails;

        // With no context, an empty list still gives the spinner an adapter without reading any
        // accounts.
        if (getContext() == null) {
            emails = new ArrayList<>();
        } else {
            emails = ContextListProvider.getAccountEmails(getContext());
        }

        emailAdapter = new EmailSpinnerAdapter(emails);
        emailSpinner.setAdapter(emailAdapter);
        // Reapplies the saved position; on a fresh form, 0 selects the first email.
        emailSpinner.setSelection(selectedEmailPos);
        emailSpinner.setOnItemSelectedListener(new EmailSelectionListener(this));
    }

    private void populateReportTypeSpinner() {
        ArrayList<ReportType> reportTypes = FeedbackManager.getInstance().getFeedbackTypeStore().getReportTypes(feedbackType);
        // The spinner is shown only when there are two or more types; with a null list, or zero or
        // one type, it is hidden.
        if (reportTypes != null && reportTypes.size() > 1) {
            reportTypeAdapter = new ReportTypeAdapter(reportTypes);
            reportTypeSpinner.setVisibility(View.VISIBLE);
            reportTypeSpinner.setAdapter(reportTypeAdapter);
            reportTypeSpinner.setSelection(selectedReportTypePos);
            reportTypeSpinner.requestLayout();
            // Attach listener AFTER setAdapter() && setSelection()
            reportTypeSpinner.setOnItemSelectedListener(new ReportTypeSelectionListener(this));
        } else {
            reportTypeSpinner.setVisibility(View.GONE);
        }
    }


    private void saveFormState() {
        // Reads the spinners and the description field, so it must only run while the fragment's
        // view exists.
        selectedEmailPos = emailSpinner.getSelectedItemPosition();

        selectedReportTypePos = reportTypeSpinner.getSelectedItemPosition();
        ReportType selectedReportType = (ReportType) reportTypeSpinner.getSelectedItem();
        // A spinner with no adapter has no selected item, so the id becomes the empty string.
        if (selectedReportType == null) {
            reportTypeId = "";
        } else {
            reportTypeId = selectedReportType.id;
        }

        userEmail = (String) emailSpinner.getSelectedItem();
        description = DisplayUtils2.findTextView(getView(), FeedbackResources.id.feedbackFormDescription).getText().toString();
    }

    /**
     * Valid when the description is non-empty and, if report types are shown, a position above 0
     * is chosen; position 0 counts as no choice. Example: with the adapter set, position 0 and
     * description "x" give false, while position 2 gives true.
     */
    private boolean isFormValid() {
        return !(reportTypeAdapter != null && selectedReportTypePos < 1)
                && !(description == null || description.length() == 0);
    }

    private boolean validateDescription() {
        if (isFormValid()) {
            // Length is checked only here, against the config's maximum. A form that is valid but
            // too long shows a toast and returns false; for example, with a maximum of 500, a
            // 501-character description fails.
            if (description != null && description.length() <= FeedbackManager.getInstance().getConfig().getMaxDescriptionLength()) {
                return true;
            } else {
                Toast.makeText(getActivity(), FeedbackResources.string.feedback_form_description_limit_exceed,
                        Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    private void updateSubmitButtonState() {
        // Pulls fresh view values first, since isFormValid reads the fields and not the views.
        saveFormState();
        boolean valid = isFormValid();
        EventBus2.post(new UpdateSubmitButtonStateEvent(valid));
    }

    @Subscribe
    public void onImagePicked(ImagePickedEvent event) {
        String uri = event.uri;
        Bitmap bitmap = event.bitmap;
        // Each picked image becomes one attachment made from its URI and bitmap.
        attachmentManager.addAttachment(new Attachment(uri, bitmap));
    }

    @Subscribe
    public void onSubmitFeedback(SubmitFeedbackEvent event) {
        // Saves the view values first, so validation and the data bundle use the latest text and
        // selections.
        saveFormState();

        if (validateDescription()) {
            submitFeedback();

            if (getFeedbackManager().getConfig().shouldShowThanksToast()) {
                Toast.makeText(getActivity(), FeedbackResources.string.feedback_thanks, Toast.LENGTH_LONG).show();
            }

            // Calls finish only if the activity is not already finishing, which ends the form
            // after a successful send.
            if (!getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    @Subscribe
    public void onFeedbackTypesUpdated(FeedbackTypesUpdatedEvent event) {
        // Bus events may arrive off the UI thread, so the spinner update is posted to the UI
        // thread.
        getActivity().runOnUiThread(new ReportTypesUpdateTask(this));
    }

    @Subscribe
    public void onFeedbackActivityTriggerFinish(FeedbackActivityTriggerFinishEvent event) {
        // Sends a bare rating only when there is one and no full submission was made, so leaving
        // the form still records the rating.
        if ((rating > 0) && (!feedbackSent)) {
            sendRatingOnly();
        }
    }

    private void submitFeedback() {
        Bundle data = new Bundle();

        // The rating is sent as a string, so 4 becomes "4"; with 0 the key is left out.
        if (rating > 0) {
            data.putString("userRating", rating + "");
        }

        // The value is the empty string when no report type was selected.
        data.putString("reportTypeId", reportTypeId);
        data.putString("userEmail", userEmail);
        data.putString("userDescription", description);

        // Attachments are passed as the attachment manager holds them at this moment.
        getFeedbackManager().getFeedbackController().sendFeedback(getActivity(), feedbackType, data, attachmentManager.getAttachments());
        feedbackSent = true;
    }

    private void sendRatingOnly() {
        // Guards direct calls; the finish handler already checks that rating is above 0.
        if (rating == 0) {
            return;
        }

        getFeedbackManager().getFeedbackController().sendRating(getActivity(), feedbackType, rating);
        feedbackSent = true;
    }



    private Spinner findSpinner(View parent, int id) {
        return (Spinner) parent.findViewById(id);
    }

    private LinearLayout findLinearLayout(View parent, int id) {
        return (LinearLayout) parent.findViewById(id);
    }

    private FeedbackManager getFeedbackManager() {
        return FeedbackManager.getInstance();
    }


    private void showPermissionRationaleDialog(PermissionToken token) {
        // The flag is set before the dialog shows, so isPermissionRequested reports true while the
        // dialog is still open.
        permissionRequested = true;

        // Both the OK listener and the dismiss listener hold this fragment and the token.
        new AlertDialog.Builder(getActivity())
                .setMessage(FeedbackResources.string.feedback_dialog_permission_description)
                .setPositiveButton(android.R.string.ok, new PermissionOkListener(this, token))
                .setOnDismissListener(new PermissionDismissListener(this, token))
                .show();
    }


    private void ensureAccountPermission(View view) {
        // A permission check starts only when Dexter reports no request already in progress.
        boolean permissionGranted = Dexter.isRequestOngoing();
        if (!permissionGranted) {
            // The fragment's root view must be a ViewGroup for this cast to hold.
            ViewGroup snackbarParent = (ViewGroup) view;
            PermissionSnackbars.buildPermissionSnackbar(snackbarParent, FeedbackResources.string.permission_get_account_never_asked);
            // Permission results go to a callback bound to this fragment and its root view.
            CompositePermissionListener request = new CompositePermissionListener(new PermissionResultCallback(this, view));
            Dexter.checkPermission(request, android.Manifest.permission.GET_ACCOUNTS);
        }
    }
}

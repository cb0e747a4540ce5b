/*
 * Lets the user pick the people gender filter (mixed, females, males) from a single-choice list
 * and saves the choice into the user state. Stored filter values are one-based while list
 * positions are zero-based, so toListIndex and toServerValue shift by one in opposite directions.
 * The OK and Clear buttons use shared listener instances, and the list uses a listener created for
 * this fragment. onDismiss forwards to an optional DismissListener, which is set through the
 * chainable setDismissListener.
 */
package com.lordelio.android.chat.ui.dialog;

import android.support.v7.app.AlertDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lordelio.android.chat.R;

import java.util.ArrayList;

import unnamed.AppController;
import unnamed.GenderFilterClearListener;
import unnamed.GenderFilterDialogListener;
import unnamed.GenderFilterSelectListener;

public class PeopleGenderFilterDialog extends DialogFragment {

    private DismissListener dismissListener;

    public static PeopleGenderFilterDialog newInstance() {
        Bundle args = new Bundle();
        PeopleGenderFilterDialog fragment = new PeopleGenderFilterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

        b.setTitle(getString(R.string.label_filter_dialog_title));

        b.setPositiveButton(getString(R.string.btn_dialog_ok), GenderFilterSelectListener.getInstance());
        b.setNegativeButton(getString(R.string.btn_dialog_clear), GenderFilterClearListener.getInstance());

        CharSequence[] labels = genderLabels();
        int currentIndex = currentListIndex();

        // An out-of-range stored value falls back to row 0. Example: stored 3 gives index 2
        // (males), while stored 0 gives -1, which is reset to 0 (mixed).
        if (currentIndex >= labels.length || currentIndex < 0) {
            currentIndex = 0;
        }

        b.setSingleChoiceItems(labels, currentIndex, GenderFilterDialogListener.create(this));

        return b.create();
    }

    /**
     * Both static handlers only dismiss the passed dialog and ignore which.
     */
    public static void onCloseClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void onGenderSelected(DialogInterface dialog, int which) {
        // Example: row 1 (females) is saved as 2, and the dialog then closes.
        AppController.getInstance().getUserState().setPeopleGenderFilter(toServerValue(which));
        dialog.dismiss();
    }
    
    private int toListIndex(int serverValue) {
        return serverValue - 1;
    }
    
    private int toServerValue(int listIndex) {
        return listIndex + 1;
    }
    
    private int currentListIndex() {
        return toListIndex(AppController.getInstance().getUserState().getPeopleGenderFilter());
    }
    

    /**
     * Row order must match stored values 1, 2 and 3 through the one-step shift, so reordering
     * these labels changes which filter gets saved.
     */
    private CharSequence[] genderLabels() {
        ArrayList<String> genders = new ArrayList<>();
        genders.add(getString(R.string.label_filter_mixed));
        genders.add(getString(R.string.label_filter_females));
        genders.add(getString(R.string.label_filter_males));
        return genders.toArray(new CharSequence[genders.size()]);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; without one, dismissal does only the default work.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public PeopleGenderFilterDialog setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public interface DismissListener {
        void onDismissed();
    }
}

/*
 * Lists three feedback kinds (suggestion, report and rate) in an AlertDialog backed by an adapter.
 * On a tap it posts a FeedbackTypeSelectedEvent on the shared event bus, with a string type id
 * chosen by list position. Tapping outside the list cancels the dialog.
 */
package com.evmevo.android.feedback.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import com.evmevo.android.feedback.otto.FeedbackTypeSelectedEvent;

import java.util.ArrayList;

import unnamed.EventBus2;
import unnamed.FeedbackResources;

public class FeedbackTypeChooserDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private ArrayAdapter<String> adapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // List order fixes the ids that onClick sends: index 0 maps to "1", 1 to "2" and 2 to "3",
        // so reordering these lines needs the same change in onClick.
        final ArrayList<String> items = new ArrayList<>();
        items.add(getString(FeedbackResources.string.feedback_dialog_suggestion));
        items.add(getString(FeedbackResources.string.feedback_dialog_report));
        items.add(getString(FeedbackResources.string.feedback_dialog_rate));

        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Uses this fragment as the item click listener, so the position of each tap arrives in
        // onClick as which.
        builder.setAdapter(adapter, this);
        builder.setTitle(getString(FeedbackResources.string.feedback_title_send_feedback));

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (which == 1) {
                EventBus2.getBus().post(new FeedbackTypeSelectedEvent("2"));
            } else if (which == 2) {
                EventBus2.getBus().post(new FeedbackTypeSelectedEvent("3"));
            } else {
                EventBus2.getBus().post(new FeedbackTypeSelectedEvent("1"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

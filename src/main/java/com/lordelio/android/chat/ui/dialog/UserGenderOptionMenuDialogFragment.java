/*
 * Shows a two-item list, Male and Female, and posts a UserGenderSelectedEvent with the matching
 * numeric value and label when a row is tapped. labels and values are parallel lists filled in
 * onCreate, and onClick uses the row position to read both.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import com.lordelio.android.chat.otto.user.UserGenderSelectedEvent;

import java.util.ArrayList;

import unnamed.EventBus2;

public class UserGenderOptionMenuDialogFragment extends DialogFragment
  implements DialogInterface.OnClickListener
{
  ArrayList<String> labels;
  ArrayList<Integer> values;
  ArrayAdapter<String> adapter;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.values = new ArrayList();
    this.labels = new ArrayList();
    this.labels.add("Male");
    // Male maps to 1 and Female to 2; the pairing holds only because each label and its value are
    // added in the same order.
    this.values.add(Integer.valueOf(1));
    this.labels.add("Female");
    this.values.add(Integer.valueOf(2));
  }

  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    this.adapter = new ArrayAdapter(getActivity(), 17367043, getLabels());
    builder.setAdapter(this.adapter,this);
    return builder.create();
  }

  private ArrayList<String> getLabels() {
    return this.labels;
  }

  public void onClick(DialogInterface dialog, int which){
    // For example, tapping row 1 posts value 2 with the label "Female".
    EventBus2.post(new UserGenderSelectedEvent((this.values.get(which)).intValue(), (this.labels.get(which))));
  }
}

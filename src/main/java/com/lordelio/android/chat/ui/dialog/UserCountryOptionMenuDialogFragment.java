/*
 * Shows a list of country names and posts a UserCountrySelectedEvent with the code and name of the
 * tapped row. onCreate fills two parallel lists from CountryCodes.createCountryList, and
 * onCreateDialog binds the names list to an ArrayAdapter. onClick then uses the row position to
 * index both lists. The optional dialog title comes from the "title" argument.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.lordelio.android.chat.otto.user.UserCountrySelectedEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.CountryCodes;
import unnamed.EventBus2;

public class UserCountryOptionMenuDialogFragment extends DialogFragment
  implements DialogInterface.OnClickListener
{
  /**
   * Parallel to countryNames: index i in both lists is the same entry, which onClick relies on.
   */
  ArrayList<String> countryCodes;
  ArrayList<String> countryNames;
  ArrayAdapter<String> adapter;
  LinkedHashMap<String, String>  countryMap;

  public static UserCountryOptionMenuDialogFragment newInstance(String title)
  {
    UserCountryOptionMenuDialogFragment fragment = new UserCountryOptionMenuDialogFragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.countryCodes = new ArrayList<String>();
    this.countryNames = new ArrayList<String>();

    this.countryMap = CountryCodes.getCountryNames();

    for (CountryCodes.CountryEntry ce : CountryCodes.createCountryList()) {
      this.countryCodes.add(ce.code);
      this.countryNames.add(ce.name);
    }

  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // The adapter is given the countryNames list itself, so each row position equals the list
    // index.
    this.adapter = new ArrayAdapter(getActivity(), 17367043, getCountryNames());
    String title = getArguments().getString("title");

    // A null or empty title leaves the dialog untitled.
    if (!TextUtils.isEmpty(title))
      builder.setTitle(title);
    builder.setAdapter(this.adapter,this);
    return builder.create();
  }

  private ArrayList<String> getCountryNames() {
    return this.countryNames;
  }

  public void onClick(DialogInterface dialog, int which) {
    // which is the tapped row position; 0, for example, selects the first entry from
    // createCountryList in both lists.
    String selectedCode = this.countryCodes.get(which);
    String selectedCountry = this.countryNames.get(which);
    EventBus2.post(new UserCountrySelectedEvent(selectedCode, selectedCountry));
  }
}

/*
 * Supplies the gender choice list for the options screen: the factory puts the current selection
 * into the arguments, and onCreate adds two fixed items to the presenter that the base class has
 * just built.
 */
package com.lordelio.android.chat.component.user.edit.options;

import android.os.Bundle;

import unnamed.OptionItem;

public class GenderOptionsFragment extends OptionsFragment {

    public static OptionsFragment newInstanceWithSelection(int selectedValue) {
        GenderOptionsFragment fragment = new GenderOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selected_value", selectedValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it creates presenter and applies the
        // "selected_value" argument; adding items before it would hit a null presenter.
        super.onCreate(savedInstanceState);

        // Hardcoded options
        presenter.add(new OptionItem("Male", "male", 1));
        presenter.add(new OptionItem("Female", "female", 2));
    }
}

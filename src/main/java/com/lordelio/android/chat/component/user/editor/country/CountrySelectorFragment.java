/*
 * Configures the generic selector fragment for countries. newInstance stores the header, the
 * preselected values and the fixed profile attribute "country" in the arguments. createPresenter
 * supplies a CountryLoaderFactory built from the given context and callback.
 */
package com.lordelio.android.chat.component.user.editor.country;

import android.content.Context;
import android.os.Bundle;

import com.lordelio.android.chat.component.user.editor.SelectorFragment;

import java.util.ArrayList;

import unnamed.CountryLoaderFactory;
import unnamed.SelectorPresenter;

public class CountrySelectorFragment extends SelectorFragment {

    public static SelectorFragment newInstance(String header, ArrayList<String> selected) {
        Bundle args = new Bundle();
        args.putString("header", header);
        args.putStringArrayList("selected", selected);
        // The attribute is fixed here rather than taken from the caller.
        args.putString("profile_attr", "country");
        CountrySelectorFragment f = new CountrySelectorFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public SelectorPresenter createPresenter(Context context, SelectorPresenter.SelectorCallback callback) {
        return new CountryLoaderFactory(context, callback);
    }

}

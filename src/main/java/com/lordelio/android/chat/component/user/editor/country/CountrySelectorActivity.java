/*
 * Opens the generic selector screen for countries. createIntent packs a header and the currently
 * selected values as extras, and createFragment builds a CountrySelectorFragment from them.
 */
package com.lordelio.android.chat.component.user.editor.country;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lordelio.android.chat.component.user.editor.SelectorActivity;

import java.util.ArrayList;

public class CountrySelectorActivity extends SelectorActivity {
    final private static String TAG = "CountrySelectorActivity";


    public static Intent createIntent(Context context, String header, ArrayList<String> selected) {
        Intent intent = new Intent(context, CountrySelectorActivity.class);
        intent.putExtra("header", header);
        intent.putExtra("selected", selected);
        return intent;
    }

    /**
     * profileAttribute is ignored here; the fragment fixes its attribute to "country".
     */
    @Override
    public Fragment createFragment(String header, ArrayList<String> selected, String profileAttribute) {
        return CountrySelectorFragment.newInstance(header, selected);
    }
}

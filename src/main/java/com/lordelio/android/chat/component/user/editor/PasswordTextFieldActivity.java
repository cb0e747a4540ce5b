/*
 * Password variant of the text field screen. createIntent packs the same six extras as the base
 * class, and the overridden getFragment unpacks them into a PasswordTextFieldFragment. The base
 * onCreate calls getFragment only on first creation.
 */
package com.lordelio.android.chat.component.user.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class PasswordTextFieldActivity extends TextFieldActivity {

    public static Intent createIntent(Context context, String header, String hintText, String prefill,
                                      boolean singleLine, boolean useNumberInput, int maxCharCount) {
        Intent intent = new Intent(context, PasswordTextFieldActivity.class);
        intent.putExtra("header", header);
        intent.putExtra("hint_text", hintText);
        intent.putExtra("prefill", prefill);
        intent.putExtra("single_line", singleLine);
        intent.putExtra("use_number_input", useNumberInput);
        intent.putExtra("max_char_count", maxCharCount);

        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        // A null bundle is replaced by an empty one, so every key falls back: null strings, false
        // flags and a limit of 32 characters.
        if (bundle == null) {
            bundle = new Bundle();
        }

        return PasswordTextFieldFragment.newInstance2(
                bundle.getString("header"),
                bundle.getString("hint_text"),
                bundle.getString("prefill"),
                bundle.getBoolean("single_line", false),
                bundle.getBoolean("use_number_input", false),
                bundle.getInt("max_char_count", 32)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

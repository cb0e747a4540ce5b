/*
 * Username variant of the text field screen: createIntent targets this class with the same six
 * extras, and getFragment builds a UsernameTextFieldFragment from them. Everything else, including
 * back handling, comes from TextFieldActivity.
 */
package com.lordelio.android.chat.component.user.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class UsernameTextFieldActivity extends TextFieldActivity {

    public static Intent createIntent(Context context, String header, String hintText, String prefill,
                                      boolean singleLine, boolean useNumberInput, int maxCharCount) {
        Intent intent = new Intent(context, UsernameTextFieldActivity.class);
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
        // Unlike the password variant, a null bundle is not replaced here, and a missing limit
        // falls back to DEFAULT_MAX_CHAR_COUNT rather than 32.
        return UsernameTextFieldFragment.newInstance3(
                bundle.getString("header"),
                bundle.getString("hint_text"),
                bundle.getString("prefill"),
                bundle.getBoolean("single_line", false),
                bundle.getBoolean("use_number_input", false),
                bundle.getInt("max_char_count", DEFAULT_MAX_CHAR_COUNT)
        );
    }

}

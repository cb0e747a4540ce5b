/*
 * Stateless click listener that forwards every click to the static
 * PeopleGenderFilterDialog.onCancelClick. It holds no dialog, so getInstance hands out one shared
 * instance.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.chat.ui.dialog.PeopleGenderFilterDialog;

public final class GenderFilterClearListener implements DialogInterface.OnClickListener {

    private static final GenderFilterClearListener INSTANCE = new GenderFilterClearListener();

    private GenderFilterClearListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PeopleGenderFilterDialog.onCancelClick(dialog, which);
    }
}

/*
 * Stateless click listener that forwards every click to the static
 * PeopleGenderFilterDialog.onCloseClick. It holds no dialog, so getInstance hands out one shared
 * instance.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.chat.ui.dialog.PeopleGenderFilterDialog;

public final class GenderFilterSelectListener implements DialogInterface.OnClickListener {

    private static final GenderFilterSelectListener INSTANCE = new GenderFilterSelectListener();

    private GenderFilterSelectListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PeopleGenderFilterDialog.onCloseClick(dialog, which);
    }
}

/*
 * Click listener bound to one gender filter dialog: create wraps the dialog, and each click passes
 * the dialog interface and chosen position to its onGenderSelected.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordelio.android.chat.ui.dialog.PeopleGenderFilterDialog;

public final class GenderFilterDialogListener implements DialogInterface.OnClickListener {

    private final PeopleGenderFilterDialog dialog;

    private GenderFilterDialogListener(PeopleGenderFilterDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(PeopleGenderFilterDialog dialog) {
        return new GenderFilterDialogListener(dialog);
    }

    @Override
    public void onClick(DialogInterface di, int pos) {
        dialog.onGenderSelected(di, pos);
    }

}

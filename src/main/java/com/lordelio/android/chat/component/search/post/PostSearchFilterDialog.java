/*
 * Single-choice dialog for picking the post search filter. The current filter and sort arrive as
 * arguments, and the matching row is preselected. A tap posts a ChangePostSearchFilterEvent on
 * EventBus2 under the stored scope and then dismisses the dialog. The list index is the only link
 * between a row and its filter string, so getFilterIndex, the label array and onClick must keep
 * the same order.
 */
package com.lordelio.android.chat.component.search.post;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lordelio.android.chat.otto.search.ChangePostSearchFilterEvent;

import unnamed.EventBus2;

public class PostSearchFilterDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * These are filled from the arguments in onCreateDialog, and onClick posts with the scope read
     * there.
     */
    private String scope;
    private String sort;
    private String filter;

    public static PostSearchFilterDialog newInstance(String scope, String filter, String sort) {
        Bundle args = new Bundle();
        PostSearchFilterDialog df = new PostSearchFilterDialog();
        args.putString("scope", scope);
        args.putString("sort", sort);
        args.putString("filter", filter);
        df.setArguments(args);
        return df;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        this.scope = getArguments().getString("scope");
        this.filter = getArguments().getString("filter");
        this.sort = getArguments().getString("sort");
        builder.setTitle(getString(2131297100));
        // Seven labels, one for each index 0 to 6 used by getFilterIndex and onClick. Reordering
        // them changes which filter a row posts.
        CharSequence[] cs = {
                getString(2131297098),
                getString(2131297099),
                getString(2131297094),
                getString(2131297096),
                getString(2131297097),
                getString(2131297095),
                getString(2131297093)
        };
        // When sort is "timestamp", row 1 is preselected. Otherwise the row comes from filter: for
        // example, filter "7d" selects index 4.
        int selected = "timestamp".equals(sort) ? getFilterIndex(sort) : getFilterIndex(filter);
        builder.setSingleChoiceItems(cs, selected, this);
        return builder.create();
    }

    /**
     * Maps a filter string to its row: "timestamp" 1, "24h" 2, "3d" 3, "7d" 4, "30d" 5, "1y" 6.
     * "all" and any unrecognised value fall to row 0.
     */
    private int getFilterIndex(String filter) {
        int ret = 0;
        switch (filter) {
            case "timestamp":
                ret = 1;
                break;
            case "24h":
                ret = 2;
                break;
            case "3d":
                ret = 3;
                break;
            case "7d":
                ret = 4;
                break;
            case "30d":
                ret = 5;
                break;
            case "1y":
                ret = 6;
                break;
            case "all":
            default:
                ret = 0;
                break;
        }
        return ret;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Inverse of getFilterIndex: row 4 posts "7d", and any index outside 0 to 6 posts "all".
        // The event is posted under the scope passed in when the dialog was created.
        switch (which) {
            case 0:
                EventBus2.post(scope, new ChangePostSearchFilterEvent("all"));
                break;
            case 1:
                EventBus2.post(scope, new ChangePostSearchFilterEvent("timestamp"));
                break;
            case 2:
                EventBus2.post(scope, new ChangePostSearchFilterEvent("24h"));
                break;
            case 3:
                EventBus2.post(scope, new ChangePostSearchFilterEvent("3d"));
                break;
            case 4:
                EventBus2.post(scope, new ChangePostSearchFilterEvent("7d"));
                break;
            case 5:
                EventBus2.post(scope, new ChangePostSearchFilterEvent("30d"));
                break;
            case 6:
                EventBus2.post(scope, new ChangePostSearchFilterEvent("1y"));
                break;
            default:
                EventBus2.post(scope, new ChangePostSearchFilterEvent("all"));
        }
        // Dismissed after posting, so each choice produces exactly one event.
        dismiss();
    }

}

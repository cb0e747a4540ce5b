/*
 * Lets the user pick one of three report reasons for a reply from a list dialog, then posts a
 * ReportReplyEvent. onCreate reads the reply id and scope from the arguments and fills two
 * parallel lists, one of labels for display and one of integer codes. onCreateDialog shows the
 * labels through an ArrayAdapter, and onClick maps the tapped position through the codes to a
 * ReportReason value. onCreate runs before onCreateDialog in the fragment lifecycle, which the
 * adapter relies on, because the labels list must already be filled.
 */
package com.lordelio.android.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.lordelio.android.chat.otto.group.comment.reply.ReportReplyEvent;

import java.util.ArrayList;

import unnamed.EventBus2;
import unnamed.ReportReason;

public class ReportReplyDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    String replyId;
    String scope;
    BaseAdapter adapter;
    ArrayList<String> labels;
    ArrayList<Integer> reasonCodes;

    public static ReportReplyDialogFragment newInstance(String replyId, String scope) {
        ReportReplyDialogFragment fragment = new ReportReplyDialogFragment();

        // Setup parameters
        Bundle args = new Bundle();
        args.putString("replyId", replyId);
        args.putString("scope", scope);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reasonCodes = new ArrayList<Integer>();
        labels = new ArrayList<String>();

        replyId = getArguments().getString("replyId");
        scope = getArguments().getString("scope");

        // Labels and codes are appended in pairs, so index i in one list matches index i in the
        // other; the adapter hands that same index to onClick.
        labels.add(getString(2131034213));
        reasonCodes.add(100);

        labels.add(getString(2131034219));
        reasonCodes.add(102);

        labels.add(getString(2131034218));
        reasonCodes.add(103);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        adapter = new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.simple_list_item_1,
                getLabels()
        );
        builder.setAdapter(adapter, this);
        return builder.create();
    }

    private ArrayList<String> getLabels() {
        return labels;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Example: tapping the second row gives i = 1, which maps to code 102 and a SPAM event. A
        // code with no matching branch leaves e null, and nothing is posted.
        int reasonCode = reasonCodes.get(i);
        ReportReplyEvent e = null;
        if (reasonCode == 100) {
            e = new ReportReplyEvent(replyId, ReportReason.ADULT);
        } else if (reasonCode == 102) {
            e = new ReportReplyEvent(replyId, ReportReason.SPAM);
        } else if (reasonCode == 103) {
            e = new ReportReplyEvent(replyId, ReportReason.NOT_APPROPRIATE);
        }
        if (e != null) {
            // A non-null scope is passed along with the event; otherwise the overload without a
            // scope is used.
            if (scope != null) {
                EventBus2.post(scope, e);
            } else {
                EventBus2.post(e);
            }
        }
    }
}

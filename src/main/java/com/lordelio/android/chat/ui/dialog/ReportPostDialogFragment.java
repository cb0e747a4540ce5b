package com.lordelio.android.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.post.ReportPostEvent;

import java.util.ArrayList;

import unnamed.EventBus2;
import unnamed.GroupApiTaskController;
import unnamed.PostReportTask;

public class ReportPostDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    ArrayList<String> labels;
    /**
     * Row order is 100, 102, 103, so a row's index and its id do not line up directly.
     */
    ArrayList<Integer> actionIds;
    BaseAdapter adapter;
    String postId;
    String scope;

    private GroupApiTaskController reporter;

    public ReportPostDialogFragment() {
    }

    public static ReportPostDialogFragment newInstance(String postId, String scope) {
        ReportPostDialogFragment f = new ReportPostDialogFragment();
        Bundle b = new Bundle();
        b.putString("postId", postId);
        b.putString("scope", scope);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionIds = new ArrayList<Integer>();
        labels = new ArrayList<String>();
        postId = getArguments().getString("postId");
        scope = getArguments().getString("scope");

        // The three reasons are always offered, in this fixed order.
        labels.add(getString(R.string.label_report_this_is_not_appropriate));
        actionIds.add(100);

        labels.add(getString(R.string.label_report_this_copyright));
        actionIds.add(102);

        labels.add(getString(R.string.label_report_this_adult));
        actionIds.add(103);

        reporter = new GroupApiTaskController(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getLabels());
        builder.setAdapter(adapter, this);
        return builder.create();
    }

    private ArrayList<String> getLabels() {
        return labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int actionId = actionIds.get(which);
        ReportPostEvent event = null;

        // Mapping: 100 gives reportTypeTwo, 102 gives reportTypeThree and 103 gives
        // reportTypeFour. Example: row 2 reads 103 and builds a reportTypeFour event with false as
        // the last argument.
        if (actionId == 100) {
            event = new ReportPostEvent(postId, PostReportTask.reportTypeTwo, false);
        } else if (actionId == 103) {
            event = new ReportPostEvent(postId, PostReportTask.reportTypeFour, false);
        } else if (actionId == 102) {
            event = new ReportPostEvent(postId, PostReportTask.reportTypeThree, false);
        }

        // An unrecognised id leaves event null, and nothing is posted.
        if (event != null) {
            if (scope != null) {
                EventBus2.post(scope, event);
            } else {
                EventBus2.post(event);
            }
        }
    }
}

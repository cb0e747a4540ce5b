/*
 * Lists three report reasons for a post and posts a ReportPostEvent for the chosen one. onCreate
 * reads the post id and optional scope from arguments and fills parallel label and code lists.
 * onCreateDialog shows the labels, and onClick maps the tapped row's code to a PostReportTask
 * report type. The event goes to the scope channel when one was given and to the default bus
 * otherwise.
 */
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

import unnamed.GroupApiTaskController;
import unnamed.PostReportTask;
import unnamed.EventBus2;

public class UserReportReasonDialogFragment extends DialogFragment
  implements DialogInterface.OnClickListener
{
  String postId =  null;
  String scope =  null;

  ArrayList<String> labels;
  /**
   * Codes 100, 102 and 103 are matched in onClick; a code added here without a matching branch
   * there posts nothing.
   */
  ArrayList<Integer> reasonCodes;
  BaseAdapter adapter;

  private GroupApiTaskController reporter;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.reasonCodes = new ArrayList();
    this.labels = new ArrayList();
    this.postId = getArguments().getString("postId");
    this.scope = getArguments().getString("scope");
    this.labels.add(getString(R.string.user_chat_details_report_reason_inappropriate));
    this.reasonCodes.add(Integer.valueOf(100));
    this.labels.add(getString(R.string.user_chat_details_report_reason_spam));
    this.reasonCodes.add(Integer.valueOf(102));
    this.labels.add(getString(R.string.user_chat_details_report_reason_abuse));
    this.reasonCodes.add(Integer.valueOf(103));
    this.reporter = new GroupApiTaskController(getActivity());
  }

  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    this.adapter = new ArrayAdapter(getActivity(), 17367043, getLabels());
    builder.setAdapter(this.adapter,this);
    return builder.create();
  }

  private ArrayList<String> getLabels()
  {
    return this.labels;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // For example, tapping the second row reads code 102 and yields reportTypeThree.
    int reportType = this.reasonCodes.get(which).intValue();

    ReportPostEvent event = null;
    if (reportType == 100)
    {
      // The third constructor argument is false for all three reasons.
      event = new ReportPostEvent(this.postId, PostReportTask.reportTypeTwo,false);
    }
    else if (reportType == 102)
    {
      event = new ReportPostEvent(this.postId, PostReportTask.reportTypeThree,false);
    }
    else if (reportType == 103)
    {
      event = new ReportPostEvent(this.postId, PostReportTask.reportTypeFour,false);
    }

    // event is still null only for a code that no branch above matched.
    if (event!=null) {
      // Any non-null scope, even an empty one, is used as a channel here.
      if (this.scope != null) {
        EventBus2.post(this.scope, event);
      } else {
        EventBus2.post(event);
      }
    }
  }
}

/*
 * Asks the user to confirm reporting another user, with the question shown as the dialog title.
 * newInstance stores the room key, username and report type as arguments. onCreate reads them and
 * creates a GroupApiTaskController, and a positive tap sends the report through it. Both buttons
 * log an analytics event labelled with the username.
 */
package com.lordelio.android.chat.ui.dialog;

import android.os.Bundle;

import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.AppController;
import unnamed.GroupApiTaskController;
import unnamed.StringUtil;

public class UserReportConfirmDialogFragment extends SimpleConfirmDialogFragment
{
  String roomKey;
  String blockUsername;
  String reportType;
  private GroupApiTaskController reporter;

  public static UserReportConfirmDialogFragment newInstance(String roomKey, String username, String reportType)
  {
    UserReportConfirmDialogFragment fragment = new UserReportConfirmDialogFragment();
    Bundle args = new Bundle();
    args.putString("room_key", roomKey);
    args.putString("block_username", username);
    args.putString("report_type", reportType);
    fragment.setArguments(args);
    return fragment;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.roomKey = getArguments().getString("room_key");
    this.blockUsername = getArguments().getString("block_username");
    this.reportType = getArguments().getString("report_type");
    // Created in onCreate because it needs the activity; onPositiveClick uses it to send the
    // report.
    this.reporter = new GroupApiTaskController(getActivity());

    AppController.getInstance().getOmSdk().trackEventWithLabel("UserCounter","TabReportDialogShown",this.blockUsername);
  }

  public String getTitle()
  {
    return buildConfirmMessage();
  }

  public void onPositiveClick() {
    // Only the part of the room key before "@" is sent; for example, "room1@chat" yields "room1".
    this.reporter.reportUser(StringUtil.substringBefore(this.roomKey, "@"), this.blockUsername, this.reportType,null);
    AppController.getInstance().getOmSdk().trackEventWithLabel("UserCounter","TapReportSubmit",this.blockUsername);
  }

  public void onNegativeClick(){
    AppController.getInstance().getOmSdk().trackEventWithLabel("UserCounter","TapReportCancel",this.blockUsername);
  }

  private String buildConfirmMessage()
  {
    // The username is quoted, e.g. a username of user42 gives: Are you sure you want to report
    // "user42".
    return "Are you sure you want to report \"" + this.blockUsername + "\"";
  }
}

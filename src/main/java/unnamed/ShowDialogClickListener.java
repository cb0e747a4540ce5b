package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.msg.MsgActivity;

/**
 * Opens the chat connection option dialog through the activity's dialog helper, whichever view was
 * clicked.
 */
public class ShowDialogClickListener implements View.OnClickListener {

    final MsgActivity activity;

    public ShowDialogClickListener(MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDialogHelper().showChatConnectionOptionDialog();
    }
}

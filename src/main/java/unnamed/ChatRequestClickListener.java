/*
 * Routes taps on a chat request row by view id, each using the target jid read from the buttons
 * view at click time. The status text opens the chat room and reports
 * "UserCounter"/"TapChatNowFromRequestList" through getOmSdk().onResult with the jid as label. The
 * two buttons post accept or reject events carrying the jid and request id, and both log the same
 * "AcceptOrDenyChatRequest" event. Any other id does nothing.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.user.ChatRequestAcceptEvent;
import com.lordelio.android.chat.otto.user.ChatRequestRejectEvent;
import com.lordelio.android.chat.otto.user.ChatRoomEvent;
import com.lordelio.android.chat.ui.UserChatRequestButtonsView;

public class ChatRequestClickListener implements View.OnClickListener {

    final UserChatRequestButtonsView buttonsView;

    public ChatRequestClickListener(UserChatRequestButtonsView buttonsView) {
        this.buttonsView = buttonsView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userChatRequestActionStatusTextView: {
                EventBus2.post(new ChatRoomEvent(UserChatRequestButtonsView.getTargetJid(this.buttonsView)));
                AppController.getInstance().getOmSdk().onResult("UserCounter", "TapChatNowFromRequestList", UserChatRequestButtonsView.getTargetJid(this.buttonsView));
            }
            break;

            case R.id.userChatRequestActionButton1: {
                EventBus2.post(new ChatRequestAcceptEvent(UserChatRequestButtonsView.getTargetJid(this.buttonsView), UserChatRequestButtonsView.getRequestId(this.buttonsView)));
                TaplyticsHelper.logEvent("AcceptOrDenyChatRequest");
            }
            break;

            case R.id.userChatRequestActionButton2:
                EventBus2.post(new ChatRequestRejectEvent(UserChatRequestButtonsView.getTargetJid(this.buttonsView), UserChatRequestButtonsView.getRequestId(this.buttonsView)));
                TaplyticsHelper.logEvent("AcceptOrDenyChatRequest");
                break;

            default:
                break;
        }
    }

}

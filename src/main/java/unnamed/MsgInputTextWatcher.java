package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordelio.android.chat.otto.msg.BackupUserTypedMessageEvent;

/**
 * Follows the text of a conversation's input box: the send button follows it, and each change is
 * posted as the room's draft to back up.
 */
class MsgInputTextWatcher implements TextWatcher {
    final MsgInputModule module;

    MsgInputTextWatcher(MsgInputModule module) {
        this.module = module;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        module.updateSendButton();
        EventBus2.post(new BackupUserTypedMessageEvent(module.roomName, s.toString()));
    }
}

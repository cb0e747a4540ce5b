/*
 * Fires once after the delay MsgEventHandler sets for a non-empty draft. It first clears the
 * presenter's timer reference, then stores the draft text as the room description for the current
 * account.
 */
package unnamed;

import com.lordelio.android.chat.otto.msg.BackupUserTypedMessageEvent;

import java.util.TimerTask;

class BackupMessageTimerTask extends TimerTask {
    final MsgEventHandler presenter;
    final BackupUserTypedMessageEvent event;

    BackupMessageTimerTask(MsgEventHandler presenter, BackupUserTypedMessageEvent event) {
        super();
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void run() {
        presenter.cancelBackupTimer("Cancel existing timer on timer run()");
        presenter.getSessionStore().setRoomDescription(presenter.getFeedStore().getAccount(), event.roomId, event.draftText);
    }
}

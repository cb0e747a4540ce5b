/*
 * Deletes one conversation off the main thread. It logs the action, then removes the messages, the
 * conversation and the room stored under the current account and conversation id. Back on the UI
 * thread it reloads the room list.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.otto.DeleteConversationEvent;

class DeleteConversationFromListTask extends AsyncTask<Void, Void, Void> {
    final RoomEventPresenter presenter;
    final DeleteConversationEvent event;

    DeleteConversationFromListTask(RoomEventPresenter presenter, DeleteConversationEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    protected Void doInBackground(Void... params) {
        presenter.getTracker().trackAction("DELETE_CONVERSATION");
        String jid = presenter.getFeedStore().getAccount();
        // With no account or no conversation id nothing is deleted, but the reload in
        // onPostExecute still runs.
        if(jid != null && event.conversationId != null) {
            presenter.getSessionStore().deleteMessages(jid, event.conversationId);
            presenter.getSessionStore().deleteConversation(jid, event.conversationId);
            presenter.getSessionStore().deleteRoom(jid, event.conversationId);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        presenter.getUserInfoSync().getLoader().load();
    }
}

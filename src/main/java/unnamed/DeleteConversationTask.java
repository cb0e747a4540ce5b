/*
 * Deletes a whole conversation for the current account and then closes the screen. doInBackground
 * runs deleteConversationData, and onPostExecute passes its null result to finishActivity on the
 * main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.otto.DeleteConversationEvent;

class DeleteConversationTask extends AsyncTask {
    final MsgEventHandler presenter;
    final DeleteConversationEvent event;

    DeleteConversationTask(MsgEventHandler presenter, DeleteConversationEvent event) {
        super();
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteConversationData();
    }

    @Override
    protected void onPostExecute(Object result) {
        finishActivity((Void) result);
    }

    protected Void deleteConversationData(Void... params) {
        final ConnectionConfig connectionConfig = presenter.getFeedStore();
        final String accountName = connectionConfig.getAccount();
        // Messages go first, then the room row, then its unread count, all with the same account
        // and the conversation id from the event.
        presenter.getSessionStore().deleteMessages(accountName, this.event.conversationId);
        presenter.getSessionStore().deleteRoom(accountName, this.event.conversationId);
        presenter.getSessionStore().clearUnread(accountName, this.event.conversationId);
        return null;
    }

    protected void finishActivity(Void result) {
        // By the time the background work ends, the fragment may be detached or the activity
        // already closing, so finish is only called on a live activity.
        if (presenter.fragment != null && presenter.fragment.getActivity() != null && !presenter.fragment.getActivity().isFinishing()) {
            presenter.fragment.getActivity().finish();
        }
    }
}

/*
 * Clears the fragment's unread count for its room off the main thread: doInBackground delegates to
 * clearUnread, and onPostExecute hands the null result to onDone.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.msg.MsgFragment;

public class ClearUnreadTask extends AsyncTask {
    final MsgFragment fragment;

    public ClearUnreadTask(MsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return clearUnread();
    }

    @Override
    protected void onPostExecute(Object result) {
        onDone((Void) result);
    }

    protected Void clearUnread(Void... params) {
        String account = this.fragment.getSettings().getAccount();
        // With no account nothing is read or written.
        if (account != null) {
            long count = this.fragment.getCacheManager().countUnread(account, MsgFragment.getRoomKey(this.fragment));
            // The count is read first so the clear write only happens when something is unread; a
            // count of 0 skips it.
            if (count > 0) {
                this.fragment.getCacheManager().clearUnread(account, MsgFragment.getRoomKey(this.fragment));
            }
        }

        return null;
    }

    protected void onDone(Void result) {
    }
}

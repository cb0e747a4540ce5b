/*
 * Background counterpart of FollowTask. It unfollows each given jid for the current account and
 * subtracts one from uid's user count. When that update fails, it calls inviteAccountsAction for
 * uid with code 102.
 */
package unnamed;

import android.os.AsyncTask;

class UnfollowTask extends AsyncTask<String, Void, Void> {
    final RoomDataModel parent;
    final String uid;

    UnfollowTask(RoomDataModel model, String uid) {
        parent = model;
        this.uid = uid;
    }

    @Override
    protected Void doInBackground(String... params) {
        for (String userJid : params) {
            AppContext.getInstance().optionStore.unfollow(AppContext.getInstance().settings.getAccount(), userJid);
            // The parsed double is cast to a long, dropping any fraction, and every jid in params
            // updates this same uid.
            long _uid = (long) StringUtil.parseDoubleSafe(uid);
            boolean success = parent.getApiService().getUserListStore().applyUserCountDelta(null, _uid, 0, 0, -1);
            if(!success) {
                AppController.getInstance().getProfile().inviteAccountsAction(StringUtil.singletonList(uid), 0, -1L, 102);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Do nothing
    }
}

/*
 * Writes a vote to the local store off the main thread, then tells the presenter's listener and
 * clears the presenter's busy flag so the next vote can start.
 */
package unnamed;

import android.os.AsyncTask;

class SendVoteTask extends AsyncTask<Void, Void, Void> {
    final PostActionPresenter2 presenter;
    final String postId;
    final int score;
    final int prevScore;

    SendVoteTask(PostActionPresenter2 presenter, String postId, int score, int prevScore) {
        this.presenter = presenter;
        this.postId = postId;
        this.score = score;
        this.prevScore = prevScore;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return sendVote(voids);
    }

    @Override
    protected void onPostExecute(Void unused) {
        onVoteSent(unused);
    }

    protected Void sendVote(Void[] params) {
        CoreDataController api = this.presenter.api;
        // The vote time is the clock reading divided by 1000 and cast to int; for example, 1234567
        // gives 1234.
        api.applyUserVote(this.postId, this.score, (int)(Clock.now() / 1000L));
        // prevScore is the change to the post's total chosen by the presenter's toggle, for
        // example 2 when a downvote becomes an upvote.
        api.addPostScore(this.postId, this.prevScore);
        return null;
    }

    protected void onVoteSent(Void unused) {
        if (this.presenter.listener != null) {
            this.presenter.listener.onVoteSaved();
        }
        this.presenter.busy = false;
    }
}

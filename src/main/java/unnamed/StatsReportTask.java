/*
 * Sends a coin update for a key and scale through owner.api on a background thread, with 0.0F as
 * the third value and Clock.now() divided by 1000, cast to int, as the last.
 */
package unnamed;

import android.os.AsyncTask;

class StatsReportTask extends AsyncTask<Void, Void, Void> {
    final PostActionPresenter2 owner;
    final String key;
    final float scale;

    StatsReportTask(PostActionPresenter2 owner, String key, float scale) {
        this.owner = owner;
        this.key = key;
        this.scale = scale;
    }

    @Override
    protected Void doInBackground(final Void... args) {
        return report(args);
    }

    protected Void report(final Void... args) {
        owner.api.addPostCoin(key, scale, 0.0F, ((int) (Clock.now() / 1000L)));
        return null;
    }
}

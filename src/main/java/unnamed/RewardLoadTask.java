/*
 * Background load for RewardLoader. doInBackground refills the loader's presenter with cached
 * RewardItems for every reward from the reward manager. Then, on the UI thread, deliverResult
 * tells the loader's listener if one is set. The listener is read at delivery, so calling
 * clearListener before completion suppresses the callback.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.List;

class RewardLoadTask extends AsyncTask<Void, Void, RewardListPresenter> {
    final RewardLoader loader;

    RewardLoadTask(RewardLoader loader) {
        this.loader = loader;
    }

    @Override
    protected RewardListPresenter doInBackground(Void... params) {
        List<Comment2> items = this.loader.source.getRewardManager().getAllRewards();

        this.loader.list.clear();
        for (int i = 0; i < items.size(); i++) {
            this.loader.list.add(RewardItem.getOrCreate(items.get(i)));
        }

        return this.loader.list;
    }

    @Override
    protected void onPostExecute(RewardListPresenter presenter) {
        deliverResult(presenter);
    }

    protected void deliverResult(RewardListPresenter presenter) {
        super.onPostExecute(presenter);

        if (this.loader.listener != null) {
            this.loader.listener.onLoaded();
        }
    }
}

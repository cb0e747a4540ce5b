/*
 * Cover adapter that shows at most maxCount items of a source list; reshuffle draws a random
 * subset and refreshes the list.
 */
package unnamed;

import com.lordelio.android.chat.component.base.CoverView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ShuffledCoverAdapter<P extends CoverPresenter,
        V extends CoverPresenter.CoverPresenterView,
        T> extends ItemBindingAdapter<P,
        CoverViewHolder,
        CoverView> {

    private final List<T> shuffledList;
    private final List<T> sourceList;
    private final int maxCount;

    public ShuffledCoverAdapter(List<T> sourceList, int maxCount) {
        this.sourceList = sourceList;
        // The source is held by reference while the shown list is a copy, so source changes appear
        // only after reshuffle.
        this.shuffledList = new ArrayList<>(sourceList);
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        return Math.min(maxCount, shuffledList.size());
    }

    @Override
    protected void bindItem(CoverPresenter presenter, CoverView v, int position) {
        // Locks the same list as reshuffle so binding never reads it halfway through a refill.
        synchronized (shuffledList) {
            //noinspection unchecked
            presenter.setItem(shuffledList.get(position));
        }
    }

    public void reshuffle() {
        // An empty source leaves the current items in place and skips the refresh.
        if (!sourceList.isEmpty()) {
            synchronized (shuffledList) {
                shuffledList.clear();
                shuffledList.addAll(sourceList);
                // The loop below then drops from the front until maxCount remain; e.g. 10 sources
                // with maxCount 4 keep the last 4 of the shuffled order.
                Collections.shuffle(shuffledList);
                while (shuffledList.size() > maxCount) shuffledList.remove(0);
            }
            notifyDataSetChanged();
        }
    }

    protected boolean isSourceEmpty() {
        return sourceList.isEmpty();
    }
}

/*
 * List adapter that shows user posts from a GroupMemberList in a random order. shuffle() fills
 * shuffledPositions with a random order of the source indexes, and getView maps each row through
 * that list before binding.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.component.user.UserPostView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShuffledPostAdapter2 extends UserPostBaseAdapter {
    /**
     * Holds source indexes in shuffled order; for example, with three items it might hold [2, 0,
     * 1].
     */
    private final List<Integer> shuffledPositions = new ArrayList<>();

    public ShuffledPostAdapter2(GroupMemberList source) {
        super(source);
    }

    @Override
    public void registerListener() {
        super.registerListener();
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserPostView view;
        UserPostPresenter presenter;

        // A recycled row reuses the presenter stored in its tag; a new row gets a new presenter
        // stored there.
        if (convertView == null) {
            view = new UserPostView(parent.getContext());
            presenter = new UserPostPresenter();
            view.setTag(presenter);
        } else {
            view = (UserPostView) convertView;
            presenter = (UserPostPresenter) view.getTag();
        }

        presenter.setView(view);

        // A row is bound only when its position is inside both the source and the shuffled list,
        // so before shuffle() runs, rows come back unbound. With order [2, 0, 1], row 0 shows
        // source item 2.
        if (!source.isEmpty() && position < source.size() && position < shuffledPositions.size()) {
            int shuffledPosition = position;
            if (!shuffledPositions.isEmpty()) {
                shuffledPosition = shuffledPositions.get(position);
            }

            // Guards against a source that shrank after the last shuffle, which would leave stale
            // indexes behind.
            if (shuffledPosition < source.size()) {
                presenter.setUser((ProfileModel) source.get(shuffledPosition));
                presenter.bindPost(source.getEntry(shuffledPosition).detail);
                presenter.notifyBindingsChanged();
            }
        }

        return view;
    }

    public void shuffle() {
        // An empty source leaves the previous order and the display as they were.
        if (!source.isEmpty()) {
            // The list is rebuilt while holding its lock, and only then is the change announced.
            synchronized (shuffledPositions) {
                shuffledPositions.clear();
                for (int i = 0; i < source.size(); i++) {
                    shuffledPositions.add(i);
                }
                Collections.shuffle(shuffledPositions);
            }
            notifyDataSetChanged();
        }
    }
}

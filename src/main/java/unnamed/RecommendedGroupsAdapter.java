/*
 * ListView adapter over the recommended GroupList that draws rows from its own reordered copy,
 * sortedGroups, instead of the list. refreshGroups rebuilds that copy: it keeps items that have a
 * post model, shuffles the unpaid ones and puts the paid ones in front in list order. getView and
 * refreshGroups lock on the copy, so a rebuild and a bind do not interleave.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.component.group.GroupItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecommendedGroupsAdapter extends GroupListAdapter2 {

    private static long instanceCounter = 0;
    /**
     * A static key of its own, used as the presenters' scope; register still uses
     * GroupListAdapter2's private key.
     */
    private static final String tagKey = "recommended-groups-" + Clock.now() + "-" + (++instanceCounter);

    private final List<PostItem> sortedGroups;

    public RecommendedGroupsAdapter(GroupList groups) {
        super(groups);
        // The copy starts in the list's own order until refreshGroups runs.
        sortedGroups = new ArrayList<>(groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupItemPresenter presenter;
        GroupItemView itemView;
        // Unlike the parent, any non-null convertView is reused and its tag taken as the
        // presenter.
        if (convertView == null) {
            itemView = new GroupItemView(parent.getContext());
            presenter = new GroupItemPresenter(tagKey);
            itemView.setTag(presenter);
        } else {
            itemView = (GroupItemView) convertView;
            presenter = (GroupItemPresenter) convertView.getTag();
        }
        synchronized (sortedGroups) {
            presenter.attachView(itemView);
            // Positions at or past the copy's size are attached but not bound, since getCount
            // still follows the list.
            if (position < sortedGroups.size()) {
                presenter.bindGroup(sortedGroups.get(position));
                presenter.notifyBindingsChanged();
            }
        }
        return itemView;
    }

    public void refreshGroups() {
        // An empty list leaves the copy and the rows as they were.
        if (! groups.isEmpty()) {
            synchronized (sortedGroups) {
                sortedGroups.clear();

                for (PostItem postItem : groups) {
                    if (postItem.getPostModel() != null && ! postItem.isPaid()) {
                        sortedGroups.add(postItem);
                    }
                }
                // Worked example: list [A free, B paid, C free, D paid, E no model] shuffles A and
                // C, then walks back from the end inserting D and then B at index 0, ending [B, D,
                // A and C in random order]; E is dropped.
                Collections.shuffle(sortedGroups);

                for (int i = groups.size() - 1; i >= 0; i--) {
                    PostItem postItem = groups.get(i);
                    if (postItem.getPostModel() != null && postItem.isPaid()) {
                        sortedGroups.add(0, postItem);
                    }
                }
            }
            // The redraw runs outside the lock, after the copy is complete.
            notifyDataSetChanged();
        }
    }
}

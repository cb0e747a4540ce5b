/*
 * A row holder that only fixes ItemViewHolder's view type to GroupItemView and passes the
 * presenter and view to it.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.GroupItemView;

public class GroupItemViewHolder extends ItemViewHolder<GroupItemView> {
    public GroupItemViewHolder(Presenter<GroupItemView> presenter, View view) {
        super(presenter, view);
    }
}

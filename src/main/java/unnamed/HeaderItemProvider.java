package unnamed;

import android.widget.BaseAdapter;

import com.lordelio.android.chat.component.group.comment.fragment.GroupWallFragment;

/**
 * The write card at the top of a group wall. It shows above the wall's comments whether or not
 * there are any, and a tap asks the wall's listing to start writing.
 */
public class HeaderItemProvider implements WriteCommentAdapter.ItemProvider {
    final GroupWallFragment fragment;
    final BaseAdapter adapter;

    public HeaderItemProvider(GroupWallFragment fragment, BaseAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int getTextResId() {
        return R.string.group_wall_write_prompt;
    }

    @Override
    public String getText() {
        // The wall's url is the bus key of its listing.
        return fragment.wallUrl;
    }

    @Override
    public boolean hasItem() {
        return true;
    }
}

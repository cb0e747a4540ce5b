/*
 * Wraps a comment adapter, adding an optional input row at position 0 and a trailing row after the
 * last comment that shows a spinner while pending. Positions and view types are shifted so the
 * inner adapter sees its own indexes, and types 0 and 1 are left for the added rows. An observer
 * on the inner adapter re-notifies this one when comments change. A shared click listener turns
 * taps on the input row into events posted under the event key.
 */
package unnamed;

import android.app.Activity;
import android.database.DataSetObserver;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmevo.android.comments.model.User;

public class InputHeaderAdapter extends BaseAdapter {
    /**
     * Registered in the constructor; without it, changes to the comment list would not refresh
     * this adapter's views.
     */
    DataSetObserver dataObserver = new OwnerDataObserver(this);
    /**
     * Read by the click listener at click time, so a change affects later clicks.
     */
    String eventKey;
    protected CommentAdapter commentAdapter;
    private boolean inputVisible = false;
    private boolean pendingVisible = true;
    private boolean forceRefresh = false;
    private boolean hasFooter = false;
    private boolean footerVisible = true;
    private View.OnClickListener clickListener = new InputHeaderClickListener(this);
    private User user;

    public InputHeaderAdapter(CommentAdapter adapter) {
        commentAdapter = adapter;
        commentAdapter.registerDataSetObserver(dataObserver);
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    /**
     * Unlike the footer and pending setters, this does not call notifyDataSetChanged, so the
     * refresh is left to the caller.
     */
    public void setInputVisible(boolean inputVisible) {
        this.inputVisible = inputVisible;
    }

    public boolean isInputVisible() {
        return inputVisible;
    }

    private int getInputCount() {
        return isInputVisible() ? 1 : 0;
    }

    @Override
    public int getCount() {
        // The trailing row is always counted while the footer is visible, and otherwise only while
        // pending. For example, 5 comments with the input shown, footer hidden and not pending
        // gives 6.
        return footerVisible ? commentAdapter.getCount() + getInputCount() + 1 : commentAdapter.getCount() + getInputCount() + (pendingVisible ? 1 : 0);
    }

    @Override
    public boolean isEmpty() {
        // Leaves out the input row but not the trailing row, so with the footer visible and no
        // comments the result is 1 and the adapter is not empty.
        return getCount() - getInputCount() == 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0) {
            InputHolder inputHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                        Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflateInput(inflater);
                inputHolder = new InputHolder(convertView);
                convertView.setTag(inputHolder);
            } else {
                inputHolder = (InputHolder) convertView.getTag();
            }

            // update avatar URL
            String avatarUrl = null;

            if (user != null) {
                avatarUrl = user.getAvatarUrl();

                // This display-name tag is what the click listener posts; the empty string makes
                // avatar clicks post nothing.
                inputHolder.avatar.setTag(AppResources.id.username, user.getDisplayName());
            } else {
                inputHolder.avatar.setTag(AppResources.id.username, "");
            }

            // The last bound URL is kept in a view tag, and the image is reloaded only when no URL
            // is stored or the stored one differs, so rebinding the same user does not request it
            // again.
            if (!TextUtils.isEmpty(avatarUrl)) {

                if (inputHolder.avatar.getTag(AppResources.id.logged_in_user_avatar_url) != null
                        && !inputHolder.avatar.getTag(AppResources.id.logged_in_user_avatar_url).equals(avatarUrl)) {
                    inputHolder.avatar.setTag(AppResources.id.logged_in_user_avatar_url, avatarUrl);

                    inputHolder.avatar.setImageURI(Uri.parse(avatarUrl));
                } else if (inputHolder.avatar.getTag(AppResources.id.logged_in_user_avatar_url) == null) {
                    inputHolder.avatar.setTag(AppResources.id.logged_in_user_avatar_url, avatarUrl);

                    inputHolder.avatar.setImageURI(Uri.parse(avatarUrl));
                }
            } else {
                // null avatar url

                inputHolder.avatar.setImageURI((Uri) null);
                // Clearing the stored URL makes the next non-empty URL load, even if it equals the
                // earlier one.
                inputHolder.avatar.setTag(AppResources.id.logged_in_user_avatar_url, null);
            }

            inputHolder.avatar.setOnClickListener(clickListener);
            inputHolder.inputContainer.setOnClickListener(clickListener);
        } else if (type == 1) {
            PendingHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                        Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(AppResources.layout.post_list_pending, null);

                holder = new PendingHolder();
                holder.spinner = (ProgressBar) convertView.findViewById(AppResources.id.throbber);

                convertView.setTag(holder);
            } else {
                holder = (PendingHolder) convertView.getTag();
            }

            // With the footer visible but pending off, the row is still counted and only the
            // spinner is hidden.
            if (pendingVisible) {
                holder.spinner.setVisibility(View.VISIBLE);
            } else {
                holder.spinner.setVisibility(View.GONE);
            }
        } else {
            // Removes the input-row offset, then applies toSourcePosition before asking the inner
            // adapter.
            convertView = commentAdapter
                    .getView((toSourcePosition(toAdapterPosition(position))), convertView, parent);
        }
        return convertView;
    }

    protected View inflateInput(LayoutInflater inflater) {
        return inflater.inflate(AppResources.layout.comment_input, null);
    }

    @Override
    public int getViewTypeCount() {
        // types 0 and 1 are always reserved for the input and pending rows
        return commentAdapter.getViewTypeCount()
                + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order: input row, then trailing row, then the inner type shifted by
        // 2. For example, inner media type 1 becomes 3.
        if (getInputCount() > 0 && position == 0) {
            return 0;
        }
        if (isPendingPosition(position)) {
            return 1;
        }
        return commentAdapter.getItemViewType((toSourcePosition(toAdapterPosition(position))))
                + 2;
    }

    protected int toAdapterPosition(int position) {
        return position - getInputCount();
    }

    // pending item
    public void setPendingVisible(boolean pendingVisible) {
        setPendingVisible(pendingVisible, true);
    }

    /**
     * Passing false lets a caller change the flag without an immediate refresh.
     */
    public void setPendingVisible(boolean pendingVisible, boolean refresh) {
        this.pendingVisible = pendingVisible;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public boolean isPendingVisible() {
        return pendingVisible;
    }

    public boolean isPendingPosition(int position) {
        // The trailing row sits just past the last comment; for example, with the input shown and
        // 4 comments it is position 5.
        if (position == getInputCount() + commentAdapter.getCount()) {
            return true;
        }
        return false;
    }

    /**
     * Returns its input unchanged; subclasses can override it to remap positions into the comment
     * adapter.
     */
    protected int toSourcePosition(int position) {
        return position;
    }

    class PendingHolder {
        ProgressBar spinner;
    }

    public static class InputHolder {
        public View inputContainer;
        public SimpleDraweeView avatar;

        public InputHolder(View convertView) {
            inputContainer = convertView.findViewById(AppResources.id.input_container_hits_box);
            avatar = (SimpleDraweeView) convertView.findViewById(AppResources.id.avatar);
        }
    }

    /**
     * Triggers a rebind so the input row picks up the new avatar and display name.
     */
    public void setUser(User u) {
        user = u;
        notifyDataSetChanged();
    }
}

/*
 * Shows a list dialog of comment actions. onCreate copies the comment id, database id, visibility
 * flags and user score from the fragment arguments. onCreateDialog then asks the subclass for its
 * labels and shows them through ActionAdapter, with this fragment as the row click handler.
 * Subclasses decide row order and meaning in buildActionLabels and onClick, and read the flags
 * through the shouldShow methods. They pass delete, report and hide requests out through the
 * notify methods to an ActionListener set by the caller.
 */
package com.evmevo.android.comments.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import unnamed.AppResources;

public abstract class MoreActionDropdownDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public interface ActionListener {
        public void onDelete(String commentId);

        public void onReport(String commentId);

        public void onHideComment(String commentId);
    }

    /**
     * Optional; the notify methods do nothing while it is null.
     */
    private ActionListener listener;
    /**
     * Filled by onCreateDialog before the adapter is attached, so ActionAdapter can read it for
     * row count and text.
     */
    private String actionLabels[];

    private String commentId;
    private long commentDbId;
    private boolean showGoProfile;
    private boolean showShare;
    private boolean showReport;
    private boolean showDelete;
    private boolean showUpvote;
    private boolean showDownvote;
    private boolean showReply;
    private boolean showHideComment;
    protected int userScore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, so the fragment has to be created with arguments,
        // as MoreActionCommentDialogFragment.Builder.build does; missing keys fall back to null, 0
        // or false.
        commentId = getArguments().getString("comment_id");
        commentDbId = getArguments().getLong("comment_db_id");
        showGoProfile = getArguments().getBoolean("show_go_profile");
        showShare = getArguments().getBoolean("show_share");
        showReport = getArguments().getBoolean("show_report");
        showDelete = getArguments().getBoolean("show_delete");
        showUpvote = getArguments().getBoolean("show_upvote");
        showDownvote = getArguments().getBoolean("show_downvote");
        showReply = getArguments().getBoolean("show_reply");
        userScore = getArguments().getInt("user_score", 0);
        showHideComment = getArguments().getBoolean("show_hide_comment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        actionLabels = buildActionLabels();

        builder.setAdapter(new ActionAdapter(), this);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    protected abstract String[] buildActionLabels();

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    protected void notifyDelete(String id) {
        // A null id is dropped as well, so a dialog opened without a comment id never reaches the
        // listener.
        if (listener != null && id != null) {
            listener.onDelete(id);
        }
    }

    protected void notifyReport(String id) {
        if (listener != null && id != null) {
            listener.onReport(id);
        }
    }

    protected void notifyHideComment(String id) {
        if (listener != null && id != null) {
            listener.onHideComment(id);
        }
    }

    protected boolean shouldShowGoProfile() {
        return showGoProfile;
    }

    protected boolean shouldShowShare() {
        return showShare;
    }

    protected boolean shouldShowReport() {
        return showReport;
    }

    protected boolean shouldShowDelete() {
        return showDelete;
    }

    protected boolean shouldShowUpvote() {
        return showUpvote;
    }

    protected boolean shouldShowDownvote() {
        return showDownvote;
    }

    protected boolean shouldShowReply() {
        return showReply;
    }

    protected boolean shouldShowHideComment() {
        return showHideComment;
    }

    public long getCommentDbId() {
        return commentDbId;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Renders one row per entry of actionLabels; getItem and getItemId return placeholders, so
     * click handling relies only on the row position passed to onClick.
     */
    public class ActionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return actionLabels.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;

            // Reuses a recycled row when one is offered and inflates the layout only otherwise,
            // finding the text view by id each time.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(AppResources.layout.comment_action_list_item, null);
            } else {
                v = convertView;
            }

            TextView txtViewItemTitle = (TextView) v.findViewById(AppResources.id.text);

            txtViewItemTitle.setText(actionLabels[position]);

            return v;
        }

    }

}

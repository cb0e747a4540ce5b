/*
 * Builds the action menu for a single comment. It picks which actions to offer from the flags held
 * by MoreActionDropdownDialogFragment and turns them into labels. On a tap it either posts a
 * comment event to EventBus2 with the url, or passes delete, report and hide to the listener
 * through the notify methods. buildActionLabels, called from the parent's onCreateDialog, fills
 * the actionCodes array that onClick later indexes by row position. Builder gathers the values and
 * stores them as fragment arguments under the keys that both onCreate methods read back.
 */
package com.evmevo.android.comments.ui.fragment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evmevo.android.comments.otto.CopyCommentEvent;
import com.evmevo.android.comments.otto.DownvoteCommentEvent;
import com.evmevo.android.comments.otto.GoToProfileEvent;
import com.evmevo.android.comments.otto.ReplyCommentEvent;
import com.evmevo.android.comments.otto.ShareCommentEvent;
import com.evmevo.android.comments.otto.UnvoteCommentEvent;
import com.evmevo.android.comments.otto.UpvoteCommentEvent;

import java.util.ArrayList;

import unnamed.AppResources;
import unnamed.EventBus2;

public class MoreActionCommentDialogFragment extends MoreActionDropdownDialogFragment {

    private String authorName;
    private String url;
    /**
     * Maps row position to action, parallel to the labels; null until buildActionLabels runs.
     */
    private int[] actionCodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read after super.onCreate, which has already loaded the shared comment fields from the
        // same arguments.
        authorName = getArguments().getString("author_name");
        url = getArguments().getString("url");
    }

    // Action codes: 1 go to profile, 2 copy, 3 share, 4 report, 5 delete,
    // 6 upvote, 7 downvote, 8 reply, 9 hide comment
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Skips clicks that arrive before any codes have been built.
        if (actionCodes != null && actionCodes.length != 0) {
            switch (actionCodes[which]) {
            case 8:
                // The reply event carries a mention prefix: author name X gives "@X ".
                EventBus2.post(url, new ReplyCommentEvent(getCommentId(), getCommentDbId(), "@" + authorName + " "));
                break;
            case 1:
                EventBus2.post(url, new GoToProfileEvent(authorName));
                break;
            case 2:
                EventBus2.post(url, new CopyCommentEvent(getCommentId()));
                break;
            case 3:
                EventBus2.post(url, new ShareCommentEvent(getCommentId()));
                break;
            case 4:
                notifyReport(getCommentId());
                break;
            case 5:
                notifyDelete(getCommentId());
                break;
            case 9:
                notifyHideComment(getCommentId());
                break;
            case 6:
                // Vote rows act as toggles. With userScore 1 the upvote row posts an unvote, while
                // 0 or -1 posts an upvote. The downvote row mirrors this and unvotes only when
                // userScore is negative. These tests match the label choices in buildActionLabels,
                // so both must change together.
                if (userScore <= 0)
                    EventBus2.post(url, new UpvoteCommentEvent(getCommentId()));
                else
                    EventBus2.post(url, new UnvoteCommentEvent(getCommentId()));
                break;
            case 7:
                if (userScore >= 0)
                    EventBus2.post(url, new DownvoteCommentEvent(getCommentId()));
                else
                    EventBus2.post(url, new UnvoteCommentEvent(getCommentId()));
                break;
            }
        }
    }

    /**
     * Fixes the menu order: reply, upvote, downvote, report, delete, hide, copy, share, profile.
     * Copy is added unconditionally, so the list always has at least one row; for example, with
     * only reply and share enabled the codes are [8, 2, 3].
     */
    protected ArrayList<Integer> buildActionCodes() {
        ArrayList<Integer> actionCodes = new ArrayList<Integer>();

        if (shouldShowReply()) {
            actionCodes.add(8);
        }

        if (shouldShowUpvote()) {
            actionCodes.add(6);
        }

        if (shouldShowDownvote()) {
            actionCodes.add(7);
        }

        if (shouldShowReport()) {
            actionCodes.add(4);
        }

        if (shouldShowDelete()) {
            actionCodes.add(5);
        }

        if (shouldShowHideComment()) {
            actionCodes.add(9);
        }

        actionCodes.add(2);

        if (shouldShowShare()) {
            actionCodes.add(3);
        }

        if (shouldShowGoProfile()) {
            actionCodes.add(1);
        }

        return actionCodes;
    }

    @Override
    protected String[] buildActionLabels() {
        ArrayList<Integer> codes = buildActionCodes();

        // Both arrays are sized from the same list and written at the same index i, so labels[i]
        // and actionCodes[i] always describe one row.
        String[] labels = new String[codes.size()];
        actionCodes = new int[codes.size()];

        int i = 0;
        for (Integer actionCode : codes) {
            switch (actionCode) {
            case 8:
                labels[i] = getString(AppResources.string.item_reply);
                break;
            case 1:
                // The go_to_profile string is a format pattern; "@" plus the author name is
                // substituted into it.
                labels[i] = String.format(getString(AppResources.string.go_to_profile), "@" + authorName);
                break;
            case 2:
                labels[i] = getString(AppResources.string.copy_comment_text);
                break;
            case 3:
                labels[i] = getString(AppResources.string.share_comment);
                break;
            case 4:
                labels[i] = getString(AppResources.string.report);
                break;
            case 5:
                labels[i] = getString(AppResources.string.action_delete);
                break;
            case 9:
                labels[i] = getString(AppResources.string.action_hide_comment);
                break;
            case 6:
                // With userScore 2 this row reads as unvote; with 0 it reads as upvote.
                labels[i] = userScore <= 0 ? getString(AppResources.string.upvote) : getString(AppResources.string.unvote);
                break;
            case 7:
                labels[i] = userScore >= 0 ? getString(AppResources.string.downvote) : getString(AppResources.string.unvote);
                break;
            }

            actionCodes[i] = actionCode;
            i++;
        }

        return labels;
    }

    /**
     * Collects the menu's inputs fluently; build() copies them into a Bundle, so they survive
     * fragment recreation and are read back by the onCreate methods.
     */
    public static class Builder {

        private long commentDbId;
        private String commentId;
        private String authorName;
        private String url;

        private boolean showReply;
        private boolean showGoProfile;
        private boolean showShare;
        private boolean showReport;
        private boolean showDelete;
        private boolean showUpvote;
        private boolean showDownvote;
        private boolean showHideComment;

        /**
         * Defaults to 0, which both vote rows treat as no current vote.
         */
        private int userScore;

        public static Builder create() {
            return new Builder();
        }

        public Builder setCommentId(String commentId) {
            this.commentId = commentId;
            return this;
        }

        public Builder setAuthorName(String authorName) {
            this.authorName = authorName;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setShowGoProfile(boolean showGoProfile) {
            this.showGoProfile = showGoProfile;
            return this;
        }

        public Builder setShowShare(boolean showShare) {
            this.showShare = showShare;
            return this;
        }

        public Builder setShowReport(boolean showReport) {
            this.showReport = showReport;
            return this;
        }

        public Builder setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
            return this;
        }

        public Builder setShowUpvote(boolean showUpvote) {
            this.showUpvote = showUpvote;
            return this;
        }

        public Builder setShowDownvote(boolean showDownvote) {
            this.showDownvote = showDownvote;
            return this;
        }

        public Builder setShowReply(boolean showReply) {
            this.showReply = showReply;
            return this;
        }

        public Builder setShowHideComment(boolean showHideComment) {
            this.showHideComment = showHideComment;
            return this;
        }

        public Builder setUserScore(int userScore) {
            this.userScore = userScore;

            return this;
        }

        public MoreActionCommentDialogFragment build() {
            MoreActionCommentDialogFragment fragment = new MoreActionCommentDialogFragment();

            Bundle args = new Bundle();

            // These keys must match the ones read in MoreActionDropdownDialogFragment.onCreate and
            // in this class's onCreate; a mismatch silently yields default values.
            args.putString("comment_id", commentId);
            args.putLong("comment_db_id", commentDbId);
            args.putString("author_name", authorName);
            args.putBoolean("show_go_profile", showGoProfile);
            args.putBoolean("show_share", showShare);
            args.putBoolean("show_report", showReport);
            args.putBoolean("show_delete", showDelete);
            args.putBoolean("show_hide_comment", showHideComment);

            args.putBoolean("show_upvote", showUpvote);
            args.putBoolean("show_downvote", showDownvote);
            args.putBoolean("show_reply", showReply);
            args.putInt("user_score", userScore);

            args.putString("url", url);

            fragment.setArguments(args);

            return fragment;
        }

    }

}

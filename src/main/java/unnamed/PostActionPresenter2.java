/*
 * Carries out user actions on one post, such as voting, rating, reporting, hiding and flagging, by
 * forwarding them to the GroupApiTaskController store, and relays results to a PostEventListener.
 * Votes follow a toggle keyed on the post's current user_score. They are guarded by the busy flag,
 * which SendVoteTask clears after writing the vote locally, so a vote is ignored while busy or
 * before a post is loaded. The @Subscribe methods react to bus response events. A successful
 * status or detail response reloads the post through LoadPostDetailTask, which replaces postId and
 * post on this presenter.
 */
package unnamed;

import com.lordelio.android.group.core.otto.response.PostDetailResponseEvent;
import com.lordelio.android.group.core.otto.response.PostStatusResponseEvent;
import com.lordelio.android.group.core.otto.response.PostVoteResponseEvent;
import com.lordelio.android.group.core.otto.response.ReportPostResponseEvent;
import com.lordelio.android.group.core.otto.response.ReportPostSuccessEvent;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

public class PostActionPresenter2 implements PostActions {
    CoreDataController api;
    PostEventListener listener;
    String postId;
    /**
     * Set from the start of a vote until SendVoteTask finishes; while set, further up- and
     * downvotes return at once.
     */
    boolean busy = false;
    private GroupApiTaskController store;
    private String listKey;
    /**
     * Read once at construction and replaced when details load; the vote toggles read its
     * user_score.
     */
    PostItem2 post;

    public PostActionPresenter2(CoreDataController api, GroupApiTaskController store, PostEventListener listener, String postId, String groupId) {
        this.api = api;
        this.store = store;
        this.listener = listener;
        this.postId = postId;
        // If this is null, voting stays disabled until a detail load supplies a post.
        this.post = this.api.getPost(this.postId);
        this.busy = false;
        this.listKey = groupId;
    }

    public void hidePost() {
        store.deletePost(this.postId);
    }


    public void upvotePost() {
        if (this.post == null || this.busy)
            return;
        this.busy = true;

        // Upvote toggle, where the second argument is the new score and the third the previous
        // one. No vote or no stats goes to +1 with a total change of 1. A +1 goes back to 0 with a
        // change of -1. A -1 goes to +1 with a change of 2.
        if (post.getPostStats() == null || post.getPostStats().user_score == 0) {
            store.votePostWithScope(this.postId, 1, 0, this.listKey);
            this.updateVoteState(this.postId, 1, 1);
        } else if (post.getPostStats().user_score == 1) {
            store.votePostWithScope(this.postId, 0, 1, this.listKey);
            this.updateVoteState(this.postId, 0, -1);
        } else if (post.getPostStats().user_score == -1) {
            store.votePostWithScope(this.postId, 1, -1, this.listKey);
            this.updateVoteState(this.postId, 1, 2);
        }
    }

    public void savePost() {
        ArrayList<String> postIds = new ArrayList<>();
        postIds.add(this.postId);
        store.removePosts(postIds, this.listKey);
    }

    public void downvotePost() {
        if (this.post == null || this.busy)
            return;
        this.busy = true;

        // Mirror of the upvote toggle: 0 goes to -1 (change -1), -1 goes back to 0 (change 1), and
        // +1 goes to -1 (change -2).
        if (post.getPostStats() == null || post.getPostStats().user_score == 0) {
            this.store.votePostWithScope(this.postId, -1, 0, this.listKey);
            this.updateVoteState(this.postId, -1, -1);
        } else if (post.getPostStats().user_score == -1) {
            this.store.votePostWithScope(this.postId, 0, -1, this.listKey);
            this.updateVoteState(this.postId, 0, 1);
        } else if (post.getPostStats().user_score == 1) {
            this.store.votePostWithScope(this.postId, -1, 1, this.listKey);
            this.updateVoteState(this.postId, -1, -2);
        }
    }

    /**
     * Sends the coin transfer and separately adds the same amount to the local score through
     * StatsReportTask.
     */
    public void setRating(String rating, float amount) {
        store.transferCoins(rating, this.postId, amount, this.listKey);
        this.updateScore(this.postId, amount);
    }

    @Override
    public void reportPost(String postId, String reportMessage) {
        store.reportPostAbuse(postId, reportMessage, this.listKey);
    }

    public void loadPostDetail(String postId) {
        new LoadPostDetailTask(this, postId).execute();
    }

    /**
     * score is the new vote; prevScore carries the change to add to the post's total, not the old
     * vote, as SendVoteTask writes them.
     */
    public void updateVoteState(final String postId, final int score, final int prevScore) {
        new SendVoteTask(this, postId, score, prevScore).execute();
    }

    private void updateScore(String postId, float amount) {
        new StatsReportTask(this, postId, amount).execute();
    }

    @Subscribe
    public void onPostVoteRefreshResponse(PostVoteResponseEvent event) {
        if (this.listener != null) {
            if (event.response.success) {
                this.listener.onVoteResult(true);
            } else {
                this.listener.onVoteResult(false);
            }
        }
    }

    @Subscribe
    public void onPostStatusResponse(PostStatusResponseEvent event) {
        // The reload happens only on success with a listener present, so with no listener the
        // status change is not reloaded.
        if (event.response.success && this.listener != null) {
            this.loadPostDetail(this.postId);
            this.listener.onStatusUpdated(this.postId);
        }
    }

    @Subscribe
    public void onPostDetailResponse(PostDetailResponseEvent event) {
        // A success reloads details in the background; a failure only notifies the listener.
        if (event.response.success) {
            this.loadPostDetail(this.postId);
        } else {
            if (this.listener != null) {
                this.listener.onDetailError();
            }
        }
    }

    @Subscribe
    public void onReportPostResponse(ReportPostResponseEvent event) {
        if (event.response.success) {
            EventBus2.post(new ReportPostSuccessEvent());
        }
    }

    public interface PostEventListener {
        void onVoteResult(boolean success);

        void onVoteSaved();

        void onStatusUpdated(String postId);

        void onDetailLoaded(PostItem2 post, AvailableGroup info);

        void onDetailError();

        void onPostRemoved(String errorMsg);
    }

    @Override
    public void setCaption(String postId, String captionText) {
        store.reportPost(postId, captionText);
    }

    @Override
    public void notifyError(String error) {
        if (this.listener != null) {
            this.listener.onPostRemoved(error);
        }
    }

    @Override
    public void deletePost(String postId) {
        store.fetchItem(postId, this.listKey);
    }

    /**
     * Reports false to the listener, the same signal as a failed vote response.
     */
    @Override
    public void onVoteDone() {
        if (this.listener != null) {
            this.listener.onVoteResult(false);
        }
    }

    @Override
    public void flagPost(String postId) {
        store.hidePost(null, postId, this.listKey);
    }

    /**
     * Pairs the post with its group info so the background load can return both to the main thread
     * in one value.
     */
    static class LoadResult {

        AvailableGroup info;
        PostItem2 post;

        public LoadResult(AvailableGroup info, PostItem2 post) {
            this.info = info;
            this.post = post;
        }
    }
}
